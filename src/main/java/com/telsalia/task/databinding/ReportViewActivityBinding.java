/*
 * Gives typed access to the views of the report_view_activity layout, with the root FrameLayout
 * reachable both through getRoot() and the main field. One inflate overload delegates to the
 * other, which ends in bind. bind looks up back, customer, customerBox, msgList, reportPlea and
 * title beneath the root, in that order. The binding is constructed only when all six are present;
 * otherwise bind throws with the name of the first absent id.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ReportViewActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CustomTextView customer;

  @NonNull
  public final LinearLayout customerBox;

  /**
   * Refers to the root view itself, not a child found by id.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ListView msgList;

  @NonNull
  public final LinearLayout reportPlea;

  @NonNull
  public final CustomTextView title;

  private ReportViewActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull CustomTextView customer, @NonNull LinearLayout customerBox,
      @NonNull FrameLayout main, @NonNull ListView msgList, @NonNull LinearLayout reportPlea,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.customer = customer;
    this.customerBox = customerBox;
    this.main = main;
    this.msgList = msgList;
    this.reportPlea = reportPlea;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.report_view_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportViewActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.customer;
      CustomTextView customer = ViewBindings.findChildViewById(rootView, id);
      if (customer == null) {
        break missingId;
      }

      id = R.id.customerBox;
      LinearLayout customerBox = ViewBindings.findChildViewById(rootView, id);
      if (customerBox == null) {
        break missingId;
      }

      // findChildViewById looks only under the root, so the root is cast directly; this also
      // checks it is a FrameLayout before the remaining lookups run.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.msgList;
      ListView msgList = ViewBindings.findChildViewById(rootView, id);
      if (msgList == null) {
        break missingId;
      }

      id = R.id.reportPlea;
      LinearLayout reportPlea = ViewBindings.findChildViewById(rootView, id);
      if (reportPlea == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ReportViewActivityBinding((FrameLayout) rootView, back, customer, customerBox,
          main, msgList, reportPlea, title);
    }
    // If msgList were the first missing view, id would be R.id.msgList here, since back, customer
    // and customerBox had already been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
