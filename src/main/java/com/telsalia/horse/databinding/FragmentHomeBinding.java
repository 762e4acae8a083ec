/*
 * Gives typed access to the fragment_home layout: its root FrameLayout plus the child views
 * mainRecycler, post and swipeRefresh, so callers avoid repeated lookups. Both inflate overloads
 * build the tree and pass it to bind. Callers that already have a tree call bind directly. bind
 * resolves every child before it calls the private constructor, so each field is assigned once and
 * is never null.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.horse.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final FrameLayout post;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private so that instances come only from bind, which has already checked each view against
   * null.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView mainRecycler,
      @NonNull FrameLayout post, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.mainRecycler = mainRecycler;
    this.post = post;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML have no container to be resolved
    // against, so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it. Attaching is left
    // to the next step, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // id always holds the last ID tried, so a break from this block leaves it naming the view that
    // was not found.
    missingId: {
      id = R.id.mainRecycler;
      // findChildViewById returns a generic type, so a view with this ID but another class fails
      // here with ClassCastException rather than with the missing-view error below.
      RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler == null) {
        break missingId;
      }

      id = R.id.post;
      FrameLayout post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a FrameLayout.
      return new FragmentHomeBinding((FrameLayout) rootView, mainRecycler, post, swipeRefresh);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing post
    // view is reported as a name ending in id/post.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
