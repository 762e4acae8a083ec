/*
 * Binds the task user-info screen's layout to typed fields for its avatar, profile, contact,
 * payment and verification views, with a FrameLayout root. The inflate methods create the tree
 * from the layout resource and pass its root to bind. bind resolves twenty views in a fixed order,
 * taking main from the root and finding the rest by id, then passes them to a private constructor
 * that stores each in a final field. A missing id aborts binding with a NullPointerException
 * naming that resource, so the binding is either complete or never returned. getRoot and main give
 * the same root view.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ActivityTaskUserInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout aliPayBox;

  @NonNull
  public final CustomTextView arrow;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final RelativeLayout avatarBox;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CustomTextView cardNumber;

  @NonNull
  public final LinearLayout contactBox;

  /**
   * Not looked up by id: bind assigns the root here, so it cannot be missing, but the root's type
   * must be FrameLayout.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final CustomTextView nickname;

  @NonNull
  public final CustomTextView payNumber;

  @NonNull
  public final CustomTextView phoneArrow;

  @NonNull
  public final LinearLayout phoneBox;

  @NonNull
  public final CustomTextView phoneNumber;

  @NonNull
  public final CustomTextView realName;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView verifyArrow;

  @NonNull
  public final RelativeLayout verifyBox;

  @NonNull
  public final CustomTextView verifyTips;

  @NonNull
  public final LinearLayout weChatBox;

  /**
   * Eleven parameters are CustomTextViews and five are LinearLayouts, so the argument order in
   * bind is all that ties each view to its field; a swap there compiles but mislabels views.
   */
  private ActivityTaskUserInfoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout aliPayBox, @NonNull CustomTextView arrow,
      @NonNull RoundedImageView avatar, @NonNull RelativeLayout avatarBox, @NonNull ImageView back,
      @NonNull CustomTextView cardNumber, @NonNull LinearLayout contactBox,
      @NonNull FrameLayout main, @NonNull CustomTextView nickname,
      @NonNull CustomTextView payNumber, @NonNull CustomTextView phoneArrow,
      @NonNull LinearLayout phoneBox, @NonNull CustomTextView phoneNumber,
      @NonNull CustomTextView realName, @NonNull SwipeRefreshLayout refresh,
      @NonNull CustomTextView title, @NonNull CustomTextView verifyArrow,
      @NonNull RelativeLayout verifyBox, @NonNull CustomTextView verifyTips,
      @NonNull LinearLayout weChatBox) {
    this.rootView = rootView;
    this.aliPayBox = aliPayBox;
    this.arrow = arrow;
    this.avatar = avatar;
    this.avatarBox = avatarBox;
    this.back = back;
    this.cardNumber = cardNumber;
    this.contactBox = contactBox;
    this.main = main;
    this.nickname = nickname;
    this.payNumber = payNumber;
    this.phoneArrow = phoneArrow;
    this.phoneBox = phoneBox;
    this.phoneNumber = phoneNumber;
    this.realName = realName;
    this.refresh = refresh;
    this.title = title;
    this.verifyArrow = verifyArrow;
    this.verifyBox = verifyBox;
    this.verifyTips = verifyTips;
    this.weChatBox = weChatBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the parent only supplies layout params during inflation; attaching
    // is done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows any attach, so the views are already in the parent's hierarchy when the
    // caller gets them.
    return bind(root);
  }

  @NonNull
  public static ActivityTaskUserInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup stores its id before searching; if phoneBox and weChatBox were both missing,
      // id would be left as phoneBox and the lookups after it would not run.
      id = R.id.aliPayBox;
      // findChildViewById searches the root's children and all their descendants, never the root
      // view itself.
      LinearLayout aliPayBox = ViewBindings.findChildViewById(rootView, id);
      if (aliPayBox == null) {
        break missingId;
      }

      id = R.id.arrow;
      CustomTextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarBox;
      RelativeLayout avatarBox = ViewBindings.findChildViewById(rootView, id);
      if (avatarBox == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      CustomTextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.contactBox;
      LinearLayout contactBox = ViewBindings.findChildViewById(rootView, id);
      if (contactBox == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root of another type throws a
      // ClassCastException here, before nickname and the later lookups.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.nickname;
      CustomTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.payNumber;
      CustomTextView payNumber = ViewBindings.findChildViewById(rootView, id);
      if (payNumber == null) {
        break missingId;
      }

      id = R.id.phoneArrow;
      CustomTextView phoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (phoneArrow == null) {
        break missingId;
      }

      id = R.id.phoneBox;
      LinearLayout phoneBox = ViewBindings.findChildViewById(rootView, id);
      if (phoneBox == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      CustomTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.realName;
      CustomTextView realName = ViewBindings.findChildViewById(rootView, id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verifyArrow;
      CustomTextView verifyArrow = ViewBindings.findChildViewById(rootView, id);
      if (verifyArrow == null) {
        break missingId;
      }

      id = R.id.verifyBox;
      RelativeLayout verifyBox = ViewBindings.findChildViewById(rootView, id);
      if (verifyBox == null) {
        break missingId;
      }

      id = R.id.verifyTips;
      CustomTextView verifyTips = ViewBindings.findChildViewById(rootView, id);
      if (verifyTips == null) {
        break missingId;
      }

      id = R.id.weChatBox;
      LinearLayout weChatBox = ViewBindings.findChildViewById(rootView, id);
      if (weChatBox == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the root is cast again for rootView,
      // giving main and rootView the same object.
      return new ActivityTaskUserInfoBinding((FrameLayout) rootView, aliPayBox, arrow, avatar,
          avatarBox, back, cardNumber, contactBox, main, nickname, payNumber, phoneArrow, phoneBox,
          phoneNumber, realName, refresh, title, verifyArrow, verifyBox, verifyTips, weChatBox);
    }
    // Only a break leads here; the resource name turns the numeric id into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
