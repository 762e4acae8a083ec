/*
 * Binds the manage_task_item layout: a RelativeLayout root with twenty-seven required children.
 * They include frame and linear containers, icon views from two different packages, a
 * RoundedImageView, a plain View and many custom text views. bind resolves the ids one by one, in
 * the same alphabetical order in which the constructor takes them. It builds the holder only if
 * every id is found, otherwise it throws naming the first failure. Callers then reach each child
 * through the public final fields instead of searching the tree again.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.telsalia.task.R;

public final class ManageTaskItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout abnormal;

  @NonNull
  public final CustomTextView abnormalTxt;

  @NonNull
  public final LinearLayout actionBox;

  @NonNull
  public final LinearLayout auditBox;

  /**
   * auditIcon, openIcon and pauseIcon use IconFontView, while editIcon uses IconBoldView from a
   * different package. Changing a view's class in the layout means changing the type here, in the
   * constructor and in bind together.
   */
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

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup and no subclass
   * methods are available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout logsBox;

  @NonNull
  public final LinearLayout mainBox;

  @NonNull
  public final LinearLayout moreBox;

  @NonNull
  public final IconFontView openIcon;

  @NonNull
  public final LinearLayout pauseBox;

  @NonNull
  public final IconFontView pauseIcon;

  @NonNull
  public final CustomTextView pauseText;

  @NonNull
  public final CustomTextView platform;

  @NonNull
  public final RoundedImageView taskLogo;

  @NonNull
  public final CustomTextView taskNum;

  @NonNull
  public final CustomTextView taskReason;

  @NonNull
  public final CustomTextView taskReward;

  @NonNull
  public final LinearLayout taskRewardBox;

  @NonNull
  public final CustomTextView taskStatus;

  @NonNull
  public final CustomTextView taskTitle;

  @NonNull
  public final LinearLayout taskTitleBox;

  @NonNull
  public final CustomTextView taskType;

  /**
   * Takes the root plus twenty-seven children, twenty-eight parameters, in alphabetical order of
   * field name. Long runs share one type, such as taskNum, taskReason and taskReward as
   * CustomTextView. An argument placed out of order in bind would compile and silently wire the
   * wrong view.
   */
  private ManageTaskItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout abnormal,
      @NonNull CustomTextView abnormalTxt, @NonNull LinearLayout actionBox,
      @NonNull LinearLayout auditBox, @NonNull IconFontView auditIcon,
      @NonNull CustomTextView auditText, @NonNull LinearLayout cancelBox,
      @NonNull IconBoldView editIcon, @NonNull RelativeLayout infoBox, @NonNull View line,
      @NonNull LinearLayout logsBox, @NonNull LinearLayout mainBox, @NonNull LinearLayout moreBox,
      @NonNull IconFontView openIcon, @NonNull LinearLayout pauseBox,
      @NonNull IconFontView pauseIcon, @NonNull CustomTextView pauseText,
      @NonNull CustomTextView platform, @NonNull RoundedImageView taskLogo,
      @NonNull CustomTextView taskNum, @NonNull CustomTextView taskReason,
      @NonNull CustomTextView taskReward, @NonNull LinearLayout taskRewardBox,
      @NonNull CustomTextView taskStatus, @NonNull CustomTextView taskTitle,
      @NonNull LinearLayout taskTitleBox, @NonNull CustomTextView taskType) {
    this.rootView = rootView;
    this.abnormal = abnormal;
    this.abnormalTxt = abnormalTxt;
    this.actionBox = actionBox;
    this.auditBox = auditBox;
    this.auditIcon = auditIcon;
    this.auditText = auditText;
    this.cancelBox = cancelBox;
    this.editIcon = editIcon;
    this.infoBox = infoBox;
    this.line = line;
    this.logsBox = logsBox;
    this.mainBox = mainBox;
    this.moreBox = moreBox;
    this.openIcon = openIcon;
    this.pauseBox = pauseBox;
    this.pauseIcon = pauseIcon;
    this.pauseText = pauseText;
    this.platform = platform;
    this.taskLogo = taskLogo;
    this.taskNum = taskNum;
    this.taskReason = taskReason;
    this.taskReward = taskReward;
    this.taskRewardBox = taskRewardBox;
    this.taskStatus = taskStatus;
    this.taskTitle = taskTitle;
    this.taskTitleBox = taskTitleBox;
    this.taskType = taskType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaving out the parent gives a root with no parent layout params and attaches it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; the root is added by hand below.
    // That step requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.manage_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageTaskItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each step sets id before searching, so a break from this labeled block reaches the throw
    // with id naming the lookup that failed. A break also skips the return, so no holder is built
    // with a null field.
    missingId: {
      id = R.id.abnormal;
      // findChildViewById searches beneath the root, not the root itself, so an id placed on the
      // RelativeLayout root would count as missing here.
      FrameLayout abnormal = ViewBindings.findChildViewById(rootView, id);
      if (abnormal == null) {
        break missingId;
      }

      id = R.id.abnormalTxt;
      CustomTextView abnormalTxt = ViewBindings.findChildViewById(rootView, id);
      if (abnormalTxt == null) {
        break missingId;
      }

      id = R.id.actionBox;
      LinearLayout actionBox = ViewBindings.findChildViewById(rootView, id);
      if (actionBox == null) {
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
      IconBoldView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.infoBox;
      RelativeLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.line;
      // Because the local is typed View, only absence can fail this step; unlike the typed
      // lookups, no class mismatch is possible.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.logsBox;
      LinearLayout logsBox = ViewBindings.findChildViewById(rootView, id);
      if (logsBox == null) {
        break missingId;
      }

      id = R.id.mainBox;
      LinearLayout mainBox = ViewBindings.findChildViewById(rootView, id);
      if (mainBox == null) {
        break missingId;
      }

      id = R.id.moreBox;
      LinearLayout moreBox = ViewBindings.findChildViewById(rootView, id);
      if (moreBox == null) {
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

      id = R.id.platform;
      CustomTextView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.taskLogo;
      // Assignment to RoundedImageView checks the view's class; a view of another type under this
      // id throws ClassCastException rather than the missing-view exception.
      RoundedImageView taskLogo = ViewBindings.findChildViewById(rootView, id);
      if (taskLogo == null) {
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

      id = R.id.taskReward;
      CustomTextView taskReward = ViewBindings.findChildViewById(rootView, id);
      if (taskReward == null) {
        break missingId;
      }

      id = R.id.taskRewardBox;
      // taskReward and taskRewardBox are distinct ids checked separately; finding one says nothing
      // about the other.
      LinearLayout taskRewardBox = ViewBindings.findChildViewById(rootView, id);
      if (taskRewardBox == null) {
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

      id = R.id.taskType;
      CustomTextView taskType = ViewBindings.findChildViewById(rootView, id);
      if (taskType == null) {
        break missingId;
      }

      // The argument list repeats the lookup order exactly. The cast requires the layout's root to
      // be a RelativeLayout, otherwise it throws ClassCastException after all twenty-seven lookups
      // have succeeded.
      return new ManageTaskItemBinding((RelativeLayout) rootView, abnormal, abnormalTxt, actionBox,
          auditBox, auditIcon, auditText, cancelBox, editIcon, infoBox, line, logsBox, mainBox,
          moreBox, openIcon, pauseBox, pauseIcon, pauseText, platform, taskLogo, taskNum,
          taskReason, taskReward, taskRewardBox, taskStatus, taskTitle, taskTitleBox, taskType);
    }
    // Only the first failure is reported. For example, if taskReward is absent, the twenty-one
    // earlier lookups succeed, the twenty-second breaks out, and the message names taskReward.
    // taskRewardBox through taskType are never searched, so a second missing id shows up only
    // after the first is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
