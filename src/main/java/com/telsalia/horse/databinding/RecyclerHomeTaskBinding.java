/*
 * Wraps the recycler_home_task layout: a LinearLayout root with a MyGridView named gridTask and a
 * CustomTextView named moreTask. inflate builds the tree and delegates to bind. bind checks
 * gridTask before moreTask and throws on the first one it cannot find, so callers never receive a
 * binding with a null view.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.view.MyGridView;
import com.telsalia.horse.R;

public final class RecyclerHomeTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyGridView gridTask;

  @NonNull
  public final CustomTextView moreTask;

  /**
   * Private so that instances only come from bind, which has already verified every argument.
   */
  private RecyclerHomeTaskBinding(@NonNull LinearLayout rootView, @NonNull MyGridView gridTask,
      @NonNull CustomTextView moreTask) {
    this.rootView = rootView;
    this.gridTask = gridTask;
    this.moreTask = moreTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerHomeTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerHomeTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent. It
    // also keeps the view from being added twice when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_home_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerHomeTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gridTask;
      MyGridView gridTask = ViewBindings.findChildViewById(rootView, id);
      if (gridTask == null) {
        break missingId;
      }

      // Reassigning id here is what makes a missing moreTask, rather than gridTask, appear in the
      // exception text.
      id = R.id.moreTask;
      CustomTextView moreTask = ViewBindings.findChildViewById(rootView, id);
      if (moreTask == null) {
        break missingId;
      }

      return new RecyclerHomeTaskBinding((LinearLayout) rootView, gridTask, moreTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
