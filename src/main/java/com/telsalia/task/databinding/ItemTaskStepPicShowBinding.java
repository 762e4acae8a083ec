/*
 * Holds typed references to the seven child views of the item_task_step_pic_show layout, whose
 * root is a LinearLayout. Both inflate overloads end in bind. bind looks up each id under the root
 * in a fixed alphabetical order. It then either builds the holder or throws, naming the first id
 * it could not find. The fields are final, so callers reuse these references with no further
 * lookups, and getRoot returns the root for placing on screen.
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

import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ItemTaskStepPicShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView picTips;

  @NonNull
  public final LinearLayout picTipsBox;

  @NonNull
  public final LinearLayout saveBox;

  @NonNull
  public final LinearLayout saveCode;

  @NonNull
  public final ImageView setPic;

  @NonNull
  public final CustomTextView stepNumber;

  @NonNull
  public final CustomTextView stepTitle;

  private ItemTaskStepPicShowBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView picTips,
      @NonNull LinearLayout picTipsBox, @NonNull LinearLayout saveBox,
      @NonNull LinearLayout saveCode, @NonNull ImageView setPic,
      @NonNull CustomTextView stepNumber, @NonNull CustomTextView stepTitle) {
    this.rootView = rootView;
    this.picTips = picTips;
    this.picTipsBox = picTipsBox;
    this.saveBox = saveBox;
    this.saveCode = saveCode;
    this.setPic = setPic;
    this.stepNumber = stepNumber;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskStepPicShowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root takes no layout params from any container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskStepPicShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attach set to false lets the parent supply the root's layout
    // params, while this method decides on adding it. When attachToParent is true the parent must
    // be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_task_step_pic_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskStepPicShowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the throw
    // with id still set to the id that failed. For example, if setPic is absent, picTips through
    // saveCode are found, id is left at R.id.setPic, and the message names that id.
    missingId: {
      id = R.id.picTips;
      CustomTextView picTips = ViewBindings.findChildViewById(rootView, id);
      if (picTips == null) {
        break missingId;
      }

      id = R.id.picTipsBox;
      LinearLayout picTipsBox = ViewBindings.findChildViewById(rootView, id);
      if (picTipsBox == null) {
        break missingId;
      }

      id = R.id.saveBox;
      LinearLayout saveBox = ViewBindings.findChildViewById(rootView, id);
      if (saveBox == null) {
        break missingId;
      }

      id = R.id.saveCode;
      LinearLayout saveCode = ViewBindings.findChildViewById(rootView, id);
      if (saveCode == null) {
        break missingId;
      }

      id = R.id.setPic;
      ImageView setPic = ViewBindings.findChildViewById(rootView, id);
      if (setPic == null) {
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

      // The cast requires the root to be a LinearLayout; any other root type fails here with
      // ClassCastException, not with the missing-view error.
      return new ItemTaskStepPicShowBinding((LinearLayout) rootView, picTips, picTipsBox, saveBox,
          saveCode, setPic, stepNumber, stepTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message. Only
    // the first missing view is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
