/*
 * Wraps the dialog_net_error_task layout in a binding whose fields point straight at its text,
 * title and two button containers. Either inflate overload builds the layout and hands the root to
 * bind. bind looks up each required child by id and returns the finished binding, or throws if one
 * is absent. All fields are set once in the private constructor, so a binding always holds the
 * views of the one tree it was built from.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class DialogNetErrorTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final CustomTextView dialogTitle;

  @NonNull
  public final LinearLayout negative;

  @NonNull
  public final LinearLayout positive;

  private DialogNetErrorTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogText,
      @NonNull CustomTextView dialogTitle, @NonNull LinearLayout negative,
      @NonNull LinearLayout positive) {
    // The root is kept private and reached only through getRoot, which the ViewBinding interface
    // requires.
    this.rootView = rootView;
    this.dialogText = dialogText;
    this.dialogTitle = dialogTitle;
    this.negative = negative;
    this.positive = positive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetErrorTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetErrorTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here and the view is added by hand below. Passing
    // true would make inflate return the parent instead of the layout root, and bind needs the
    // root. Passing parent still lets layout params be generated for the root.
    View root = inflater.inflate(R.layout.dialog_net_error_task, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetErrorTaskBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the failure path can name the missing view.
    int id;
    missingId: {
      id = R.id.dialogText;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      // The first missing view leaves the labeled block with id still naming it, so later views
      // are not checked and only that one is reported.
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.negative;
      LinearLayout negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      LinearLayout positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException here
      // rather than the missing-view error.
      return new DialogNetErrorTaskBinding((LinearLayout) rootView, dialogText, dialogTitle,
          negative, positive);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
