/*
 * Binds the back_item_manage_task layout, a RelativeLayout row with eighteen required child views,
 * to final fields. inflate inflates the row and delegates to bind. bind searches for each child
 * beneath the root in the order of the field list and throws on the first one absent, so a binding
 * exists only when all eighteen were found. No main field aliases the root; it is reached only
 * through getRoot. The children mix layout boxes, CustomTextView labels, IconFontView and
 * IconBoldView icons and a RoundedImageView logo, each typed as the layout must declare it.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.IconBoldView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.horse.R;

public final class BackItemManageTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionBox;

  @NonNull
  public final CustomTextView arrowRight;

  @NonNull
  public final LinearLayout auditBox;

  @NonNull
  public final IconFontView auditIcon;

  @NonNull
  public final CustomTextView auditText;

  @NonNull
  public final LinearLayout cancelBox;

  @NonNull
  public final IconBoldView editIcon;

  @NonNull
  public final RelativeLayout infoBox;

  @NonNull
  public final RoundedImageView logo;

  @NonNull
  public final IconFontView openIcon;

  @NonNull
  public final LinearLayout pauseBox;

  @NonNull
  public final IconFontView pauseIcon;

  @NonNull
  public final CustomTextView pauseText;

  @NonNull
  public final CustomTextView taskNum;

  @NonNull
  public final CustomTextView taskReason;

  @NonNull
  public final CustomTextView taskStatus;

  @NonNull
  public final CustomTextView taskTitle;

  @NonNull
  public final LinearLayout taskTitleBox;

  /**
   * Takes the root plus eighteen children in the order bind finds them. Being private, only bind
   * can supply them, so no field is ever null.
   */
  private BackItemManageTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionBox, @NonNull CustomTextView arrowRight,
      @NonNull LinearLayout auditBox, @NonNull IconFontView auditIcon,
      @NonNull CustomTextView auditText, @NonNull LinearLayout cancelBox,
      @NonNull IconBoldView editIcon, @NonNull RelativeLayout infoBox,
      @NonNull RoundedImageView logo, @NonNull IconFontView openIcon,
      @NonNull LinearLayout pauseBox, @NonNull IconFontView pauseIcon,
      @NonNull CustomTextView pauseText, @NonNull CustomTextView taskNum,
      @NonNull CustomTextView taskReason, @NonNull CustomTextView taskStatus,
      @NonNull CustomTextView taskTitle, @NonNull LinearLayout taskTitleBox) {
    this.rootView = rootView;
    this.actionBox = actionBox;
    this.arrowRight = arrowRight;
    this.auditBox = auditBox;
    this.auditIcon = auditIcon;
    this.auditText = auditText;
    this.cancelBox = cancelBox;
    this.editIcon = editIcon;
    this.infoBox = infoBox;
    this.logo = logo;
    this.openIcon = openIcon;
    this.pauseBox = pauseBox;
    this.pauseIcon = pauseIcon;
    this.pauseText = pauseText;
    this.taskNum = taskNum;
    this.taskReason = taskReason;
    this.taskStatus = taskStatus;
    this.taskTitle = taskTitle;
    this.taskTitleBox = taskTitleBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackItemManageTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root comes back detached, and the layout params of its root
    // element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackItemManageTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent build the row's layout params while the inflater
    // leaves the row unattached. Attachment, if wanted, happens through addView and needs parent
    // non-null.
    View root = inflater.inflate(R.layout.back_item_manage_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackItemManageTaskBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path and skips the
    // remaining lookups; the return inside the block is the only way out on success.
    missingId: {
      id = R.id.actionBox;
      LinearLayout actionBox = ViewBindings.findChildViewById(rootView, id);
      if (actionBox == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      CustomTextView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.auditBox;
      LinearLayout auditBox = ViewBindings.findChildViewById(rootView, id);
      if (auditBox == null) {
        break missingId;
      }

      id = R.id.auditIcon;
      IconFontView auditIcon = ViewBindings.findChildViewById(rootView, id);
      if (auditIcon == null) {
        break missingId;
      }

      id = R.id.auditText;
      CustomTextView auditText = ViewBindings.findChildViewById(rootView, id);
      if (auditText == null) {
        break missingId;
      }

      id = R.id.cancelBox;
      LinearLayout cancelBox = ViewBindings.findChildViewById(rootView, id);
      if (cancelBox == null) {
        break missingId;
      }

      id = R.id.editIcon;
      // editIcon is declared as IconBoldView, while the other icons are IconFontView. A view with
      // this id of an incompatible class fails at this assignment with ClassCastException, not
      // with the missing-view message.
      IconBoldView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.infoBox;
      // infoBox is a nested RelativeLayout found beneath the root and is a different view from the
      // root, even though they share a type.
      RelativeLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.logo;
      RoundedImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.openIcon;
      IconFontView openIcon = ViewBindings.findChildViewById(rootView, id);
      if (openIcon == null) {
        break missingId;
      }

      id = R.id.pauseBox;
      LinearLayout pauseBox = ViewBindings.findChildViewById(rootView, id);
      if (pauseBox == null) {
        break missingId;
      }

      id = R.id.pauseIcon;
      IconFontView pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = R.id.pauseText;
      CustomTextView pauseText = ViewBindings.findChildViewById(rootView, id);
      if (pauseText == null) {
        break missingId;
      }

      id = R.id.taskNum;
      CustomTextView taskNum = ViewBindings.findChildViewById(rootView, id);
      if (taskNum == null) {
        break missingId;
      }

      id = R.id.taskReason;
      CustomTextView taskReason = ViewBindings.findChildViewById(rootView, id);
      if (taskReason == null) {
        break missingId;
      }

      id = R.id.taskStatus;
      CustomTextView taskStatus = ViewBindings.findChildViewById(rootView, id);
      if (taskStatus == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      CustomTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.taskTitleBox;
      LinearLayout taskTitleBox = ViewBindings.findChildViewById(rootView, id);
      if (taskTitleBox == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Seven CustomTextView, five
      // LinearLayout and three IconFontView arguments share types, so a swap would still compile
      // and bind the wrong views.
      return new BackItemManageTaskBinding((RelativeLayout) rootView, actionBox, arrowRight,
          auditBox, auditIcon, auditText, cancelBox, editIcon, infoBox, logo, openIcon, pauseBox,
          pauseIcon, pauseText, taskNum, taskReason, taskStatus, taskTitle, taskTitleBox);
    }
    // Reached only through a break, with id set to the failing lookup. For example, if actionBox
    // through pauseText are found but taskNum is not, the message names taskNum and taskReason
    // onward are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
