/*
 * Binds the item_task_step_info layout to four public final fields. The layout has a LinearLayout
 * root with an editable text field, a copy control, and step number and title labels. inflate
 * creates the view tree and passes its root to bind, which looks up each id in turn and either
 * builds the binding or throws, naming the first missing view.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ItemTaskStepInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An EditText, so this row holds user-editable text; bind only checks that a view of this type
   * exists under the id.
   */
  @NonNull
  public final EditText collectInfo;

  @NonNull
  public final CustomTextView copyButton;

  @NonNull
  public final CustomTextView stepNumber;

  @NonNull
  public final CustomTextView stepTitle;

  private ItemTaskStepInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText collectInfo,
      @NonNull CustomTextView copyButton, @NonNull CustomTextView stepNumber,
      @NonNull CustomTextView stepTitle) {
    this.rootView = rootView;
    this.collectInfo = collectInfo;
    this.copyButton = copyButton;
    this.stepNumber = stepNumber;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskStepInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskStepInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs; addView below
    // attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_task_step_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskStepInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is collectInfo, copyButton, stepNumber, stepTitle; a miss breaks out with id still
    // set to the view that was not found.
    missingId: {
      id = R.id.collectInfo;
      EditText collectInfo = ViewBindings.findChildViewById(rootView, id);
      if (collectInfo == null) {
        break missingId;
      }

      id = R.id.copyButton;
      CustomTextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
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

      // The cast needs the layout root to be a LinearLayout.
      return new ItemTaskStepInfoBinding((LinearLayout) rootView, collectInfo, copyButton,
          stepNumber, stepTitle);
    }
    // Turns the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
