/*
 * Collects the ten child views of the report_view_item layout into final fields beneath a
 * LinearLayout root. Callers obtain an instance either by inflating the layout or by passing an
 * inflated root to bind. Both routes end in the same sequence of id lookups followed by the
 * private constructor. The fields are final and set once, so a binding keeps the views it found
 * even if the tree changes later.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ReportViewItemBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the view given to bind, narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView boxLeft;

  @NonNull
  public final ImageView boxRight;

  @NonNull
  public final RoundedImageView fromAvatar;

  @NonNull
  public final CustomTextView message;

  @NonNull
  public final LinearLayout msgBox;

  @NonNull
  public final CustomTextView nickname;

  @NonNull
  public final RoundedImageView picMessage1;

  @NonNull
  public final RoundedImageView picMessage2;

  @NonNull
  public final RoundedImageView picMessage3;

  @NonNull
  public final RoundedImageView toAvatar;

  /**
   * Only bind calls this, and only after all ten lookups returned non-null views.
   */
  private ReportViewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView boxLeft,
      @NonNull ImageView boxRight, @NonNull RoundedImageView fromAvatar,
      @NonNull CustomTextView message, @NonNull LinearLayout msgBox,
      @NonNull CustomTextView nickname, @NonNull RoundedImageView picMessage1,
      @NonNull RoundedImageView picMessage2, @NonNull RoundedImageView picMessage3,
      @NonNull RoundedImageView toAvatar) {
    this.rootView = rootView;
    this.boxLeft = boxLeft;
    this.boxRight = boxRight;
    this.fromAvatar = fromAvatar;
    this.message = message;
    this.msgBox = msgBox;
    this.nickname = nickname;
    this.picMessage1 = picMessage1;
    this.picMessage2 = picMessage2;
    this.picMessage3 = picMessage3;
    this.toAvatar = toAvatar;
  }

  /**
   * The layout root; the ten public fields are all found beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false keeps the layout root as the return value while
    // using parent for layout params.
    View root = inflater.inflate(R.layout.report_view_item, parent, false);
    // Calling addView separately needs a non-null parent whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportViewItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step overwrites id before searching; with boxLeft through picMessage1 present and
      // picMessage2 missing, the break leaves id equal to R.id.picMessage2.
      id = R.id.boxLeft;
      ImageView boxLeft = ViewBindings.findChildViewById(rootView, id);
      if (boxLeft == null) {
        break missingId;
      }

      id = R.id.boxRight;
      ImageView boxRight = ViewBindings.findChildViewById(rootView, id);
      if (boxRight == null) {
        break missingId;
      }

      id = R.id.fromAvatar;
      RoundedImageView fromAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fromAvatar == null) {
        break missingId;
      }

      id = R.id.message;
      CustomTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.msgBox;
      LinearLayout msgBox = ViewBindings.findChildViewById(rootView, id);
      if (msgBox == null) {
        break missingId;
      }

      id = R.id.nickname;
      CustomTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // The three image views are looked up separately, and each is required; one missing image
      // stops the whole bind.
      id = R.id.picMessage1;
      RoundedImageView picMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (picMessage1 == null) {
        break missingId;
      }

      id = R.id.picMessage2;
      RoundedImageView picMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (picMessage2 == null) {
        break missingId;
      }

      id = R.id.picMessage3;
      RoundedImageView picMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (picMessage3 == null) {
        break missingId;
      }

      id = R.id.toAvatar;
      RoundedImageView toAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toAvatar == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout fails with
      // ClassCastException only after all lookups succeed.
      return new ReportViewItemBinding((LinearLayout) rootView, boxLeft, boxRight, fromAvatar,
          message, msgBox, nickname, picMessage1, picMessage2, picMessage3, toAvatar);
    }
    // The exception carries the full resource name of the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
