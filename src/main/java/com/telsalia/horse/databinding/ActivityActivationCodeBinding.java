/*
 * Inflates or wraps the activation-code screen layout and holds typed, final references to its
 * views. Both inflate overloads end in bind, which looks up each required child by id in a fixed
 * order and builds the binding only when all of them are present; otherwise it throws, naming the
 * first id it could not find. The root must be a FrameLayout, and it is exposed twice, through
 * getRoot() and through the main field.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.horse.R;

public final class ActivityActivationCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bar;

  @NonNull
  public final ListView list;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final FrameLayout mine;

  @NonNull
  public final SwipeRefreshView refresh;

  @NonNull
  public final CustomTextView title;

  /**
   * Private, so every instance comes from bind, after each view has been found and checked
   * non-null.
   */
  private ActivityActivationCodeBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ImageView bar, @NonNull ListView list, @NonNull FrameLayout main,
      @NonNull FrameLayout mine, @NonNull SwipeRefreshView refresh, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.bar = bar;
    this.list = list;
    this.main = main;
    this.mine = mine;
    this.refresh = refresh;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, so use
    // the three-argument form when the view will sit inside a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true; passing parent still lets
    // its layout params apply, and the separate addView below does the attaching, so a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_activation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivationCodeBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      // The generic lookup takes its type from the assignment, so a view with this id but another
      // class fails with ClassCastException rather than coming back null.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bar;
      ImageView bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // main is the root itself rather than a child, so it needs no lookup; a root that is not a
      // FrameLayout throws ClassCastException here, after back, bar and list were already found.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.mine;
      FrameLayout mine = ViewBindings.findChildViewById(rootView, id);
      if (mine == null) {
        break missingId;
      }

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

      return new ActivityActivationCodeBinding((FrameLayout) rootView, back, bar, list, main, mine,
          refresh, title);
    }
    // Only the first absent view in lookup order is reported, by its full resource name such as
    // "com.telsalia.horse:id/back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
