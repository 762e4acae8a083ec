/*
 * Binds the common_refresh_footer layout, whose LinearLayout root holds six child views found by
 * id, to typed public fields. inflate builds the tree and passes its root to bind, which looks up
 * every child, stops at the first one missing, and otherwise constructs the binding. The fields
 * are final and set once; the class holds nothing else and does not touch the views' content.
 */
package com.telsalia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.R;
import com.telsalia.base.view.CustomTextView;

public final class CommonRefreshFooterBinding implements ViewBinding {
  /**
   * Only reference to the root; no public field repeats it, so callers reach it through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyBox;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout footerBox;

  @NonNull
  public final ProgressBar footerProgress;

  @NonNull
  public final CustomTextView footerText;

  private CommonRefreshFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyBox, @NonNull ImageView emptyImage, @NonNull TextView emptyText,
      @NonNull LinearLayout footerBox, @NonNull ProgressBar footerProgress,
      @NonNull CustomTextView footerText) {
    this.rootView = rootView;
    this.emptyBox = emptyBox;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.footerBox = footerBox;
    this.footerProgress = footerProgress;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the tree detached; the caller adds getRoot() wherever
    // it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which is what bind
    // expects, even when a parent is passed.
    View root = inflater.inflate(R.layout.common_refresh_footer, parent, false);
    if (attachToParent) {
      // parent must not be null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRefreshFooterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.emptyBox;
      LinearLayout emptyBox = ViewBindings.findChildViewById(rootView, id);
      if (emptyBox == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.footerBox;
      LinearLayout footerBox = ViewBindings.findChildViewById(rootView, id);
      if (footerBox == null) {
        break missingId;
      }

      id = R.id.footerProgress;
      ProgressBar footerProgress = ViewBindings.findChildViewById(rootView, id);
      if (footerProgress == null) {
        break missingId;
      }

      id = R.id.footerText;
      CustomTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all six lookups succeed, so a root of
      // another type passes every lookup and then fails with ClassCastException.
      return new CommonRefreshFooterBinding((LinearLayout) rootView, emptyBox, emptyImage,
          emptyText, footerBox, footerProgress, footerText);
    }
    // Example: with emptyBox present and emptyImage missing, the block exits at the second check
    // and the message names emptyImage; the later four views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
