/*
 * Binds the fragment_home_simple layout, exposing its root FrameLayout and the child views post,
 * recycler and refresh as typed final fields. inflate builds the tree from the layout resource and
 * hands it to bind, which checks every child before construction. A returned instance therefore
 * never holds a null view. refresh is typed as SwipeRefreshView, so the view with that ID must be
 * an instance of that class.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.horse.R;

public final class FragmentHomeSimpleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout post;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshView refresh;

  /**
   * Stores the views as given without checks; bind is the only caller and has already rejected
   * nulls.
   */
  private FragmentHomeSimpleBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout post,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshView refresh) {
    this.rootView = rootView;
    this.post = post;
    this.recycler = recycler;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater; it is handled below so that a parent
    // given only for layout parameters is not also joined to.
    View root = inflater.inflate(R.layout.fragment_home_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSimpleBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // The three lookups run in the order post, recycler, refresh, and the first failure ends the
    // block with id still set to that view's ID.
    missingId: {
      id = R.id.post;
      FrameLayout post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      // The typed local adds a cast, so a view with this ID that is not a SwipeRefreshView throws
      // ClassCastException instead of the missing-view exception.
      SwipeRefreshView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      return new FragmentHomeSimpleBinding((FrameLayout) rootView, post, recycler, refresh);
    }
    // Reached only through a break. The message then carries the resource name of the first absent
    // view, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
