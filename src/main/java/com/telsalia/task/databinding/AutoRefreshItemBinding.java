/*
 * Binds the auto_refresh_item layout, whose root is a LinearLayout rather than a FrameLayout, so
 * getRoot returns that type and there is no main field. inflate creates the tree and passes it to
 * bind, which finds actionBox, refreshCancel, status, taskNum and taskTitle in that order and
 * throws on the first one missing. The three-argument inflate lets a caller inflate against a
 * container, for its layout parameters, without attaching.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class AutoRefreshItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBox;

  @NonNull
  public final CustomTextView refreshCancel;

  @NonNull
  public final CustomTextView status;

  @NonNull
  public final CustomTextView taskNum;

  @NonNull
  public final CustomTextView taskTitle;

  private AutoRefreshItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionBox,
      @NonNull CustomTextView refreshCancel, @NonNull CustomTextView status,
      @NonNull CustomTextView taskNum, @NonNull CustomTextView taskTitle) {
    this.rootView = rootView;
    this.actionBox = actionBox;
    this.refreshCancel = refreshCancel;
    this.status = status;
    this.taskNum = taskNum;
    this.taskTitle = taskTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoRefreshItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoRefreshItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the root unattached. If attachToParent is true, parent must not be null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.auto_refresh_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoRefreshItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.actionBox;
      // The result is cast to LinearLayout on assignment, so a view with this id of another type
      // throws ClassCastException, not the missing-view exception.
      LinearLayout actionBox = ViewBindings.findChildViewById(rootView, id);
      if (actionBox == null) {
        break missingId;
      }

      id = R.id.refreshCancel;
      CustomTextView refreshCancel = ViewBindings.findChildViewById(rootView, id);
      if (refreshCancel == null) {
        break missingId;
      }

      id = R.id.status;
      CustomTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.taskNum;
      CustomTextView taskNum = ViewBindings.findChildViewById(rootView, id);
      if (taskNum == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      CustomTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all five lookups have passed. A root of
      // another type therefore throws ClassCastException at this point.
      return new AutoRefreshItemBinding((LinearLayout) rootView, actionBox, refreshCancel, status,
          taskNum, taskTitle);
    }
    // Example: with actionBox and refreshCancel present but status absent, id is R.id.status when
    // the block exits, so the message names status, and taskNum and taskTitle are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
