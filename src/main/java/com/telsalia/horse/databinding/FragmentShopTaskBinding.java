/*
 * Binds the fragment_shop_task layout, exposing its root LinearLayout, a SwipeRefreshView and a
 * ListView as final fields. inflate creates the tree and hands it to bind. bind finds both
 * children by ID before it constructs the instance, so neither field is null. Here swipeRefresh is
 * a child found by lookup, and the root must be a LinearLayout.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.horse.R;

public final class FragmentShopTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshView swipeRefresh;

  @NonNull
  public final ListView taskList;

  /**
   * Reached only from bind, after both child lookups have succeeded.
   */
  private FragmentShopTaskBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshView swipeRefresh, @NonNull ListView taskList) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.taskList = taskList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. Attaching follows separately and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_shop_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopTaskBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // id tracks the lookup in progress, so after a break it identifies which of the two views was
    // missing.
    missingId: {
      id = R.id.swipeRefresh;
      // The typed local adds a cast: a view with this ID that is not a SwipeRefreshView raises
      // ClassCastException.
      SwipeRefreshView swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.taskList;
      ListView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a LinearLayout.
      return new FragmentShopTaskBinding((LinearLayout) rootView, swipeRefresh, taskList);
    }
    // Converts the absent view's ID to its package:id/entry resource name for the exception
    // message, e.g. one ending in id/taskList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
