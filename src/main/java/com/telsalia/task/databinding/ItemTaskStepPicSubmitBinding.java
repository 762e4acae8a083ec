/*
 * Binds the item_task_step_pic_submit layout, a LinearLayout root with ten required children.
 * These include two RoundedImageView views, an IconBoldView and a RelativeLayout among plain and
 * custom text views. inflate builds the view tree and passes it to bind. bind checks the children
 * one at a time and either returns a holder with every field set or throws on the first absent id.
 * After that, callers use the public final fields, so bind runs once per inflated tree.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.IconBoldView;
import com.telsalia.task.R;

public final class ItemTaskStepPicSubmitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final RelativeLayout btnCollect;

  @NonNull
  public final IconBoldView icon;

  @NonNull
  public final CustomTextView picTips;

  @NonNull
  public final LinearLayout picTipsBox;

  @NonNull
  public final RoundedImageView showCollectPic;

  @NonNull
  public final RoundedImageView showPic;

  @NonNull
  public final LinearLayout showSave;

  @NonNull
  public final CustomTextView stepNumber;

  @NonNull
  public final CustomTextView stepTitle;

  private ItemTaskStepPicSubmitBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
      @NonNull RelativeLayout btnCollect, @NonNull IconBoldView icon, @NonNull CustomTextView picTips,
      @NonNull LinearLayout picTipsBox, @NonNull RoundedImageView showCollectPic,
      @NonNull RoundedImageView showPic, @NonNull LinearLayout showSave,
      @NonNull CustomTextView stepNumber, @NonNull CustomTextView stepTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCollect = btnCollect;
    this.icon = icon;
    this.picTips = picTips;
    this.picTipsBox = picTipsBox;
    this.showCollectPic = showCollectPic;
    this.showPic = showPic;
    this.showSave = showSave;
    this.stepNumber = stepNumber;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskStepPicSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: with no parent, the root is inflated without parent layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskStepPicSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third inflate argument is always false; attaching is done by hand below, so this method
    // still gets the inflated root back rather than the parent. A true attachToParent needs a
    // non-null parent, since addView is called on it unconditionally.
    View root = inflater.inflate(R.layout.item_task_step_pic_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskStepPicSubmitBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of id name, from btnCancel to stepTitle, and each one sets
    // id before searching. That way the throw after this block knows which one failed. A break
    // jumps straight past the return.
    missingId: {
      id = R.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCollect;
      RelativeLayout btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      // The result is assigned to the declared type; a view of another class under this id would
      // throw ClassCastException here instead of breaking out.
      id = R.id.icon;
      IconBoldView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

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

      // showCollectPic and showPic share a type but have separate ids, so each must exist on its
      // own; one cannot stand in for the other.
      id = R.id.showCollectPic;
      RoundedImageView showCollectPic = ViewBindings.findChildViewById(rootView, id);
      if (showCollectPic == null) {
        break missingId;
      }

      id = R.id.showPic;
      RoundedImageView showPic = ViewBindings.findChildViewById(rootView, id);
      if (showPic == null) {
        break missingId;
      }

      id = R.id.showSave;
      LinearLayout showSave = ViewBindings.findChildViewById(rootView, id);
      if (showSave == null) {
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

      // The arguments are positional and several neighbours share a type. For example,
      // showCollectPic and showPic are both RoundedImageView, and stepNumber and stepTitle are
      // both CustomTextView. Swapping two of them would still compile but would bind the wrong
      // views, so this order must match the constructor's.
      return new ItemTaskStepPicSubmitBinding((LinearLayout) rootView, btnCancel, btnCollect, icon,
          picTips, picTipsBox, showCollectPic, showPic, showSave, stepNumber, stepTitle);
    }
    // Reached only by a break. If btnCollect were missing, btnCancel would already have been found
    // and the message would name btnCollect's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
