/*
 * Binds the examine_view_item layout, whose root is a ScrollView. It exposes as public non-null
 * fields the action time, task id, reward and title texts, the user's avatar and name, and the
 * header and audit containers. inflate creates the tree and delegates to bind, which resolves
 * eight children by id in order and throws with the name of the first one absent.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ExamineViewItemBinding implements ViewBinding {
  /**
   * A ScrollView holds only one direct child, so at most one bound view sits directly under it.
   * The rest are still found because findChildViewById searches each child's whole subtree.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomTextView actionTime;

  @NonNull
  public final LinearLayout auditLayout;

  @NonNull
  public final LinearLayout headerBox;

  @NonNull
  public final CustomTextView taskID;

  @NonNull
  public final CustomTextView taskReward;

  @NonNull
  public final CustomTextView taskTitle;

  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final CustomTextView username;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ExamineViewItemBinding(@NonNull ScrollView rootView,
      @NonNull CustomTextView actionTime, @NonNull LinearLayout auditLayout,
      @NonNull LinearLayout headerBox, @NonNull CustomTextView taskID,
      @NonNull CustomTextView taskReward, @NonNull CustomTextView taskTitle,
      @NonNull RoundedImageView userAvatar, @NonNull CustomTextView username) {
    this.rootView = rootView;
    this.actionTime = actionTime;
    this.auditLayout = auditLayout;
    this.headerBox = headerBox;
    this.taskID = taskID;
    this.taskReward = taskReward;
    this.taskTitle = taskTitle;
    this.userAvatar = userAvatar;
    this.username = username;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamineViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamineViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the ScrollView itself. Attaching is done
    // afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.examine_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamineViewItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Example: if taskReward is absent, actionTime, auditLayout, headerBox and taskID are found,
    // id is R.id.taskReward at the break, and the exception names taskReward.
    missingId: {
      id = R.id.actionTime;
      CustomTextView actionTime = ViewBindings.findChildViewById(rootView, id);
      if (actionTime == null) {
        break missingId;
      }

      id = R.id.auditLayout;
      LinearLayout auditLayout = ViewBindings.findChildViewById(rootView, id);
      if (auditLayout == null) {
        break missingId;
      }

      id = R.id.headerBox;
      LinearLayout headerBox = ViewBindings.findChildViewById(rootView, id);
      if (headerBox == null) {
        break missingId;
      }

      id = R.id.taskID;
      CustomTextView taskID = ViewBindings.findChildViewById(rootView, id);
      if (taskID == null) {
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

      id = R.id.userAvatar;
      RoundedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.username;
      CustomTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; a tree with another root fails here with
      // ClassCastException.
      return new ExamineViewItemBinding((ScrollView) rootView, actionTime, auditLayout, headerBox,
          taskID, taskReward, taskTitle, userAvatar, username);
    }
    // Builds the message from the resource name (package:id/entry) rather than from the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
