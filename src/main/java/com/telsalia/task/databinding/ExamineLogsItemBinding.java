/*
 * Binds the examine_logs_item row: a RelativeLayout root holding an avatar and username, audit
 * status and time texts, and task audit and report texts with their LinearLayout boxes. The
 * inflate overloads create the row and delegate to bind. bind resolves ten children by id in
 * declaration order and throws an exception naming the first one absent. The resulting object
 * keeps one public, non-null, final field per view and no other state.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ExamineLogsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four LinearLayout fields are containers, so a change to one, for example
   * setVisibility(View.GONE) on statusBox, affects every view inside it at once.
   */
  @NonNull
  public final LinearLayout actionBox;

  @NonNull
  public final CustomTextView auditStatus;

  @NonNull
  public final CustomTextView auditTime;

  @NonNull
  public final LinearLayout statusBox;

  @NonNull
  public final CustomTextView taskAudit;

  @NonNull
  public final LinearLayout taskAuditBox;

  @NonNull
  public final CustomTextView taskReport;

  @NonNull
  public final LinearLayout taskReportBox;

  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final CustomTextView username;

  /**
   * Stores each argument as given, so the binding and the layout share the same view objects; only
   * bind calls this.
   */
  private ExamineLogsItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout actionBox,
      @NonNull CustomTextView auditStatus, @NonNull CustomTextView auditTime,
      @NonNull LinearLayout statusBox, @NonNull CustomTextView taskAudit,
      @NonNull LinearLayout taskAuditBox, @NonNull CustomTextView taskReport,
      @NonNull LinearLayout taskReportBox, @NonNull RoundedImageView userAvatar,
      @NonNull CustomTextView username) {
    this.rootView = rootView;
    this.actionBox = actionBox;
    this.auditStatus = auditStatus;
    this.auditTime = auditTime;
    this.statusBox = statusBox;
    this.taskAudit = taskAudit;
    this.taskAuditBox = taskAuditBox;
    this.taskReport = taskReport;
    this.taskReportBox = taskReportBox;
    this.userAvatar = userAvatar;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamineLogsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamineLogsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation rather than by the inflater, so the
    // root is always what bind receives. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.examine_logs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamineLogsItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Example: with taskReport absent, the six lookups before it succeed and id becomes
    // R.id.taskReport. The break skips taskReportBox, userAvatar and username, and the exception
    // names taskReport.
    missingId: {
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

      id = R.id.auditTime;
      CustomTextView auditTime = ViewBindings.findChildViewById(rootView, id);
      if (auditTime == null) {
        break missingId;
      }

      id = R.id.statusBox;
      LinearLayout statusBox = ViewBindings.findChildViewById(rootView, id);
      if (statusBox == null) {
        break missingId;
      }

      id = R.id.taskAudit;
      CustomTextView taskAudit = ViewBindings.findChildViewById(rootView, id);
      if (taskAudit == null) {
        break missingId;
      }

      id = R.id.taskAuditBox;
      LinearLayout taskAuditBox = ViewBindings.findChildViewById(rootView, id);
      if (taskAuditBox == null) {
        break missingId;
      }

      id = R.id.taskReport;
      CustomTextView taskReport = ViewBindings.findChildViewById(rootView, id);
      if (taskReport == null) {
        break missingId;
      }

      id = R.id.taskReportBox;
      LinearLayout taskReportBox = ViewBindings.findChildViewById(rootView, id);
      if (taskReportBox == null) {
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

      // Reached only when all ten lookups returned views. A root that is not a RelativeLayout
      // still fails here with ClassCastException.
      return new ExamineLogsItemBinding((RelativeLayout) rootView, actionBox, auditStatus,
          auditTime, statusBox, taskAudit, taskAuditBox, taskReport, taskReportBox, userAvatar,
          username);
    }
    // getResourceName yields package:id/entry, so the message names the absent view rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
