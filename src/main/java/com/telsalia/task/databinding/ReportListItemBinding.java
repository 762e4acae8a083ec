/*
 * Binds the views of the report_list_item layout to typed fields, so callers reach each child
 * without looking it up themselves. Either inflate overload builds the layout and hands its root
 * to bind. bind looks up all eleven children by id beneath that root, then builds the holder
 * through the private constructor. If any child is absent, bind throws rather than return a partly
 * filled binding, so every public field of a returned instance refers to a view inside getRoot().
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ReportListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(); it is the very view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBox;

  @NonNull
  public final CustomTextView auditStatus;

  @NonNull
  public final CustomTextView reportAction;

  @NonNull
  public final TextView reportContent;

  @NonNull
  public final ImageView reportPicture;

  @NonNull
  public final CustomTextView reportTime;

  @NonNull
  public final CustomTextView reportView;

  @NonNull
  public final CustomTextView taskTitle;

  @NonNull
  public final CustomTextView taskView;

  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final CustomTextView username;

  /**
   * Private, so bind is the only way to create an instance; it stores the references unchecked
   * because bind has already rejected every null.
   */
  private ReportListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionBox,
      @NonNull CustomTextView auditStatus, @NonNull CustomTextView reportAction,
      @NonNull TextView reportContent, @NonNull ImageView reportPicture,
      @NonNull CustomTextView reportTime, @NonNull CustomTextView reportView,
      @NonNull CustomTextView taskTitle, @NonNull CustomTextView taskView,
      @NonNull RoundedImageView userAvatar, @NonNull CustomTextView username) {
    this.rootView = rootView;
    this.actionBox = actionBox;
    this.auditStatus = auditStatus;
    this.reportAction = reportAction;
    this.reportContent = reportContent;
    this.reportPicture = reportPicture;
    this.reportTime = reportTime;
    this.reportView = reportView;
    this.taskTitle = taskTitle;
    this.taskView = taskView;
    this.userAvatar = userAvatar;
    this.username = username;
  }

  /**
   * Returns the outer layout that a caller adds to a parent; each public field is a descendant of
   * this view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while still returning the layout's own root rather than parent; attaching is then
    // done explicitly below.
    View root = inflater.inflate(R.layout.report_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that failed; if
      // both actionBox and username were missing, id would hold R.id.actionBox and only that name
      // would reach the message.
      id = R.id.actionBox;
      LinearLayout actionBox = ViewBindings.findChildViewById(rootView, id);
      if (actionBox == null) {
        break missingId;
      }

      id = R.id.auditStatus;
      CustomTextView auditStatus = ViewBindings.findChildViewById(rootView, id);
      if (auditStatus == null) {
        break missingId;
      }

      id = R.id.reportAction;
      CustomTextView reportAction = ViewBindings.findChildViewById(rootView, id);
      if (reportAction == null) {
        break missingId;
      }

      id = R.id.reportContent;
      TextView reportContent = ViewBindings.findChildViewById(rootView, id);
      if (reportContent == null) {
        break missingId;
      }

      id = R.id.reportPicture;
      ImageView reportPicture = ViewBindings.findChildViewById(rootView, id);
      if (reportPicture == null) {
        break missingId;
      }

      id = R.id.reportTime;
      CustomTextView reportTime = ViewBindings.findChildViewById(rootView, id);
      if (reportTime == null) {
        break missingId;
      }

      id = R.id.reportView;
      CustomTextView reportView = ViewBindings.findChildViewById(rootView, id);
      if (reportView == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      CustomTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.taskView;
      CustomTextView taskView = ViewBindings.findChildViewById(rootView, id);
      if (taskView == null) {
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

      // The cast throws ClassCastException when the given root is not a LinearLayout, even if
      // every child was found.
      return new ReportListItemBinding((LinearLayout) rootView, actionBox, auditStatus,
          reportAction, reportContent, reportPicture, reportTime, reportView, taskTitle, taskView,
          userAvatar, username);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
