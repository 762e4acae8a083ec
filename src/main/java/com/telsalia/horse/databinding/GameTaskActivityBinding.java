/*
 * Connects the inflated game_task_activity layout to typed fields: 23 views found by id under the
 * root, plus the FrameLayout root itself, exposed as main. Both inflate overloads end in bind, and
 * bind can also be called directly on a tree inflated elsewhere. bind checks each required id in a
 * fixed order and either returns an object with every field set or throws, naming the first id it
 * failed to find, so no half-filled binding ever exists. Instances hold only view references and
 * share no state.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class GameTaskActivityBinding implements ViewBinding {
  /**
   * Root of the tree handed to bind; the public field main refers to this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView adName;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RoundedImageView bannerIcon;

  @NonNull
  public final CustomTextView bannerText;

  @NonNull
  public final FrameLayout dayRankBox;

  @NonNull
  public final FrameLayout down;

  @NonNull
  public final CustomTextView downStatus;

  @NonNull
  public final CustomTextView downWord;

  @NonNull
  public final CustomTextView endTime;

  @NonNull
  public final CustomTextView intro;

  /**
   * Unlike the other fields, this is not a view found by id but the root itself, so main and
   * getRoot() are one view.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout shareBox;

  @NonNull
  public final CustomTextView showMoney;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final LinearLayout taskLogs;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final FrameLayout userAvatarBox;

  @NonNull
  public final CustomTextView userID;

  @NonNull
  public final CustomTextView username;

  @NonNull
  public final RoundedImageView vipFlag;

  private GameTaskActivityBinding(@NonNull FrameLayout rootView, @NonNull CustomTextView adName,
      @NonNull AppBarLayout appBar, @NonNull RoundedImageView avatar, @NonNull ImageView back,
      @NonNull RoundedImageView bannerIcon, @NonNull CustomTextView bannerText,
      @NonNull FrameLayout dayRankBox, @NonNull FrameLayout down, @NonNull CustomTextView downStatus,
      @NonNull CustomTextView downWord, @NonNull CustomTextView endTime,
      @NonNull CustomTextView intro, @NonNull FrameLayout main, @NonNull ViewPager pager,
      @NonNull LinearLayout shareBox, @NonNull CustomTextView showMoney, @NonNull TabLayout tabs,
      @NonNull LinearLayout taskLogs, @NonNull CustomTextView title,
      @NonNull RoundedImageView userAvatar, @NonNull FrameLayout userAvatarBox,
      @NonNull CustomTextView userID, @NonNull CustomTextView username,
      @NonNull RoundedImageView vipFlag) {
    this.rootView = rootView;
    this.adName = adName;
    this.appBar = appBar;
    this.avatar = avatar;
    this.back = back;
    this.bannerIcon = bannerIcon;
    this.bannerText = bannerText;
    this.dayRankBox = dayRankBox;
    this.down = down;
    this.downStatus = downStatus;
    this.downWord = downWord;
    this.endTime = endTime;
    this.intro = intro;
    this.main = main;
    this.pager = pager;
    this.shareBox = shareBox;
    this.showMoney = showMoney;
    this.tabs = tabs;
    this.taskLogs = taskLogs;
    this.title = title;
    this.userAvatar = userAvatar;
    this.userAvatarBox = userAvatarBox;
    this.userID = userID;
    this.username = username;
    this.vipFlag = vipFlag;
  }

  /**
   * Returns the exact view bind received, without any new lookup.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params from a
   * container; the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static GameTaskActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameTaskActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's own root; with true it would
    // return parent, and bind would search the wrong tree. A given parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.game_task_activity, parent, false);
    // Attaching is done here instead, after inflation; passing true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all required ids. For example, if the first eleven lookups
   * succeed but intro is absent, the views found so far are dropped and the exception names intro.
   */
  @NonNull
  public static GameTaskActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Labelled block: every failed check jumps past the return to the exception code below, which
    // keeps the success path free of nesting.
    missingId: {
      id = R.id.adName;
      // findChildViewById yields null when no view with this id is found; its generic result is
      // cast to the declared type on assignment, so a view of another class under this id throws
      // ClassCastException.
      CustomTextView adName = ViewBindings.findChildViewById(rootView, id);
      if (adName == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bannerIcon;
      RoundedImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.bannerText;
      CustomTextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.dayRankBox;
      FrameLayout dayRankBox = ViewBindings.findChildViewById(rootView, id);
      if (dayRankBox == null) {
        break missingId;
      }

      id = R.id.down;
      FrameLayout down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.downStatus;
      CustomTextView downStatus = ViewBindings.findChildViewById(rootView, id);
      if (downStatus == null) {
        break missingId;
      }

      id = R.id.downWord;
      CustomTextView downWord = ViewBindings.findChildViewById(rootView, id);
      if (downWord == null) {
        break missingId;
      }

      id = R.id.endTime;
      CustomTextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.intro;
      CustomTextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      // The root is not looked up but cast directly, and id still holds R.id.intro, which is
      // harmless because no break follows before id is reassigned. A root that is not a
      // FrameLayout throws ClassCastException here, after the first twelve lookups have run.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.shareBox;
      LinearLayout shareBox = ViewBindings.findChildViewById(rootView, id);
      if (shareBox == null) {
        break missingId;
      }

      id = R.id.showMoney;
      CustomTextView showMoney = ViewBindings.findChildViewById(rootView, id);
      if (showMoney == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.taskLogs;
      LinearLayout taskLogs = ViewBindings.findChildViewById(rootView, id);
      if (taskLogs == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      RoundedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userAvatarBox;
      FrameLayout userAvatarBox = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarBox == null) {
        break missingId;
      }

      id = R.id.userID;
      CustomTextView userID = ViewBindings.findChildViewById(rootView, id);
      if (userID == null) {
        break missingId;
      }

      id = R.id.username;
      CustomTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.vipFlag;
      RoundedImageView vipFlag = ViewBindings.findChildViewById(rootView, id);
      if (vipFlag == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null; rootView is cast again, so rootView
      // and main end up holding the same object.
      return new GameTaskActivityBinding((FrameLayout) rootView, adName, appBar, avatar, back,
          bannerIcon, bannerText, dayRankBox, down, downStatus, downWord, endTime, intro, main,
          pager, shareBox, showMoney, tabs, taskLogs, title, userAvatar, userAvatarBox, userID,
          username, vipFlag);
    }
    // id still holds the value set just before the failed lookup. Its resource name, of the form
    // "com.telsalia.horse:id/pager", makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by an exception, never by a null return, so every binding a
    // caller receives is complete.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
