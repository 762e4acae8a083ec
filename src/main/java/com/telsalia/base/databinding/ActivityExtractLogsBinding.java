/*
 * Binds the views of the extract-logs layout, whose root is a FrameLayout, to typed fields. Both
 * inflate overloads inflate the layout and pass the root to bind. bind finds back, filter, list,
 * refresh and title by id in that order, uses the root itself as main, and throws with the
 * resource name of the first missing view.
 */
package com.telsalia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.R;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.base.view.SwipeRefreshView;

public final class ActivityExtractLogsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconFontView back;

  @NonNull
  public final FrameLayout filter;

  @NonNull
  public final ListView list;

  /**
   * The same object as the root: bind assigns the root here without looking it up by id.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final SwipeRefreshView refresh;

  @NonNull
  public final CustomTextView title;

  /**
   * Private, so a binding exists only after bind has found every required view.
   */
  private ActivityExtractLogsBinding(@NonNull FrameLayout rootView, @NonNull IconFontView back,
      @NonNull FrameLayout filter, @NonNull ListView list, @NonNull FrameLayout main,
      @NonNull SwipeRefreshView refresh, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.filter = filter;
    this.list = list;
    this.main = main;
    this.refresh = refresh;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtractLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtractLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. The addView below
    // attaches the root when it is asked to, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_extract_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtractLogsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      IconFontView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.filter;
      FrameLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.list;
      // The cast to ListView happens at this assignment because findChildViewById is generic. A
      // view with this id but a different class throws ClassCastException instead of being
      // reported as missing.
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is never missing, so this step sets no id. The cast throws ClassCastException if
      // the root is not a FrameLayout.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.refresh;
      SwipeRefreshView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityExtractLogsBinding((FrameLayout) rootView, back, filter, list, main,
          refresh, title);
    }
    // For example, if back, filter and list are found but refresh is not, id is still
    // R.id.refresh, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
