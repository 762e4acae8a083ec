/*
 * Binds the recycler_home_slider_item layout, a LinearLayout root holding a single
 * RoundedImageView, to typed fields. Both inflate overloads end in bind, which resolves the image
 * by id and returns a binding only when it is present.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.horse.R;

public final class RecyclerHomeSliderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView sliderImage;

  private RecyclerHomeSliderItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView sliderImage) {
    this.rootView = rootView;
    this.sliderImage = sliderImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerHomeSliderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from any container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerHomeSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_home_slider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerHomeSliderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sliderImage;
      RoundedImageView sliderImage = ViewBindings.findChildViewById(rootView, id);
      if (sliderImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the lookup only searches its descendants. A
      // root that is not a LinearLayout raises ClassCastException.
      return new RecyclerHomeSliderItemBinding((LinearLayout) rootView, sliderImage);
    }
    // Reached only by a break. getResourceName renders the id in package:type/name form, so an
    // absent image is reported as id/sliderImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
