/*
 * Binds the task image selection layout to typed view references. inflate builds the tree from
 * R.layout.activity_task_image_select and calls bind, which resolves nine child views by id:
 * action and camera/album controls, the attachment RecyclerView, the picture preview, the buttons
 * and the text views. Every field is final and set once in the private constructor. A binding
 * therefore only exists if every required view was found. main and getRoot return the same root
 * FrameLayout.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ActivityTaskImageSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionBox;

  @NonNull
  public final CustomTextView album;

  @NonNull
  public final RecyclerView attachRecycler;

  @NonNull
  public final CustomTextView camera;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ImageView negative;

  @NonNull
  public final LinearLayout positive;

  @NonNull
  public final RoundedImageView showPicture;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView uploadTips;

  private ActivityTaskImageSelectBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionBox, @NonNull CustomTextView album,
      @NonNull RecyclerView attachRecycler, @NonNull CustomTextView camera,
      @NonNull FrameLayout main, @NonNull ImageView negative, @NonNull LinearLayout positive,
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
  public static ActivityTaskImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the inflated root rather than the parent.
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_task_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskImageSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id and then breaks out of the block if the view is
    // absent. The code after the block can then report exactly which view was missing. The order
    // of the checks decides which name is reported when several views are missing.
    missingId: {
      id = R.id.actionBox;
      LinearLayout actionBox = ViewBindings.findChildViewById(rootView, id);
      if (actionBox == null) {
        break missingId;
      }

      id = R.id.album;
      CustomTextView album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = R.id.attachRecycler;
      RecyclerView attachRecycler = ViewBindings.findChildViewById(rootView, id);
      if (attachRecycler == null) {
        break missingId;
      }

      id = R.id.camera;
      CustomTextView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the children of rootView, so the root cannot
      // be found that way. It is cast instead, and a non-FrameLayout root fails with
      // ClassCastException.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.negative;
      ImageView negative = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.uploadTips;
      CustomTextView uploadTips = ViewBindings.findChildViewById(rootView, id);
      if (uploadTips == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as main, so both fields refer
      // to one object.
      return new ActivityTaskImageSelectBinding((FrameLayout) rootView, actionBox, album,
          attachRecycler, camera, main, negative, positive, showPicture, title, uploadTips);
    }
    // Example: if actionBox, album, attachRecycler and camera are found but negative is not, id
    // still holds R.id.negative. The message then ends with that id's full resource name in
    // package:id/entry form. getResourceName itself throws if id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
