/*
 * Wraps the item_task_step_url layout: a LinearLayout root holding three custom text views and one
 * plain TextView. Inflating goes through bind, which resolves the four ids in a fixed order. bind
 * returns an immutable holder or throws for the first id it cannot find.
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
import com.telsalia.task.R;

public final class ItemTaskStepUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView openUrl;

  @NonNull
  public final TextView setUrl;

  @NonNull
  public final CustomTextView stepNumber;

  @NonNull
  public final CustomTextView stepTitle;

  private ItemTaskStepUrlBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView openUrl,
      @NonNull TextView setUrl, @NonNull CustomTextView stepNumber,
      @NonNull CustomTextView stepTitle) {
    this.rootView = rootView;
    this.openUrl = openUrl;
    this.setUrl = setUrl;
    this.stepNumber = stepNumber;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskStepUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskStepUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. Adding happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_task_step_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskStepUrlBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break leaves this labeled block with id holding the failing id, skipping the return and
    // falling into the throw. With all four present, the block ends in the return instead.
    missingId: {
      id = R.id.openUrl;
      CustomTextView openUrl = ViewBindings.findChildViewById(rootView, id);
      if (openUrl == null) {
        break missingId;
      }

      id = R.id.setUrl;
      // setUrl is bound as a plain TextView; assigning a view of an incompatible class under this
      // id throws ClassCastException rather than taking the missing-view path.
      TextView setUrl = ViewBindings.findChildViewById(rootView, id);
      if (setUrl == null) {
        break missingId;
      }

      id = R.id.stepNumber;
      CustomTextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.stepTitle;
      CustomTextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a LinearLayout.
      return new ItemTaskStepUrlBinding((LinearLayout) rootView, openUrl, setUrl, stepNumber,
          stepTitle);
    }
    // For example, when only stepNumber is absent, openUrl and setUrl resolve, id is
    // R.id.stepNumber, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
