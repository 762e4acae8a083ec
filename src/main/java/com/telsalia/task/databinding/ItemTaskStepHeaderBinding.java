/*
 * Binds the item_task_step_header layout to typed fields for a task header. It has every field of
 * ItemAdminStepHeaderBinding plus an audit area (auditBox, auditIcon, auditPic, auditTxt) and a
 * taskLogs container. inflate creates the view tree and passes its root to bind. bind resolves all
 * twenty-five children in a fixed order and only then calls the private constructor, so a binding
 * exists only when every view was found. Callers already holding an inflated root may call bind
 * themselves.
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
import com.telsalia.horse.view.IconFontView;
import com.telsalia.task.R;

public final class ItemTaskStepHeaderBinding implements ViewBinding {
  /**
   * Root container; bind casts the view it receives to FrameLayout, and getRoot hands back that
   * same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The audit views and taskLogs are the fields this header has beyond the admin step header; like
   * every field here, they are final and never null after construction.
   */
  @NonNull
  public final LinearLayout auditBox;

  @NonNull
  public final IconFontView auditIcon;

  @NonNull
  public final CustomTextView auditLimit;

  @NonNull
  public final RoundedImageView auditPic;

  @NonNull
  public final CustomTextView auditTxt;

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

  /**
   * A LinearLayout container; bind only checks that it exists, not what it holds.
   */
  @NonNull
  public final LinearLayout taskLogs;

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
   * Private; parameters are sorted by id name and must match the argument list at the end of bind,
   * since many share a type and a swapped pair would still compile.
   */
  private ItemTaskStepHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout auditBox, @NonNull IconFontView auditIcon,
      @NonNull CustomTextView auditLimit, @NonNull RoundedImageView auditPic,
      @NonNull CustomTextView auditTxt, @NonNull CustomTextView deposit,
      @NonNull LinearLayout depositBox, @NonNull LinearLayout headerBox,
      @NonNull LinearLayout numBox, @NonNull LinearLayout shareBox,
      @NonNull CustomTextView submitLimit, @NonNull CustomTextView taskID,
      @NonNull LinearLayout taskLogs, @NonNull CustomTextView taskNum,
      @NonNull CustomTextView taskPass, @NonNull CustomTextView taskPlatform,
      @NonNull CustomTextView taskReward, @NonNull CustomTextView taskTitle,
      @NonNull CustomTextView taskType, @NonNull CustomTextView timeUnit,
      @NonNull RoundedImageView userAvatar, @NonNull FrameLayout userAvatarBox,
      @NonNull CustomTextView userID, @NonNull CustomTextView username,
      @NonNull RoundedImageView vipFlag) {
    this.rootView = rootView;
    this.auditBox = auditBox;
    this.auditIcon = auditIcon;
    this.auditLimit = auditLimit;
    this.auditPic = auditPic;
    this.auditTxt = auditTxt;
    this.deposit = deposit;
    this.depositBox = depositBox;
    this.headerBox = headerBox;
    this.numBox = numBox;
    this.shareBox = shareBox;
    this.submitLimit = submitLimit;
    this.taskID = taskID;
    this.taskLogs = taskLogs;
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
   * Returns the FrameLayout root, the view to add to a hierarchy when inflate was called without
   * attaching.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates to the three-argument overload with no parent and no attachment.
   */
  @NonNull
  public static ItemTaskStepHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskStepHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; with true it would
    // return the parent, and bind would receive the parent instead of the root.
    View root = inflater.inflate(R.layout.item_task_step_header, parent, false);
    // Attaching after inflation means a caller passing true with a null parent gets a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskStepHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to one error path after it; id keeps the last id
    // tried, which is the missing one.
    missingId: {
      // Lookups follow the listed order, so the first absent id is the one reported; with auditPic
      // and taskLogs both missing, the message names auditPic.
      id = R.id.auditBox;
      // A null result means the id was not found; a view found under the id but of another class
      // raises ClassCastException at this assignment.
      LinearLayout auditBox = ViewBindings.findChildViewById(rootView, id);
      if (auditBox == null) {
        break missingId;
      }

      id = R.id.auditIcon;
      IconFontView auditIcon = ViewBindings.findChildViewById(rootView, id);
      if (auditIcon == null) {
        break missingId;
      }

      id = R.id.auditLimit;
      CustomTextView auditLimit = ViewBindings.findChildViewById(rootView, id);
      if (auditLimit == null) {
        break missingId;
      }

      id = R.id.auditPic;
      RoundedImageView auditPic = ViewBindings.findChildViewById(rootView, id);
      if (auditPic == null) {
        break missingId;
      }

      id = R.id.auditTxt;
      CustomTextView auditTxt = ViewBindings.findChildViewById(rootView, id);
      if (auditTxt == null) {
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

      id = R.id.taskLogs;
      LinearLayout taskLogs = ViewBindings.findChildViewById(rootView, id);
      if (taskLogs == null) {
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

      // Reached only when all twenty-five lookups found a view; the cast needs the layout root to
      // be a FrameLayout.
      return new ItemTaskStepHeaderBinding((FrameLayout) rootView, auditBox, auditIcon, auditLimit,
          auditPic, auditTxt, deposit, depositBox, headerBox, numBox, shareBox, submitLimit,
          taskID, taskLogs, taskNum, taskPass, taskPlatform, taskReward, taskTitle, taskType,
          timeUnit, userAvatar, userAvatarBox, userID, username, vipFlag);
    }
    // Converts the missing numeric id into its package:type/entry resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Any absent view is reported as NullPointerException, so a layout that drops one of these ids
    // fails at bind rather than yielding a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
