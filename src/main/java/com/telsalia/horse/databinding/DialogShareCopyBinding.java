/*
 * Binds the dialog_share_copy layout to typed fields for its tip text, title, close icon, copy
 * container and link text. inflate creates the tree and passes its root to bind. bind finds all
 * five children by id and builds the binding only if every one is present. It throws on the first
 * one missing. The binding is immutable after construction.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class DialogShareCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * copyTips, dialogTitle and shareLink are all CustomTextView, so any behavior that class adds
   * applies to each of them.
   */
  @NonNull
  public final CustomTextView copyTips;

  @NonNull
  public final CustomTextView dialogTitle;

  @NonNull
  public final ImageView shareClose;

  @NonNull
  public final LinearLayout shareCopy;

  @NonNull
  public final CustomTextView shareLink;

  private DialogShareCopyBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView copyTips, @NonNull CustomTextView dialogTitle,
      @NonNull ImageView shareClose, @NonNull LinearLayout shareCopy,
      @NonNull CustomTextView shareLink) {
    this.rootView = rootView;
    this.copyTips = copyTips;
    this.dialogTitle = dialogTitle;
    this.shareClose = shareClose;
    this.shareCopy = shareCopy;
    this.shareLink = shareLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root. When attachToParent is set it is
    // added to parent just after.
    View root = inflater.inflate(R.layout.dialog_share_copy, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareCopyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the failure path can name the missing view.
    int id;
    missingId: {
      // The five lookups run in field order. Each sets id first so a failure can name its view.
      id = R.id.copyTips;
      CustomTextView copyTips = ViewBindings.findChildViewById(rootView, id);
      if (copyTips == null) {
        // Breaking out of missingId skips every later lookup and the constructor, so a partial
        // binding is never built.
        break missingId;
      }

      id = R.id.dialogTitle;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.shareClose;
      ImageView shareClose = ViewBindings.findChildViewById(rootView, id);
      if (shareClose == null) {
        break missingId;
      }

      id = R.id.shareCopy;
      LinearLayout shareCopy = ViewBindings.findChildViewById(rootView, id);
      if (shareCopy == null) {
        break missingId;
      }

      id = R.id.shareLink;
      CustomTextView shareLink = ViewBindings.findChildViewById(rootView, id);
      if (shareLink == null) {
        break missingId;
      }

      // All five views were found. The root must be a LinearLayout for this cast to succeed.
      return new DialogShareCopyBinding((LinearLayout) rootView, copyTips, dialogTitle, shareClose,
          shareCopy, shareLink);
    }
    // The failing id is turned into its resource name, so the message names the view rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
