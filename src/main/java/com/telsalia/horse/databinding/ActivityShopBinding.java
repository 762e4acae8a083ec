/*
 * Gives typed, non-null access to the views of the activity_shop layout. It follows the same flow
 * as the other holders here: an inflate overload builds the layout, then bind looks up each
 * required child by id and stops at the first absent one, throwing with that id's resource name.
 * The root FrameLayout is both the private rootView returned by getRoot and the public main field.
 * Unlike the shop_back holder, it also binds a uid text view, and its back view is an
 * IconBrokenView rather than an ImageView.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.IconBrokenView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.horse.R;

/**
 * All public fields are final and set once in the private constructor, so a built instance always
 * refers to the same views.
 */
public final class ActivityShopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout agreeBox;

  @NonNull
  public final CustomTextView agreeCount;

  /**
   * Typed as IconBrokenView, so the layout must hold that type at R.id.back or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final IconBrokenView back;

  @NonNull
  public final CustomTextView chatAction;

  @NonNull
  public final LinearLayout fansBox;

  @NonNull
  public final CustomTextView fansCount;

  @NonNull
  public final CustomTextView followAction;

  @NonNull
  public final LinearLayout followBox;

  @NonNull
  public final CustomTextView followCount;

  /**
   * Not found by id: bind casts the root into it, so it shares its identity with rootView.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final IconFontView menu;

  @NonNull
  public final FrameLayout search;

  @NonNull
  public final RoundedImageView shopBg;

  @NonNull
  public final LinearLayout taskBox;

  @NonNull
  public final CustomTextView taskCount;

  @NonNull
  public final CustomTextView title;

  /**
   * Required like the others, so a layout without R.id.uid cannot be bound at all.
   */
  @NonNull
  public final CustomTextView uid;

  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final ViewPager userShopPager;

  @NonNull
  public final CustomTextView username;

  @NonNull
  public final RoundedImageView vipFlag;

  /**
   * Only bind calls this, and only after all 20 lookups returned non-null views.
   */
  private ActivityShopBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout agreeBox,
      @NonNull CustomTextView agreeCount, @NonNull IconBrokenView back,
      @NonNull CustomTextView chatAction, @NonNull LinearLayout fansBox,
      @NonNull CustomTextView fansCount, @NonNull CustomTextView followAction,
      @NonNull LinearLayout followBox, @NonNull CustomTextView followCount,
      @NonNull FrameLayout main, @NonNull IconFontView menu, @NonNull FrameLayout search,
      @NonNull RoundedImageView shopBg, @NonNull LinearLayout taskBox,
      @NonNull CustomTextView taskCount, @NonNull CustomTextView title, @NonNull CustomTextView uid,
      @NonNull RoundedImageView userAvatar, @NonNull ViewPager userShopPager,
      @NonNull CustomTextView username, @NonNull RoundedImageView vipFlag) {
    this.rootView = rootView;
    this.agreeBox = agreeBox;
    this.agreeCount = agreeCount;
    this.back = back;
    this.chatAction = chatAction;
    this.fansBox = fansBox;
    this.fansCount = fansCount;
    this.followAction = followAction;
    this.followBox = followBox;
    this.followCount = followCount;
    this.main = main;
    this.menu = menu;
    this.search = search;
    this.shopBg = shopBg;
    this.taskBox = taskBox;
    this.taskCount = taskCount;
    this.title = title;
    this.uid = uid;
    this.userAvatar = userAvatar;
    this.userShopPager = userShopPager;
    this.username = username;
    this.vipFlag = vipFlag;
  }

  /**
   * Returns the stored root without any lookup; it is the same view as main.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root is neither attached nor given a container's layout
   * params.
   */
  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching; addView does the attaching afterwards, before
   * bind, so bind sees the same tree either way.
   */
  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a view that was inflated elsewhere, as long as it is a FrameLayout holding every
   * id below; ViewBindings.findChildViewById looks only beneath the root.
   */
  @NonNull
  public static ActivityShopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order fixes which id gets reported. Example: if both uid and vipFlag are absent,
    // the break happens at uid, so only uid is named.
    missingId: {
      id = R.id.agreeBox;
      LinearLayout agreeBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeBox == null) {
        break missingId;
      }

      id = R.id.agreeCount;
      CustomTextView agreeCount = ViewBindings.findChildViewById(rootView, id);
      if (agreeCount == null) {
        break missingId;
      }

      id = R.id.back;
      IconBrokenView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.chatAction;
      CustomTextView chatAction = ViewBindings.findChildViewById(rootView, id);
      if (chatAction == null) {
        break missingId;
      }

      id = R.id.fansBox;
      LinearLayout fansBox = ViewBindings.findChildViewById(rootView, id);
      if (fansBox == null) {
        break missingId;
      }

      id = R.id.fansCount;
      CustomTextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.followAction;
      CustomTextView followAction = ViewBindings.findChildViewById(rootView, id);
      if (followAction == null) {
        break missingId;
      }

      id = R.id.followBox;
      LinearLayout followBox = ViewBindings.findChildViewById(rootView, id);
      if (followBox == null) {
        break missingId;
      }

      id = R.id.followCount;
      CustomTextView followCount = ViewBindings.findChildViewById(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      // Taken from the root, so id is not changed here; a root that is not a FrameLayout throws a
      // ClassCastException here instead of the missing-view exception.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.menu;
      IconFontView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.search;
      FrameLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.shopBg;
      RoundedImageView shopBg = ViewBindings.findChildViewById(rootView, id);
      if (shopBg == null) {
        break missingId;
      }

      id = R.id.taskBox;
      LinearLayout taskBox = ViewBindings.findChildViewById(rootView, id);
      if (taskBox == null) {
        break missingId;
      }

      id = R.id.taskCount;
      CustomTextView taskCount = ViewBindings.findChildViewById(rootView, id);
      if (taskCount == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Checked between title and userAvatar, so a missing uid is reported ahead of any missing
      // avatar, pager, username or flag.
      id = R.id.uid;
      CustomTextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      RoundedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userShopPager;
      ViewPager userShopPager = ViewBindings.findChildViewById(rootView, id);
      if (userShopPager == null) {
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

      // Runs only when no break happened; the cast repeats the one made for main, so both
      // arguments are the same view.
      return new ActivityShopBinding((FrameLayout) rootView, agreeBox, agreeCount, back, chatAction,
          fansBox, fansCount, followAction, followBox, followCount, main, menu, search, shopBg,
          taskBox, taskCount, title, uid, userAvatar, userShopPager, username, vipFlag);
    }
    // Resolves the last id tried to its resource name; an id unknown to these resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException carrying that name rather than returning null, so the caller
    // never receives a partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
