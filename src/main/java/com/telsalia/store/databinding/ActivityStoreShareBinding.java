/*
 * Binds the views of the activity_store_share layout into one immutable holder, with a typed
 * public field for each required view, so callers reach them without repeated lookups. Callers
 * start with one of the inflate methods, which build the view tree and hand its root to bind. They
 * can also call bind directly on a tree inflated elsewhere. bind looks up every required id in a
 * fixed order and stops at the first one it cannot find, throwing an exception that names that id
 * rather than returning a partly filled binding. The root must be a FrameLayout, and it is stored
 * both as the private root and as the public main field.
 */
package com.telsalia.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.store.R;

/**
 * Every field below is final and set once by the private constructor, so a binding always
 * describes the tree it was bound to; binding a new tree means calling bind again.
 */
public final class ActivityStoreShareBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as main, because bind passes the cast root for both
   * arguments.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView QQ;

  @NonNull
  public final ImageView QQIcon;

  @NonNull
  public final LinearLayout QQShare;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final IconFontView back;

  @NonNull
  public final LinearLayout centerBox;

  @NonNull
  public final CustomTextView link;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final LinearLayout linkShare;

  /**
   * Not looked up by id: bind takes it from the root view itself, so it refers to the whole layout
   * rather than to a child.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final CustomTextView poster;

  @NonNull
  public final ImageView posterIcon;

  @NonNull
  public final LinearLayout posterShare;

  @NonNull
  public final TextView rewardActive;

  @NonNull
  public final TextView rewardExtract;

  @NonNull
  public final TextView rewardInstall;

  @NonNull
  public final TextView rewardNew;

  @NonNull
  public final TextView rewardTask;

  @NonNull
  public final TextView rewardTaskRate1;

  @NonNull
  public final TextView rewardTaskRate2;

  @NonNull
  public final ImageView rule;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final LinearLayout shareCountBox;

  @NonNull
  public final TextView shareMoney;

  @NonNull
  public final LinearLayout shareMoneyBox;

  /**
   * Looked up like the other children; bind throws if the layout has no view with this id, so
   * removing it from the layout breaks binding at runtime.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView weChat;

  @NonNull
  public final ImageView weChatIcon;

  @NonNull
  public final LinearLayout weChatShare;

  /**
   * Private, so instances come only from bind, which has found every argument before construction.
   */
  private ActivityStoreShareBinding(@NonNull FrameLayout rootView, @NonNull CustomTextView QQ,
      @NonNull ImageView QQIcon, @NonNull LinearLayout QQShare, @NonNull RoundedImageView avatar,
      @NonNull IconFontView back, @NonNull LinearLayout centerBox, @NonNull CustomTextView link,
      @NonNull ImageView linkIcon, @NonNull LinearLayout linkShare, @NonNull FrameLayout main,
      @NonNull CustomTextView poster, @NonNull ImageView posterIcon,
      @NonNull LinearLayout posterShare, @NonNull TextView rewardActive,
      @NonNull TextView rewardExtract, @NonNull TextView rewardInstall,
      @NonNull TextView rewardNew, @NonNull TextView rewardTask, @NonNull TextView rewardTaskRate1,
      @NonNull TextView rewardTaskRate2, @NonNull ImageView rule, @NonNull TextView shareCount,
      @NonNull LinearLayout shareCountBox, @NonNull TextView shareMoney,
      @NonNull LinearLayout shareMoneyBox, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull CustomTextView title, @NonNull CustomTextView weChat, @NonNull ImageView weChatIcon,
      @NonNull LinearLayout weChatShare) {
    this.rootView = rootView;
    this.QQ = QQ;
    this.QQIcon = QQIcon;
    this.QQShare = QQShare;
    this.avatar = avatar;
    this.back = back;
    this.centerBox = centerBox;
    this.link = link;
    this.linkIcon = linkIcon;
    this.linkShare = linkShare;
    this.main = main;
    this.poster = poster;
    this.posterIcon = posterIcon;
    this.posterShare = posterShare;
    this.rewardActive = rewardActive;
    this.rewardExtract = rewardExtract;
    this.rewardInstall = rewardInstall;
    this.rewardNew = rewardNew;
    this.rewardTask = rewardTask;
    this.rewardTaskRate1 = rewardTaskRate1;
    this.rewardTaskRate2 = rewardTaskRate2;
    this.rule = rule;
    this.shareCount = shareCount;
    this.shareCountBox = shareCountBox;
    this.shareMoney = shareMoney;
    this.shareMoneyBox = shareMoneyBox;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
    this.weChat = weChat;
    this.weChatIcon = weChatIcon;
    this.weChatShare = weChatShare;
  }

  /**
   * Returns the FrameLayout passed to bind; this is the view to place on screen, for example with
   * setContentView.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the layout root's layout_ attributes
   * are not turned into LayoutParams and nothing is attached.
   */
  @NonNull
  public static ActivityStoreShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root rather than the
    // parent; a non-null parent only supplies LayoutParams, and attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.activity_store_share, parent, false);
    // Precondition: passing true with a null parent throws from parent.addView, because parent is
    // not checked anywhere else.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws only after the view has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityStoreShareBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; it is set before each lookup so that when a break leaves the
    // block it still names the view that was not found.
    int id;
    // Labeled block used as a forward jump: every failed lookup breaks out to the error path
    // below, and only a run with no failures reaches the return.
    missingId: {
      id = R.id.QQ;
      // findChildViewById returns null when no view under the root has this id; the assignment
      // casts to the declared type, so a view of an unrelated class with this id fails here with
      // ClassCastException.
      CustomTextView QQ = ViewBindings.findChildViewById(rootView, id);
      if (QQ == null) {
        break missingId;
      }

      id = R.id.QQIcon;
      ImageView QQIcon = ViewBindings.findChildViewById(rootView, id);
      if (QQIcon == null) {
        break missingId;
      }

      id = R.id.QQShare;
      LinearLayout QQShare = ViewBindings.findChildViewById(rootView, id);
      if (QQShare == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      IconFontView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.centerBox;
      LinearLayout centerBox = ViewBindings.findChildViewById(rootView, id);
      if (centerBox == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so if both link and title were absent, only link would be
      // reported.
      id = R.id.link;
      CustomTextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.linkIcon;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.linkShare;
      LinearLayout linkShare = ViewBindings.findChildViewById(rootView, id);
      if (linkShare == null) {
        break missingId;
      }

      // The root serves as main and needs no lookup; this cast throws ClassCastException if the
      // layout root is not a FrameLayout. Because it sits after the earlier lookups, a missing
      // earlier id is still reported first.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.poster;
      CustomTextView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.posterIcon;
      ImageView posterIcon = ViewBindings.findChildViewById(rootView, id);
      if (posterIcon == null) {
        break missingId;
      }

      id = R.id.posterShare;
      LinearLayout posterShare = ViewBindings.findChildViewById(rootView, id);
      if (posterShare == null) {
        break missingId;
      }

      id = R.id.rewardActive;
      TextView rewardActive = ViewBindings.findChildViewById(rootView, id);
      if (rewardActive == null) {
        break missingId;
      }

      id = R.id.rewardExtract;
      TextView rewardExtract = ViewBindings.findChildViewById(rootView, id);
      if (rewardExtract == null) {
        break missingId;
      }

      id = R.id.rewardInstall;
      TextView rewardInstall = ViewBindings.findChildViewById(rootView, id);
      if (rewardInstall == null) {
        break missingId;
      }

      id = R.id.rewardNew;
      TextView rewardNew = ViewBindings.findChildViewById(rootView, id);
      if (rewardNew == null) {
        break missingId;
      }

      id = R.id.rewardTask;
      TextView rewardTask = ViewBindings.findChildViewById(rootView, id);
      if (rewardTask == null) {
        break missingId;
      }

      id = R.id.rewardTaskRate1;
      TextView rewardTaskRate1 = ViewBindings.findChildViewById(rootView, id);
      if (rewardTaskRate1 == null) {
        break missingId;
      }

      id = R.id.rewardTaskRate2;
      TextView rewardTaskRate2 = ViewBindings.findChildViewById(rootView, id);
      if (rewardTaskRate2 == null) {
        break missingId;
      }

      id = R.id.rule;
      ImageView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.shareCount;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.shareCountBox;
      LinearLayout shareCountBox = ViewBindings.findChildViewById(rootView, id);
      if (shareCountBox == null) {
        break missingId;
      }

      id = R.id.shareMoney;
      TextView shareMoney = ViewBindings.findChildViewById(rootView, id);
      if (shareMoney == null) {
        break missingId;
      }

      id = R.id.shareMoneyBox;
      LinearLayout shareMoneyBox = ViewBindings.findChildViewById(rootView, id);
      if (shareMoneyBox == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.weChat;
      CustomTextView weChat = ViewBindings.findChildViewById(rootView, id);
      if (weChat == null) {
        break missingId;
      }

      id = R.id.weChatIcon;
      ImageView weChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (weChatIcon == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, all thirty child views have been found.
      id = R.id.weChatShare;
      LinearLayout weChatShare = ViewBindings.findChildViewById(rootView, id);
      if (weChatShare == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root appears twice, once as the private root
      // and once as main.
      return new ActivityStoreShareBinding((FrameLayout) rootView, QQ, QQIcon, QQShare, avatar,
          back, centerBox, link, linkIcon, linkShare, main, poster, posterIcon, posterShare,
          rewardActive, rewardExtract, rewardInstall, rewardNew, rewardTask, rewardTaskRate1,
          rewardTaskRate2, rule, shareCount, shareCountBox, shareMoney, shareMoneyBox, swipeRefresh,
          title, weChat, weChatIcon, weChatShare);
    }
    // getResourceName turns the failing id into its full resource name; for example, an absent
    // weChatShare is reported with a name ending in id/weChatShare.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException instead of returning null, so callers never receive a
    // binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
