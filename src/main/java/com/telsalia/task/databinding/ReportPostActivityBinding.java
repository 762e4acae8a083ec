/*
 * Wraps the report_post_activity layout in an object whose fields point straight at its views. The
 * inflate overloads create the view tree and defer to bind. bind resolves each required child by
 * id beneath the root, treats the root itself as the main field, and builds the instance only
 * after every lookup succeeds. A missing child stops binding with an exception naming that id, so
 * a returned binding never holds a null field.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ReportPostActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout auditPic;

  @NonNull
  public final ImageView back;

  /**
   * Same object as rootView, because bind fills both from the root it was given.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final LinearLayout next;

  @NonNull
  public final CustomTextView picTips;

  @NonNull
  public final EditText reportReason;

  @NonNull
  public final LinearLayout selectImage;

  @NonNull
  public final RoundedImageView showPic;

  @NonNull
  public final LinearLayout stepImageBox;

  @NonNull
  public final CustomTextView textTips;

  @NonNull
  public final CustomTextView title;

  /**
   * rootView and main arrive as two references to one FrameLayout.
   */
  private ReportPostActivityBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout auditPic,
      @NonNull ImageView back, @NonNull FrameLayout main, @NonNull LinearLayout next,
      @NonNull CustomTextView picTips, @NonNull EditText reportReason,
      @NonNull LinearLayout selectImage, @NonNull RoundedImageView showPic,
      @NonNull LinearLayout stepImageBox, @NonNull CustomTextView textTips,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.auditPic = auditPic;
    this.back = back;
    this.main = main;
    this.next = next;
    this.picTips = picTips;
    this.reportReason = reportReason;
    this.selectImage = selectImage;
    this.showPic = showPic;
    this.stepImageBox = stepImageBox;
    this.textTips = textTips;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportPostActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container; the result is detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportPostActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater still sees parent, so layout params match it, but it does not attach; with
    // attachToRoot true it would return parent instead of the layout root.
    View root = inflater.inflate(R.layout.report_post_activity, parent, false);
    // A null parent with attachToParent true fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportPostActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so a layout missing several
      // views reports only the earliest of them.
      id = R.id.auditPic;
      LinearLayout auditPic = ViewBindings.findChildViewById(rootView, id);
      if (auditPic == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // main is the root rather than a descendant, and findChildViewById searches only beneath the
      // root, so the root is taken by a cast instead; a root that is not a FrameLayout fails here
      // with ClassCastException.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.next;
      LinearLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.picTips;
      CustomTextView picTips = ViewBindings.findChildViewById(rootView, id);
      if (picTips == null) {
        break missingId;
      }

      id = R.id.reportReason;
      EditText reportReason = ViewBindings.findChildViewById(rootView, id);
      if (reportReason == null) {
        break missingId;
      }

      id = R.id.selectImage;
      LinearLayout selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.showPic;
      RoundedImageView showPic = ViewBindings.findChildViewById(rootView, id);
      if (showPic == null) {
        break missingId;
      }

      id = R.id.stepImageBox;
      LinearLayout stepImageBox = ViewBindings.findChildViewById(rootView, id);
      if (stepImageBox == null) {
        break missingId;
      }

      id = R.id.textTips;
      CustomTextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ReportPostActivityBinding((FrameLayout) rootView, auditPic, back, main, next,
          picTips, reportReason, selectImage, showPic, stepImageBox, textTips, title);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
