/*
 * Binds the item_task_post_step layout to three public final fields. The layout has a LinearLayout
 * root holding a step number, a step type name and an IconFontView. inflate builds the tree and
 * hands its root to bind, which looks up each id and throws when one is absent.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.task.R;

public final class ItemTaskPostStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain TextView, unlike the CustomTextView field beside it, so any TextView found under this
   * id is accepted.
   */
  @NonNull
  public final TextView stepNumber;

  @NonNull
  public final CustomTextView stepTypeName;

  @NonNull
  public final IconFontView subStep;

  private ItemTaskPostStepBinding(@NonNull LinearLayout rootView, @NonNull TextView stepNumber,
      @NonNull CustomTextView stepTypeName, @NonNull IconFontView subStep) {
    this.rootView = rootView;
    this.stepNumber = stepNumber;
    this.stepTypeName = stepTypeName;
    this.subStep = subStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskPostStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskPostStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is false, so the returned view stays the layout root
    // that bind needs; addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task_post_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskPostStepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Looks up stepNumber, then stepTypeName, then subStep; the first null leaves its id in id and
    // skips the constructor.
    missingId: {
      id = R.id.stepNumber;
      TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.stepTypeName;
      CustomTextView stepTypeName = ViewBindings.findChildViewById(rootView, id);
      if (stepTypeName == null) {
        break missingId;
      }

      id = R.id.subStep;
      IconFontView subStep = ViewBindings.findChildViewById(rootView, id);
      if (subStep == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException.
      return new ItemTaskPostStepBinding((LinearLayout) rootView, stepNumber, stepTypeName,
          subStep);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
