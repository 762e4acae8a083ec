/*
 * Binds the views of the image-select layout, whose root is a FrameLayout, to typed fields. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up each required
 * child by id in a fixed order, fills main with the root itself, and constructs the binding only
 * when every lookup succeeds. Otherwise it throws with the resource name of the first view it
 * could not find. The returned fields are final, so one binding always refers to one view tree.
 */
package com.telsalia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.R;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.IconBrokenView;

public final class ActivityImageSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionBox;

  @NonNull
  public final TextView album;

  /**
   * The RecyclerView is bound without an adapter or layout manager; callers must set those before
   * it shows anything.
   */
  @NonNull
  public final RecyclerView attachRecycler;

  @NonNull
  public final TextView camera;

  /**
   * Filled in bind with the root cast to FrameLayout rather than by an id lookup, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final IconBrokenView negative;

  @NonNull
  public final LinearLayout positive;

  @NonNull
  public final RoundedImageView showPicture;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView uploadTips;

  /**
   * Private, with parameters in field order. bind is the only caller, so every argument is known
   * to be non-null.
   */
  private ActivityImageSelectBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionBox, @NonNull TextView album,
      @NonNull RecyclerView attachRecycler, @NonNull TextView camera, @NonNull FrameLayout main,
      @NonNull IconBrokenView negative, @NonNull LinearLayout positive,
      @NonNull RoundedImageView showPicture, @NonNull CustomTextView title,
      @NonNull CustomTextView uploadTips) {
    this.rootView = rootView;
    this.actionBox = actionBox;
    this.album = album;
    this.attachRecycler = attachRecycler;
    this.camera = camera;
    this.main = main;
    this.negative = negative;
    this.positive = positive;
    this.showPicture = showPicture;
    this.title = title;
    this.uploadTips = uploadTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attach. The root's layout
    // parameters are then not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false, so the parent is used only for layout parameters. Any
    // attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionBox;
      // findChildViewById is generic, so its result is cast to this local's type. A matching id on
      // a view of another class throws ClassCastException instead of taking the break.
      LinearLayout actionBox = ViewBindings.findChildViewById(rootView, id);
      if (actionBox == null) {
        break missingId;
      }

      id = R.id.album;
      TextView album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = R.id.attachRecycler;
      RecyclerView attachRecycler = ViewBindings.findChildViewById(rootView, id);
      if (attachRecycler == null) {
        break missingId;
      }

      id = R.id.camera;
      TextView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      // The root is used as it is, and no id is set, so the missing-view message can never name
      // main. A non-FrameLayout root throws ClassCastException here.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.negative;
      IconBrokenView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      LinearLayout positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.showPicture;
      RoundedImageView showPicture = ViewBindings.findChildViewById(rootView, id);
      if (showPicture == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is the last required lookup; passing it is the only way to reach the constructor
      // call.
      id = R.id.uploadTips;
      CustomTextView uploadTips = ViewBindings.findChildViewById(rootView, id);
      if (uploadTips == null) {
        break missingId;
      }

      return new ActivityImageSelectBinding((FrameLayout) rootView, actionBox, album, attachRecycler,
          camera, main, negative, positive, showPicture, title, uploadTips);
    }
    // For example, if every view up to negative is found but positive is not, id still holds
    // R.id.positive, so the message names positive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
