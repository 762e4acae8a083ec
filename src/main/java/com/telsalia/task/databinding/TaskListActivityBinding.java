/*
 * Binds the task_list_activity layout, whose FrameLayout root holds an ImageView, two
 * FrameLayouts, a title text view, a TabLayout and a ViewPager. inflate builds the tree and passes
 * its root to bind. bind looks up each child by ID, fails with a NullPointerException naming the
 * first one missing, and hands the views to the private constructor.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class TaskListActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout filter;

  /**
   * Same object as rootView; bind sets both from the root.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final FrameLayout search;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final CustomTextView title;

  private TaskListActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout filter, @NonNull FrameLayout main, @NonNull ViewPager pager,
      @NonNull FrameLayout search, @NonNull TabLayout tab, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.filter = filter;
    this.main = main;
    this.pager = pager;
    this.search = search;
    this.tab = tab;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true, so the binding
   * always wraps the layout root; parent must then be non-null.
   */
  @NonNull
  public static TaskListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskListActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.filter;
      FrameLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      // main is the root itself, which findChildViewById never matches, so it is taken by casting
      // and id is left unchanged. A non-FrameLayout root throws ClassCastException here, before
      // the later lookups run.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.search;
      FrameLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the same root again, so main and getRoot() return one view.
      return new TaskListActivityBinding((FrameLayout) rootView, back, filter, main, pager, search,
          tab, title);
    }
    // Only reached after a break, so id holds back, filter, pager, search, tab or title, never
    // main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
