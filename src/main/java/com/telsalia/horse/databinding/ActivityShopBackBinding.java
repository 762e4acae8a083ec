/*
 * Holds typed references to the views of the activity_shop_back layout so callers reach them as
 * fields instead of looking each one up by id. The inflate overloads build that layout and pass
 * its root to bind. bind finds each required child by id in a fixed order and builds the holder
 * only when all of them are present. If one is absent, it throws and names the first missing id.
 * The root FrameLayout is stored twice, as the private rootView returned by getRoot and as the
 * public main field, and both hold the same object.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.horse.R;

/**
 * Every public field is final and non-null once bind returns, so callers need no null checks; the
 * holder itself never changes any view.
 */
public final class ActivityShopBackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout agreeBox;

  @NonNull
  public final CustomTextView agreeCount;

  @NonNull
  public final ImageView back;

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
   * Not looked up by id: bind casts the root itself into it, so it can never be reported missing,
   * but a root that is not a FrameLayout fails there with a ClassCastException.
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

  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final ViewPager userShopPager;

  @NonNull
  public final CustomTextView username;

  @NonNull
  public final RoundedImageView vipFlag;

  /**
   * Private so that instances come only from bind, after every argument has been checked non-null;
   * it only stores them.
   */
  private ActivityShopBackBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout agreeBox,
      @NonNull CustomTextView agreeCount, @NonNull ImageView back,
      @NonNull CustomTextView chatAction, @NonNull LinearLayout fansBox,
      @NonNull CustomTextView fansCount, @NonNull CustomTextView followAction,
      @NonNull LinearLayout followBox, @NonNull CustomTextView followCount,
      @NonNull FrameLayout main, @NonNull IconFontView menu, @NonNull FrameLayout search,
      @NonNull RoundedImageView shopBg, @NonNull LinearLayout taskBox,
      @NonNull CustomTextView taskCount, @NonNull CustomTextView title,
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
    this.userAvatar = userAvatar;
    this.userShopPager = userShopPager;
    this.username = username;
    this.vipFlag = vipFlag;
  }

  /**
   * Returns the stored root, the view to attach to the screen; it is identical to main.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * and the caller must place it itself.
   */
  @NonNull
  public static ActivityShopBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so that the root's layout params are built for that
   * container; attaching happens afterwards through addView, before bind runs.
   */
  @NonNull
  public static ActivityShopBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop_back, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only one built by inflate.
   * ViewBindings.findChildViewById searches beneath the root rather than matching the root itself.
   * A view of the wrong type at an id fails with a ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityShopBackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set just before each lookup, so a break carries the failing id out. Example: agreeBox
    // is found and agreeCount is null, so id stays R.id.agreeCount and the later ids are never
    // checked.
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
      ImageView back = ViewBindings.findChildViewById(rootView, id);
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

      // Sits between the lookups without setting id, since the root needs no search.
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

      // Reached only when all 19 lookups succeeded; the root is passed twice, as rootView and as
      // main.
      return new ActivityShopBackBinding((FrameLayout) rootView, agreeBox, agreeCount, back,
          chatAction, fansBox, fansCount, followAction, followBox, followCount, main, menu, search,
          shopBg, taskBox, taskCount, title, userAvatar, userShopPager, username, vipFlag);
    }
    // Turns the numeric id into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a partly bound holder never escapes; a caller that
    // wants to carry on must catch this.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
