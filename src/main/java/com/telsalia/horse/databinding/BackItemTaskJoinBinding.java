/*
 * Gives typed access to the views of the back_item_task_join layout. Both inflate methods build
 * the view tree from R.layout.back_item_task_join and pass its root to bind. bind looks up each of
 * 24 child ids in turn and hands the views, with the root cast to RelativeLayout, to the private
 * constructor. A binding either comes back with every field filled or is never made, because bind
 * throws NullPointerException naming the first id it could not find. Callers then read the public
 * fields and getRoot; the object keeps nothing beyond these references.
 */
package com.telsalia.horse.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.IconBoldView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.horse.R;

/**
 * Each field is final and set once in the private constructor, so a binding stays tied to the tree
 * it was built from; a new root needs a new bind call.
 */
public final class BackItemTaskJoinBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as RelativeLayout,
   * the class bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionBox;

  @NonNull
  public final CustomTextView actionText;

  @NonNull
  public final CustomTextView alreadyGet;

  @NonNull
  public final LinearLayout bottomBox;

  @NonNull
  public final LinearLayout cancelBox;

  @NonNull
  public final IconBoldView commentIcon;

  @NonNull
  public final RelativeLayout infoBox;

  @NonNull
  public final IconFontView joinIcon;

  @NonNull
  public final LinearLayout reasonBox;

  @NonNull
  public final IconBoldView reportIcon;

  @NonNull
  public final IconFontView rewardIcon;

  @NonNull
  public final LinearLayout speakBox;

  @NonNull
  public final CustomTextView speakText;

  @NonNull
  public final IconBoldView submitIcon;

  @NonNull
  public final CustomTextView taskAuditTime;

  @NonNull
  public final LinearLayout taskBox;

  @NonNull
  public final CustomTextView taskReason;

  @NonNull
  public final RoundedImageView taskReasonPicture;

  /**
   * Declared as a plain TextView while every other text field here is a CustomTextView, and bind
   * types its lookup the same way; if the layout gives this id another class, the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final TextView taskReward;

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
   * Private, so an instance comes only from bind, directly or through inflate; it checks nothing
   * itself and relies on bind having rejected every null already.
   */
  private BackItemTaskJoinBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout actionBox,
      @NonNull CustomTextView actionText, @NonNull CustomTextView alreadyGet,
      @NonNull LinearLayout bottomBox, @NonNull LinearLayout cancelBox,
      @NonNull IconBoldView commentIcon, @NonNull RelativeLayout infoBox,
      @NonNull IconFontView joinIcon, @NonNull LinearLayout reasonBox,
      @NonNull IconBoldView reportIcon, @NonNull IconFontView rewardIcon,
      @NonNull LinearLayout speakBox, @NonNull CustomTextView speakText,
      @NonNull IconBoldView submitIcon, @NonNull CustomTextView taskAuditTime,
      @NonNull LinearLayout taskBox, @NonNull CustomTextView taskReason,
      @NonNull RoundedImageView taskReasonPicture, @NonNull TextView taskReward,
      @NonNull CustomTextView taskSubmitTime, @NonNull CustomTextView taskTitle,
      @NonNull RoundedImageView userAvatar, @NonNull FrameLayout userAvatarBox,
      @NonNull RoundedImageView vipFlag) {
    this.rootView = rootView;
    this.actionBox = actionBox;
    this.actionText = actionText;
    this.alreadyGet = alreadyGet;
    this.bottomBox = bottomBox;
    this.cancelBox = cancelBox;
    this.commentIcon = commentIcon;
    this.infoBox = infoBox;
    this.joinIcon = joinIcon;
    this.reasonBox = reasonBox;
    this.reportIcon = reportIcon;
    this.rewardIcon = rewardIcon;
    this.speakBox = speakBox;
    this.speakText = speakText;
    this.submitIcon = submitIcon;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static BackItemTaskJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackItemTaskJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout
    // parameters for the root, and the attachment is done separately below.
    View root = inflater.inflate(R.layout.back_item_task_join, parent, false);
    // attachToParent true needs a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes any view whose subtree already holds the ids of back_item_task_join, however it was
   * inflated, and returns a binding with all 24 fields non-null, or throws.
   */
  @SuppressLint("MissingPermission")
  @NonNull
  public static BackItemTaskJoinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block sends every failed lookup to the single error path after it; reaching the
    // return inside means all 24 lookups found a view.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. For
      // example, if actionBox and actionText are found but alreadyGet is not, id is
      // R.id.alreadyGet, the message names alreadyGet, and the later ids are never searched.
      id = R.id.actionBox;
      // findChildViewById searches the views below rootView, not rootView itself, and its generic
      // result is cast to the declared type of the local it is assigned to.
      LinearLayout actionBox = ViewBindings.findChildViewById(rootView, id);
      if (actionBox == null) {
        break missingId;
      }

      id = R.id.actionText;
      CustomTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.alreadyGet;
      CustomTextView alreadyGet = ViewBindings.findChildViewById(rootView, id);
      if (alreadyGet == null) {
        break missingId;
      }

      id = R.id.bottomBox;
      LinearLayout bottomBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomBox == null) {
        break missingId;
      }

      id = R.id.cancelBox;
      LinearLayout cancelBox = ViewBindings.findChildViewById(rootView, id);
      if (cancelBox == null) {
        break missingId;
      }

      id = R.id.commentIcon;
      IconBoldView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.infoBox;
      RelativeLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.joinIcon;
      IconFontView joinIcon = ViewBindings.findChildViewById(rootView, id);
      if (joinIcon == null) {
        break missingId;
      }

      id = R.id.reasonBox;
      LinearLayout reasonBox = ViewBindings.findChildViewById(rootView, id);
      if (reasonBox == null) {
        break missingId;
      }

      id = R.id.reportIcon;
      IconBoldView reportIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportIcon == null) {
        break missingId;
      }

      id = R.id.rewardIcon;
      IconFontView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.speakBox;
      LinearLayout speakBox = ViewBindings.findChildViewById(rootView, id);
      if (speakBox == null) {
        break missingId;
      }

      id = R.id.speakText;
      CustomTextView speakText = ViewBindings.findChildViewById(rootView, id);
      if (speakText == null) {
        break missingId;
      }

      id = R.id.submitIcon;
      IconBoldView submitIcon = ViewBindings.findChildViewById(rootView, id);
      if (submitIcon == null) {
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
      TextView taskReward = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the given root to be a RelativeLayout; any other root class throws
      // ClassCastException here even when every child was found.
      return new BackItemTaskJoinBinding((RelativeLayout) rootView, actionBox, actionText,
          alreadyGet, bottomBox, cancelBox, commentIcon, infoBox, joinIcon, reasonBox, reportIcon,
          rewardIcon, speakBox, speakText, submitIcon, taskAuditTime, taskBox, taskReason,
          taskReasonPicture, taskReward, taskSubmitTime, taskTitle, userAvatar, userAvatarBox,
          vipFlag);
    }
    // Reached only through a break; getResourceName turns the id of the first missing view into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing instead of being stored as null, which is what lets
    // every field above be marked @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
