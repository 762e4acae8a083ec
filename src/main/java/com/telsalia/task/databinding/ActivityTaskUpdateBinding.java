/*
 * Binds the task update screen's layout, whose root is a RelativeLayout, to typed fields for its
 * dialog, download and progress views. inflate creates the tree from the layout resource and calls
 * bind. bind resolves the views in a fixed order and stops at the first missing one. The private
 * constructor stores the results once, and getRoot and main both return the root. A layout change
 * that removes any of these ids fails at binding time with the missing id's name, instead of
 * surfacing later as a null field.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ActivityTaskUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnBrowser;

  @NonNull
  public final LinearLayout dialog;

  @NonNull
  public final LinearLayout dialogCenter;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final CustomTextView dialogDesc;

  @NonNull
  public final CustomTextView dialogTips;

  @NonNull
  public final CustomTextView dialogTitle;

  @NonNull
  public final LinearLayout downBox;

  @NonNull
  public final CustomTextView downRate;

  @NonNull
  public final CustomTextView downTxt;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressBox;

  /**
   * Several parameters share a type, such as the six CustomTextViews and four LinearLayouts, so
   * swapping two arguments in bind's call would compile but wire the wrong views to the fields.
   */
  private ActivityTaskUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnBrowser, @NonNull LinearLayout dialog,
      @NonNull LinearLayout dialogCenter, @NonNull ImageView dialogClose,
      @NonNull CustomTextView dialogDesc, @NonNull CustomTextView dialogTips,
      @NonNull CustomTextView dialogTitle, @NonNull LinearLayout downBox,
      @NonNull CustomTextView downRate, @NonNull CustomTextView downTxt,
      @NonNull RelativeLayout main, @NonNull ProgressBar progress,
      @NonNull LinearLayout progressBox) {
    this.rootView = rootView;
    this.btnBrowser = btnBrowser;
    this.dialog = dialog;
    this.dialogCenter = dialogCenter;
    this.dialogClose = dialogClose;
    this.dialogDesc = dialogDesc;
    this.dialogTips = dialogTips;
    this.dialogTitle = dialogTitle;
    this.downBox = downBox;
    this.downRate = downRate;
    this.downTxt = downTxt;
    this.main = main;
    this.progress = progress;
    this.progressBox = progressBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent, leaving the root detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching so the parent only shapes layout params; when
    // attachToParent is true the root is added here instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so the returned views are already in the parent when one
    // was requested.
    return bind(root);
  }

  @NonNull
  public static ActivityTaskUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and each writes id first, so if dialog and progress are both
      // missing the exception names dialog and the later lookups never run.
      id = R.id.btnBrowser;
      // Finds views among the root's descendants only; the root itself is never matched, which is
      // why main is handled separately.
      CustomTextView btnBrowser = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowser == null) {
        break missingId;
      }

      id = R.id.dialog;
      LinearLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.dialogCenter;
      LinearLayout dialogCenter = ViewBindings.findChildViewById(rootView, id);
      if (dialogCenter == null) {
        break missingId;
      }

      id = R.id.dialogClose;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialogDesc;
      CustomTextView dialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogDesc == null) {
        break missingId;
      }

      id = R.id.dialogTips;
      CustomTextView dialogTips = ViewBindings.findChildViewById(rootView, id);
      if (dialogTips == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.downBox;
      LinearLayout downBox = ViewBindings.findChildViewById(rootView, id);
      if (downBox == null) {
        break missingId;
      }

      id = R.id.downRate;
      CustomTextView downRate = ViewBindings.findChildViewById(rootView, id);
      if (downRate == null) {
        break missingId;
      }

      id = R.id.downTxt;
      CustomTextView downTxt = ViewBindings.findChildViewById(rootView, id);
      if (downTxt == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws a ClassCastException here, before the remaining
      // lookups.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBox;
      LinearLayout progressBox = ViewBindings.findChildViewById(rootView, id);
      if (progressBox == null) {
        break missingId;
      }

      return new ActivityTaskUpdateBinding((RelativeLayout) rootView, btnBrowser, dialog,
          dialogCenter, dialogClose, dialogDesc, dialogTips, dialogTitle, downBox, downRate,
          downTxt, main, progress, progressBox);
    }
    // Only reached after a failed lookup; the resource name turns the stored id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
