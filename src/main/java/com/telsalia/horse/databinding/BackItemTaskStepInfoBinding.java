/*
 * Gives typed access to the four child views of the back_item_task_step_info layout, whose root is
 * a LinearLayout. inflate builds the tree and passes it to bind. bind looks up each id in turn and
 * either returns a binding with every field set or throws NullPointerException naming the first id
 * not found.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class BackItemTaskStepInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only editable view in this binding; bind looks it up first.
   */
  @NonNull
  public final EditText collectInfo;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final CustomTextView stepNumber;

  @NonNull
  public final CustomTextView stepTitle;

  private BackItemTaskStepInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText collectInfo,
      @NonNull TextView copyButton, @NonNull CustomTextView stepNumber,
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
  public static BackItemTaskStepInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackItemTaskStepInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching, when asked for, is done by the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.back_item_task_step_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order collectInfo, copyButton, stepNumber, stepTitle, and that order
   * decides which id the exception names when several are missing.
   */
  @NonNull
  public static BackItemTaskStepInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.collectInfo;
      EditText collectInfo = ViewBindings.findChildViewById(rootView, id);
      if (collectInfo == null) {
        break missingId;
      }

      id = R.id.copyButton;
      TextView copyButton = ViewBindings.findChildViewById(rootView, id);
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

      // Requires the given root to be a LinearLayout; any other class throws ClassCastException
      // here.
      return new BackItemTaskStepInfoBinding((LinearLayout) rootView, collectInfo, copyButton,
          stepNumber, stepTitle);
    }
    // Reached only by a break; it turns the failing id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
