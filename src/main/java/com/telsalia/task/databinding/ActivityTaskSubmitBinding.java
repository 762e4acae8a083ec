/*
 * Builds typed references to the views of the task submit screen's layout. The inflate methods
 * create the view tree from the layout resource and pass its root to bind. bind looks up each
 * required view by id and hands them to the private constructor, which stores them in final
 * fields. If any id is absent, bind throws a NullPointerException that names the resource, so a
 * layout that loses one of these ids fails at binding time.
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
import com.telsalia.horse.view.IconFontView;
import com.telsalia.task.R;

public final class ActivityTaskSubmitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout btnSubmit;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final LinearLayout menuRight;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final IconFontView share;

  @NonNull
  public final CustomTextView shareCount;

  @NonNull
  public final CustomTextView taskTips;

  @NonNull
  public final CustomTextView title;

  /**
   * Private, so bind is the only way to build an instance and every field is guaranteed non-null.
   */
  private ActivityTaskSubmitBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull ImageView back,
      @NonNull FrameLayout btnSubmit, @NonNull FrameLayout main,
      @NonNull LinearLayout menuRight, @NonNull RecyclerView recycler,
      @NonNull IconFontView share, @NonNull CustomTextView shareCount,
      @NonNull CustomTextView taskTips, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.btnSubmit = btnSubmit;
    this.main = main;
    this.menuRight = menuRight;
    this.recycler = recycler;
    this.share = share;
    this.shareCount = shareCount;
    this.taskTips = taskTips;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params; attaching is done
    // separately below, and parent must be non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.activity_task_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskSubmitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The id is set before each lookup so a break leaves it naming the failed view; with both
      // back and title missing, back is reported and title is never searched.
      id = R.id.avatar;
      // findChildViewById searches the root's children and their descendants, not the root view
      // itself.
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      FrameLayout btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Not looked up by id: the root is the main view, and a root that is not a FrameLayout fails
      // here with a ClassCastException rather than the missing-view error.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.menuRight;
      LinearLayout menuRight = ViewBindings.findChildViewById(rootView, id);
      if (menuRight == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.share;
      IconFontView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shareCount;
      CustomTextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.taskTips;
      CustomTextView taskTips = ViewBindings.findChildViewById(rootView, id);
      if (taskTips == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityTaskSubmitBinding((FrameLayout) rootView, avatar, back, btnSubmit, main,
          menuRight, recycler, share, shareCount, taskTips, title);
    }
    // Reached only through a break; the resource name makes the error readable instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
