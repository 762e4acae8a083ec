/*
 * Binds the views of the game_view_activity layout, rooted in a FrameLayout, to typed non-null
 * fields. inflate builds the tree and hands its root to bind. bind looks up fifteen required
 * children in a fixed order and records each ID before its lookup, so the first missing one can be
 * named in the thrown exception. The root is exposed both through getRoot and as the public field
 * main, which are the same object.
 */
package com.telsalia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.game.R;

public final class GameViewActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adName;

  /**
   * Looked up by R.id.app_bar, whose name differs in form from this field's name.
   */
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
  public final TextView down;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView intro;

  /**
   * The root view itself, identical to what getRoot returns; it is not looked up as a child.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final IconFontView menu;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView showMoney;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final CustomTextView title;

  private GameViewActivityBinding(@NonNull FrameLayout rootView, @NonNull TextView adName,
      @NonNull AppBarLayout appBar, @NonNull RoundedImageView avatar, @NonNull ImageView back,
      @NonNull RoundedImageView bannerIcon, @NonNull CustomTextView bannerText,
      @NonNull FrameLayout dayRankBox, @NonNull TextView down, @NonNull TextView endTime,
      @NonNull TextView intro, @NonNull FrameLayout main, @NonNull IconFontView menu,
      @NonNull ViewPager pager, @NonNull TextView showMoney, @NonNull TabLayout tabs,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.adName = adName;
    this.appBar = appBar;
    this.avatar = avatar;
    this.back = back;
    this.bannerIcon = bannerIcon;
    this.bannerText = bannerText;
    this.dayRankBox = dayRankBox;
    this.down = down;
    this.endTime = endTime;
    this.intro = intro;
    this.main = main;
    this.menu = menu;
    this.pager = pager;
    this.showMoney = showMoney;
    this.tabs = tabs;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is this layout's root, not parent. If
    // attachment is requested, addView runs before bind, and parent must then be non-null.
    View root = inflater.inflate(R.layout.game_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameViewActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so a break leaves it naming the absent view.
    int id;
    missingId: {
      id = R.id.adName;
      TextView adName = ViewBindings.findChildViewById(rootView, id);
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
      TextView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      // Taken from rootView directly, with no lookup or null check. The cast comes after intro's
      // lookup but before menu's, so when the first ten children are all found, a non-FrameLayout
      // root fails here with ClassCastException, even if menu or a later child is missing.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.menu;
      IconFontView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.pager;
      // A view carrying this ID but not a ViewPager fails this assignment with ClassCastException,
      // not with the missing-view error.
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.showMoney;
      TextView showMoney = ViewBindings.findChildViewById(rootView, id);
      if (showMoney == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only once all fifteen lookups have returned non-null views; the first argument and
      // main are the same object, both cast to FrameLayout.
      return new GameViewActivityBinding((FrameLayout) rootView, adName, appBar, avatar, back,
          bannerIcon, bannerText, dayRankBox, down, endTime, intro, main, menu, pager, showMoney,
          tabs, title);
    }
    // Example: with every view through showMoney present but tabs absent, id still holds R.id.tabs
    // from the failed step. The message names tabs, and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
