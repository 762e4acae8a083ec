/*
 * Inflates or wraps the service screen layout and keeps typed, final references to its views: two
 * images, two FrameLayout children, a RecyclerView and a CustomTextView title, plus the
 * FrameLayout root held as main. Both inflate overloads finish in bind, which searches below the
 * root for each id in field order and builds the binding through the private constructor only if
 * every view is found; otherwise it throws with the first missing id's full name.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class ActivityServiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bar;

  @NonNull
  public final FrameLayout business;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final FrameLayout qqGroup;

  @NonNull
  public final RecyclerView serviceRecycle;

  @NonNull
  public final CustomTextView title;

  /**
   * Reached only from bind, once each argument has passed its null check.
   */
  private ActivityServiceBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ImageView bar, @NonNull FrameLayout business, @NonNull FrameLayout main,
      @NonNull FrameLayout qqGroup, @NonNull RecyclerView serviceRecycle,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.bar = bar;
    this.business = business;
    this.main = main;
    this.qqGroup = qqGroup;
    this.serviceRecycle = serviceRecycle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container; use the other
    // overload when adding it to a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater; the root is added with addView afterwards, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      // The lookup is typed by the assignment, so a view with this id but another class throws
      // ClassCastException rather than returning null.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bar;
      ImageView bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.business;
      FrameLayout business = ViewBindings.findChildViewById(rootView, id);
      if (business == null) {
        break missingId;
      }

      // main is the root cast rather than a search result; a non-FrameLayout root fails here after
      // back, bar and business were already found.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.qqGroup;
      FrameLayout qqGroup = ViewBindings.findChildViewById(rootView, id);
      if (qqGroup == null) {
        break missingId;
      }

      id = R.id.serviceRecycle;
      // The binding only finds the RecyclerView; it shows no items until the caller gives it a
      // layout manager and an adapter.
      RecyclerView serviceRecycle = ViewBindings.findChildViewById(rootView, id);
      if (serviceRecycle == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again for rootView, the same object as main, so getRoot() and main refer
      // to one view.
      return new ActivityServiceBinding((FrameLayout) rootView, back, bar, business, main, qqGroup,
          serviceRecycle, title);
    }
    // Only the first absent view in lookup order is reported, by its full resource name such as
    // "com.telsalia.horse:id/qqGroup".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
