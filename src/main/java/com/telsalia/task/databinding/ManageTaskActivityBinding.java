/*
 * Binds the manage_task_activity layout, whose FrameLayout root carries a back ImageView, header
 * and title text views, a ViewPager, a TabLayout and a second FrameLayout. bind resolves six
 * children by id in a fixed order. The field main is taken from the root itself rather than from a
 * lookup. The result is a holder of final references, returned by either inflate overload or by
 * bind directly.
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

public final class ManageTaskActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CustomTextView headerTips;

  /**
   * Not a separate child: bind fills it with the root cast to FrameLayout, so main and getRoot()
   * return the same view.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final FrameLayout post;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final CustomTextView title;

  private ManageTaskActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull CustomTextView headerTips, @NonNull FrameLayout main, @NonNull ViewPager pager,
      @NonNull FrameLayout post, @NonNull TabLayout tab, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.headerTips = headerTips;
    this.main = main;
    this.pager = pager;
    this.post = post;
    this.tab = tab;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageTaskActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageTaskActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. attachToParent true
    // requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.manage_task_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageTaskActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Ids are checked in alphabetical order, with main handled in its slot by a cast. Any break
    // leaves the block with id at the failed entry, skipping the return.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.headerTips;
      CustomTextView headerTips = ViewBindings.findChildViewById(rootView, id);
      if (headerTips == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the given root, never the root itself. A view
      // whose id sits on the root cannot be found that way, so main is taken by casting rootView
      // directly, and no null check is needed.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.post;
      FrameLayout post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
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

      // The root is cast twice, once here and once for main, so both arguments hold the same
      // instance.
      return new ManageTaskActivityBinding((FrameLayout) rootView, back, headerTips, main, pager,
          post, tab, title);
    }
    // Only the first missing id is named. If pager is absent, back and headerTips are found, main
    // is set, and the error names pager without checking post, tab or title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
