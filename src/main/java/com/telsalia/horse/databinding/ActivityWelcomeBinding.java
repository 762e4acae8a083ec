/*
 * Binds the views of the activity_welcome layout, whose root is a FrameLayout, to final fields.
 * inflate inflates the layout and hands its root to bind. bind looks for imageFirst, imageWelcome,
 * splashAds, splashBox and splashFooter beneath the root in that order and throws on the first one
 * absent. main is not looked up: it is the root cast to FrameLayout, so main and getRoot refer to
 * the same view.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.horse.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final RoundedImageView imageWelcome;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final FrameLayout splashAds;

  @NonNull
  public final LinearLayout splashBox;

  @NonNull
  public final LinearLayout splashFooter;

  private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageFirst,
      @NonNull RoundedImageView imageWelcome, @NonNull FrameLayout main,
      @NonNull FrameLayout splashAds, @NonNull LinearLayout splashBox,
      @NonNull LinearLayout splashFooter) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageWelcome = imageWelcome;
    this.main = main;
    this.splashAds = splashAds;
    this.splashBox = splashBox;
    this.splashFooter = splashFooter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the returned root is detached and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the layout through the inflater. Passing parent still lets its layout
    // params apply, and the addView below requires parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.imageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.imageWelcome;
      RoundedImageView imageWelcome = ViewBindings.findChildViewById(rootView, id);
      if (imageWelcome == null) {
        break missingId;
      }

      // Cast rather than looked up since main names the root; a root of another type throws
      // ClassCastException before splashAds is checked.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.splashAds;
      FrameLayout splashAds = ViewBindings.findChildViewById(rootView, id);
      if (splashAds == null) {
        break missingId;
      }

      id = R.id.splashBox;
      LinearLayout splashBox = ViewBindings.findChildViewById(rootView, id);
      if (splashBox == null) {
        break missingId;
      }

      id = R.id.splashFooter;
      LinearLayout splashFooter = ViewBindings.findChildViewById(rootView, id);
      if (splashFooter == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((FrameLayout) rootView, imageFirst, imageWelcome, main,
          splashAds, splashBox, splashFooter);
    }
    // Only reached by a break, with id set to the first id whose lookup returned null. For
    // example, a layout lacking splashBox reports splashBox, and splashFooter is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
