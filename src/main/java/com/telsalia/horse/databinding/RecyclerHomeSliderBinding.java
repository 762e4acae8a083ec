/*
 * Holds typed references to the views of the recycler_home_slider layout: a FrameLayout root, a
 * LinearLayout named sliderDots and a SliderViewPager. Callers either inflate the layout, which
 * hands the new tree to bind, or call bind on a tree they already have. bind looks up each child
 * by id and throws if one is absent, so a returned instance has every field set.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.horse.view.SliderViewPager;
import com.telsalia.horse.R;

public final class RecyclerHomeSliderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout sliderDots;

  @NonNull
  public final SliderViewPager sliderPager;

  private RecyclerHomeSliderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout sliderDots, @NonNull SliderViewPager sliderPager) {
    this.rootView = rootView;
    this.sliderDots = sliderDots;
    this.sliderPager = sliderPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerHomeSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerHomeSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. parent only supplies layout params, and the
    // view is added afterwards when asked, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.recycler_home_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerHomeSliderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the first missing
    // view for the error message.
    missingId: {
      id = R.id.sliderDots;
      LinearLayout sliderDots = ViewBindings.findChildViewById(rootView, id);
      if (sliderDots == null) {
        break missingId;
      }

      id = R.id.sliderPager;
      SliderViewPager sliderPager = ViewBindings.findChildViewById(rootView, id);
      if (sliderPager == null) {
        break missingId;
      }

      return new RecyclerHomeSliderBinding((FrameLayout) rootView, sliderDots, sliderPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
