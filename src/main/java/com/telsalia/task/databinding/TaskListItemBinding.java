/*
 * Binds the task_list_item layout to typed fields for its avatar, text and image children; its
 * FrameLayout root also serves as the itemBox field. inflate creates the tree from that layout,
 * and bind looks up each required child by ID in a fixed order. bind stops at the first absent
 * child with a NullPointerException that names its resource. On success the private constructor
 * stores the views in final fields, so callers can keep the binding and read them without
 * repeating the lookups.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class TaskListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  /**
   * Same object as rootView; bind assigns both from the root view.
   */
  @NonNull
  public final FrameLayout itemBox;

  @NonNull
  public final CustomTextView platform;

  @NonNull
  public final ImageView taskBg;

  @NonNull
  public final CustomTextView taskCount;

  @NonNull
  public final ImageView taskPacket;

  @NonNull
  public final RoundedImageView taskRecommend;

  /**
   * Declared as plain TextView, unlike the other text fields, so the layout's taskReward may be
   * any TextView subclass.
   */
  @NonNull
  public final TextView taskReward;

  @NonNull
  public final LinearLayout taskRewardBox;

  @NonNull
  public final CustomTextView taskTitle;

  @NonNull
  public final CustomTextView taskType;

  @NonNull
  public final CustomTextView username;

  @NonNull
  public final RoundedImageView vipFlag;

  private TaskListItemBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView avatar,
      @NonNull FrameLayout itemBox, @NonNull CustomTextView platform, @NonNull ImageView taskBg,
      @NonNull CustomTextView taskCount, @NonNull ImageView taskPacket,
      @NonNull RoundedImageView taskRecommend, @NonNull TextView taskReward,
      @NonNull LinearLayout taskRewardBox, @NonNull CustomTextView taskTitle,
      @NonNull CustomTextView taskType, @NonNull CustomTextView username,
      @NonNull RoundedImageView vipFlag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.itemBox = itemBox;
    this.platform = platform;
    this.taskBg = taskBg;
    this.taskCount = taskCount;
    this.taskPacket = taskPacket;
    this.taskRecommend = taskRecommend;
    this.taskReward = taskReward;
    this.taskRewardBox = taskRewardBox;
    this.taskTitle = taskTitle;
    this.taskType = taskType;
    this.username = username;
    this.vipFlag = vipFlag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root's layout_ attributes are not applied against a container, and
   * nothing is attached.
   */
  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false even when attaching, then adds the root by hand, so bind
   * always receives the item root. The caller must pass a non-null parent whenever attachToParent
   * is true.
   */
  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, with itemBox taken from the root in between; for a root missing
   * both taskBg and username, the message names taskBg.
   */
  @NonNull
  public static TaskListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // itemBox is the root view, which findChildViewById would not find among descendants, so it
      // is cast directly and id is left unchanged. This cast throws ClassCastException if the root
      // is not a FrameLayout.
      FrameLayout itemBox = (FrameLayout) rootView;

      id = R.id.platform;
      CustomTextView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.taskBg;
      ImageView taskBg = ViewBindings.findChildViewById(rootView, id);
      if (taskBg == null) {
        break missingId;
      }

      id = R.id.taskCount;
      CustomTextView taskCount = ViewBindings.findChildViewById(rootView, id);
      if (taskCount == null) {
        break missingId;
      }

      id = R.id.taskPacket;
      ImageView taskPacket = ViewBindings.findChildViewById(rootView, id);
      if (taskPacket == null) {
        break missingId;
      }

      id = R.id.taskRecommend;
      RoundedImageView taskRecommend = ViewBindings.findChildViewById(rootView, id);
      if (taskRecommend == null) {
        break missingId;
      }

      id = R.id.taskReward;
      // The generic lookup's type comes from this assignment; a view of an unrelated type with
      // this ID fails with ClassCastException here, not with the missing-view error.
      TextView taskReward = ViewBindings.findChildViewById(rootView, id);
      if (taskReward == null) {
        break missingId;
      }

      id = R.id.taskRewardBox;
      LinearLayout taskRewardBox = ViewBindings.findChildViewById(rootView, id);
      if (taskRewardBox == null) {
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

      // Reached only when all twelve lookups succeed; the root is cast again, giving the same
      // object as itemBox.
      return new TaskListItemBinding((FrameLayout) rootView, avatar, itemBox, platform, taskBg,
          taskCount, taskPacket, taskRecommend, taskReward, taskRewardBox, taskTitle, taskType,
          username, vipFlag);
    }
    // id holds the first absent view's ID, for example R.id.platform when avatar was found but
    // platform was not; getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
