/*
 * Holds typed references to the views of the item_admin_step_header layout so callers can fill
 * this header without looking views up again. Either inflate overload builds the view tree and
 * passes its root to bind. bind resolves every child id in a fixed order, and only then does the
 * private constructor store the results in public final fields. Callers may also call bind
 * directly on a root inflated elsewhere from the same layout. The binding keeps no other state,
 * and each successful bind returns a new instance.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ItemAdminStepHeaderBinding implements ViewBinding {
  /**
   * Root of the layout, typed as FrameLayout because bind casts to it; reachable from outside only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is assigned once by the constructor and is never null, because bind
   * throws rather than build a binding with a view missing.
   */
  @NonNull
  public final CustomTextView auditLimit;

  @NonNull
  public final CustomTextView deposit;

  @NonNull
  public final LinearLayout depositBox;

  @NonNull
  public final LinearLayout headerBox;

  @NonNull
  public final LinearLayout numBox;

  @NonNull
  public final LinearLayout shareBox;

  @NonNull
  public final CustomTextView submitLimit;

  @NonNull
  public final CustomTextView taskID;

  @NonNull
  public final CustomTextView taskNum;

  @NonNull
  public final CustomTextView taskPass;

  @NonNull
  public final CustomTextView taskPlatform;

  @NonNull
  public final CustomTextView taskReward;

  @NonNull
  public final CustomTextView taskTitle;

  @NonNull
  public final CustomTextView taskType;

  @NonNull
  public final CustomTextView timeUnit;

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

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * parameter order must match the argument list at the end of bind.
   */
  private ItemAdminStepHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView auditLimit, @NonNull CustomTextView deposit,
      @NonNull LinearLayout depositBox, @NonNull LinearLayout headerBox,
      @NonNull LinearLayout numBox, @NonNull LinearLayout shareBox,
      @NonNull CustomTextView submitLimit, @NonNull CustomTextView taskID,
      @NonNull CustomTextView taskNum, @NonNull CustomTextView taskPass,
      @NonNull CustomTextView taskPlatform, @NonNull CustomTextView taskReward,
      @NonNull CustomTextView taskTitle, @NonNull CustomTextView taskType,
      @NonNull CustomTextView timeUnit, @NonNull RoundedImageView userAvatar,
      @NonNull FrameLayout userAvatarBox, @NonNull CustomTextView userID,
      @NonNull CustomTextView username, @NonNull RoundedImageView vipFlag) {
    this.rootView = rootView;
    this.auditLimit = auditLimit;
    this.deposit = deposit;
    this.depositBox = depositBox;
    this.headerBox = headerBox;
    this.numBox = numBox;
    this.shareBox = shareBox;
    this.submitLimit = submitLimit;
    this.taskID = taskID;
    this.taskNum = taskNum;
    this.taskPass = taskPass;
    this.taskPlatform = taskPlatform;
    this.taskReward = taskReward;
    this.taskTitle = taskTitle;
    this.taskType = taskType;
    this.timeUnit = timeUnit;
    this.userAvatar = userAvatar;
    this.userAvatarBox = userAvatarBox;
    this.userID = userID;
    this.username = username;
    this.vipFlag = vipFlag;
  }

  /**
   * Returns the same FrameLayout that bind received; this is the view to add to a hierarchy when
   * inflate did not attach it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so LayoutInflater creates no layout parameters for
   * the root.
   */
  @NonNull
  public static ItemAdminStepHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdminStepHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // parameters and inflate returns the layout root that bind needs instead of the parent.
    View root = inflater.inflate(R.layout.item_admin_step_header, parent, false);
    // Attachment happens here, after inflation, so passing true with a null parent fails in
    // addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminStepHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so a break leaves it naming the missing view for the
    // message after the block.
    missingId: {
      // Lookups run in this order and stop at the first miss; if both deposit and taskID were
      // absent, only deposit would be reported.
      id = R.id.auditLimit;
      // findChildViewById returns null when the id is absent; a view with this id but of another
      // class instead raises ClassCastException at this assignment.
      CustomTextView auditLimit = ViewBindings.findChildViewById(rootView, id);
      if (auditLimit == null) {
        break missingId;
      }

      id = R.id.deposit;
      CustomTextView deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.depositBox;
      LinearLayout depositBox = ViewBindings.findChildViewById(rootView, id);
      if (depositBox == null) {
        break missingId;
      }

      id = R.id.headerBox;
      LinearLayout headerBox = ViewBindings.findChildViewById(rootView, id);
      if (headerBox == null) {
        break missingId;
      }

      id = R.id.numBox;
      LinearLayout numBox = ViewBindings.findChildViewById(rootView, id);
      if (numBox == null) {
        break missingId;
      }

      id = R.id.shareBox;
      LinearLayout shareBox = ViewBindings.findChildViewById(rootView, id);
      if (shareBox == null) {
        break missingId;
      }

      id = R.id.submitLimit;
      CustomTextView submitLimit = ViewBindings.findChildViewById(rootView, id);
      if (submitLimit == null) {
        break missingId;
      }

      id = R.id.taskID;
      CustomTextView taskID = ViewBindings.findChildViewById(rootView, id);
      if (taskID == null) {
        break missingId;
      }

      id = R.id.taskNum;
      CustomTextView taskNum = ViewBindings.findChildViewById(rootView, id);
      if (taskNum == null) {
        break missingId;
      }

      id = R.id.taskPass;
      CustomTextView taskPass = ViewBindings.findChildViewById(rootView, id);
      if (taskPass == null) {
        break missingId;
      }

      id = R.id.taskPlatform;
      CustomTextView taskPlatform = ViewBindings.findChildViewById(rootView, id);
      if (taskPlatform == null) {
        break missingId;
      }

      id = R.id.taskReward;
      CustomTextView taskReward = ViewBindings.findChildViewById(rootView, id);
      if (taskReward == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      CustomTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.taskType;
      CustomTextView taskType = ViewBindings.findChildViewById(rootView, id);
      if (taskType == null) {
        break missingId;
      }

      id = R.id.timeUnit;
      CustomTextView timeUnit = ViewBindings.findChildViewById(rootView, id);
      if (timeUnit == null) {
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

      // Reached only when all twenty lookups found a view; the cast requires the layout root
      // itself to be a FrameLayout.
      return new ItemAdminStepHeaderBinding((FrameLayout) rootView, auditLimit, deposit, depositBox,
          headerBox, numBox, shareBox, submitLimit, taskID, taskNum, taskPass, taskPlatform,
          taskReward, taskTitle, taskType, timeUnit, userAvatar, userAvatarBox, userID, username,
          vipFlag);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the resource instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so a layout lacking any of these ids
    // fails at bind time rather than when a field is used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
