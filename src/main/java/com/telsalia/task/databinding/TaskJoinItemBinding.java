/*
 * Binds the task_join_item layout to typed fields. inflate builds the view tree from that layout
 * and hands its root to bind. bind looks up each of the 25 required child views by ID and passes
 * them, with the root cast to RelativeLayout, to the private constructor. Every public field is
 * final and set once, so a binding always reflects the view tree it was built from. A missing
 * child stops binding with a NullPointerException naming that view's resource, so a layout edit
 * that drops or renames one of these IDs fails at bind time instead of leaving a null field.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class TaskJoinItemBinding implements ViewBinding {
  /**
   * Root of the inflated item; getRoot returns it, and the cast in bind requires it to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionBox;

  @NonNull
  public final CustomTextView alreadyGet;

  @NonNull
  public final LinearLayout cancelBox;

  @NonNull
  public final LinearLayout commentBox;

  @NonNull
  public final CustomTextView expireTips;

  @NonNull
  public final LinearLayout joinBox;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout mainBox;

  @NonNull
  public final LinearLayout reasonBox;

  @NonNull
  public final LinearLayout reportBox;

  @NonNull
  public final CustomTextView reportText;

  @NonNull
  public final LinearLayout rewardBox;

  @NonNull
  public final CustomTextView rewardText;

  @NonNull
  public final LinearLayout submitBox;

  @NonNull
  public final CustomTextView submitText;

  @NonNull
  public final CustomTextView taskAuditTime;

  @NonNull
  public final LinearLayout taskBox;

  @NonNull
  public final CustomTextView taskReason;

  @NonNull
  public final RoundedImageView taskReasonPicture;

  @NonNull
  public final CustomTextView taskReward;

  @NonNull
  public final CustomTextView taskSubmitTime;

  @NonNull
  public final CustomTextView taskTitle;

  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final FrameLayout userAvatarBox;

  @NonNull
  public final RoundedImageView vipFlag;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private TaskJoinItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout actionBox,
      @NonNull CustomTextView alreadyGet, @NonNull LinearLayout cancelBox,
      @NonNull LinearLayout commentBox, @NonNull CustomTextView expireTips,
      @NonNull LinearLayout joinBox, @NonNull View line, @NonNull LinearLayout mainBox,
      @NonNull LinearLayout reasonBox, @NonNull LinearLayout reportBox,
      @NonNull CustomTextView reportText, @NonNull LinearLayout rewardBox,
      @NonNull CustomTextView rewardText, @NonNull LinearLayout submitBox,
      @NonNull CustomTextView submitText, @NonNull CustomTextView taskAuditTime,
      @NonNull LinearLayout taskBox, @NonNull CustomTextView taskReason,
      @NonNull RoundedImageView taskReasonPicture, @NonNull CustomTextView taskReward,
      @NonNull CustomTextView taskSubmitTime, @NonNull CustomTextView taskTitle,
      @NonNull RoundedImageView userAvatar, @NonNull FrameLayout userAvatarBox,
      @NonNull RoundedImageView vipFlag) {
    this.rootView = rootView;
    this.actionBox = actionBox;
    this.alreadyGet = alreadyGet;
    this.cancelBox = cancelBox;
    this.commentBox = commentBox;
    this.expireTips = expireTips;
    this.joinBox = joinBox;
    this.line = line;
    this.mainBox = mainBox;
    this.reasonBox = reasonBox;
    this.reportBox = reportBox;
    this.reportText = reportText;
    this.rewardBox = rewardBox;
    this.rewardText = rewardText;
    this.submitBox = submitBox;
    this.submitText = submitText;
    this.taskAuditTime = taskAuditTime;
    this.taskBox = taskBox;
    this.taskReason = taskReason;
    this.taskReasonPicture = taskReasonPicture;
    this.taskReward = taskReward;
    this.taskSubmitTime = taskSubmitTime;
    this.taskTitle = taskTitle;
    this.userAvatar = userAvatar;
    this.userAvatarBox = userAvatarBox;
    this.vipFlag = vipFlag;
  }

  /**
   * Returns the same RelativeLayout that bind received, not a copy or a fresh lookup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static TaskJoinItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and adds the root itself afterwards, so the inflater
   * returns the item root rather than the parent, which is what bind needs. When attachToParent is
   * true, parent must be non-null, since parent.addView is then called on it.
   */
  @NonNull
  public static TaskJoinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets it supply layout params for the root's layout_
    // attributes.
    View root = inflater.inflate(R.layout.task_join_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already-inflated view tree. Lookups run in field order and stop at the first failure,
   * so if both cancelBox and line were missing, only cancelBox would be reported.
   */
  @NonNull
  public static TaskJoinItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the code after the block report the right
      // view; moving the assignment below the lookup would report the previous view's ID instead.
      id = R.id.actionBox;
      // findChildViewById searches the root's descendants, so a view with this ID anywhere under
      // the root satisfies the lookup, but the root itself is never matched.
      LinearLayout actionBox = ViewBindings.findChildViewById(rootView, id);
      if (actionBox == null) {
        break missingId;
      }

      id = R.id.alreadyGet;
      CustomTextView alreadyGet = ViewBindings.findChildViewById(rootView, id);
      if (alreadyGet == null) {
        break missingId;
      }

      id = R.id.cancelBox;
      LinearLayout cancelBox = ViewBindings.findChildViewById(rootView, id);
      if (cancelBox == null) {
        break missingId;
      }

      id = R.id.commentBox;
      LinearLayout commentBox = ViewBindings.findChildViewById(rootView, id);
      if (commentBox == null) {
        break missingId;
      }

      id = R.id.expireTips;
      CustomTextView expireTips = ViewBindings.findChildViewById(rootView, id);
      if (expireTips == null) {
        break missingId;
      }

      id = R.id.joinBox;
      LinearLayout joinBox = ViewBindings.findChildViewById(rootView, id);
      if (joinBox == null) {
        break missingId;
      }

      // Typed as plain View, so any widget kind carrying this ID is accepted.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mainBox;
      LinearLayout mainBox = ViewBindings.findChildViewById(rootView, id);
      if (mainBox == null) {
        break missingId;
      }

      id = R.id.reasonBox;
      LinearLayout reasonBox = ViewBindings.findChildViewById(rootView, id);
      if (reasonBox == null) {
        break missingId;
      }

      id = R.id.reportBox;
      LinearLayout reportBox = ViewBindings.findChildViewById(rootView, id);
      if (reportBox == null) {
        break missingId;
      }

      id = R.id.reportText;
      CustomTextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      id = R.id.rewardBox;
      LinearLayout rewardBox = ViewBindings.findChildViewById(rootView, id);
      if (rewardBox == null) {
        break missingId;
      }

      id = R.id.rewardText;
      CustomTextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.submitBox;
      LinearLayout submitBox = ViewBindings.findChildViewById(rootView, id);
      if (submitBox == null) {
        break missingId;
      }

      id = R.id.submitText;
      CustomTextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.taskAuditTime;
      CustomTextView taskAuditTime = ViewBindings.findChildViewById(rootView, id);
      if (taskAuditTime == null) {
        break missingId;
      }

      id = R.id.taskBox;
      LinearLayout taskBox = ViewBindings.findChildViewById(rootView, id);
      if (taskBox == null) {
        break missingId;
      }

      id = R.id.taskReason;
      CustomTextView taskReason = ViewBindings.findChildViewById(rootView, id);
      if (taskReason == null) {
        break missingId;
      }

      id = R.id.taskReasonPicture;
      RoundedImageView taskReasonPicture = ViewBindings.findChildViewById(rootView, id);
      if (taskReasonPicture == null) {
        break missingId;
      }

      id = R.id.taskReward;
      CustomTextView taskReward = ViewBindings.findChildViewById(rootView, id);
      if (taskReward == null) {
        break missingId;
      }

      id = R.id.taskSubmitTime;
      CustomTextView taskSubmitTime = ViewBindings.findChildViewById(rootView, id);
      if (taskSubmitTime == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      CustomTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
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

      id = R.id.vipFlag;
      RoundedImageView vipFlag = ViewBindings.findChildViewById(rootView, id);
      if (vipFlag == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The cast throws ClassCastException if the root
      // is not a RelativeLayout, for instance when bind is given another layout that happens to
      // contain all these IDs.
      return new TaskJoinItemBinding((RelativeLayout) rootView, actionBox, alreadyGet, cancelBox,
          commentBox, expireTips, joinBox, line, mainBox, reasonBox, reportBox, reportText,
          rewardBox, rewardText, submitBox, submitText, taskAuditTime, taskBox, taskReason,
          taskReasonPicture, taskReward, taskSubmitTime, taskTitle, userAvatar, userAvatarBox,
          vipFlag);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, so the message
    // names the view; getResourceName throws Resources.NotFoundException for an ID these resources
    // do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so bind never yields a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
