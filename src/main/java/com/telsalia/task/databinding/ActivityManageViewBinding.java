/*
 * Wires the views of the activity_manage_view layout into typed, final fields, so callers can
 * reach them without doing their own lookups. Both inflate overloads build the view tree without
 * letting the inflater attach it, add it to the parent themselves when asked, and then hand the
 * root to bind. bind looks up each required child id in a fixed order beneath the root. The first
 * id it cannot find ends the search and becomes a NullPointerException that names that id. Only
 * when every lookup succeeds does bind call the private constructor, so a built instance never
 * holds a null field. The root itself is cast to FrameLayout and serves both as the value of
 * getRoot and as the main field.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ActivityManageViewBinding implements ViewBinding {
  /**
   * Holds the same object as main, and lets getRoot return the root already typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is a final reference to the view with the same-named id. Once an
   * instance exists, all of them are non-null.
   */
  @NonNull
  public final CustomTextView arrowRight;

  @NonNull
  public final ImageView back;

  /**
   * Bound as a plain View, so callers get only View methods unless they cast it themselves.
   */
  @NonNull
  public final View center;

  @NonNull
  public final LinearLayout infoBox;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final LinearLayout taskBrowse;

  @NonNull
  public final LinearLayout taskEdit;

  @NonNull
  public final CustomTextView taskFailed;

  @NonNull
  public final LinearLayout taskFailedBox;

  @NonNull
  public final LinearLayout taskFast;

  @NonNull
  public final CustomTextView taskID;

  @NonNull
  public final CustomTextView taskIng;

  @NonNull
  public final LinearLayout taskIngBox;

  @NonNull
  public final CustomTextView taskLog;

  @NonNull
  public final CustomTextView taskNum;

  @NonNull
  public final LinearLayout taskNumBox;

  @NonNull
  public final LinearLayout taskOutput;

  @NonNull
  public final LinearLayout taskPackage;

  @NonNull
  public final CustomTextView taskPass;

  @NonNull
  public final LinearLayout taskPassBox;

  @NonNull
  public final CustomTextView taskPlatform;

  @NonNull
  public final CustomTextView taskReward;

  @NonNull
  public final LinearLayout taskRewardBox;

  /**
   * Typed as FrameLayout, unlike the task*Box containers, which are LinearLayout. If the layout
   * changes this element's type, the lookup in bind must change with it.
   */
  @NonNull
  public final FrameLayout taskShare;

  @NonNull
  public final CustomTextView taskTitle;

  @NonNull
  public final LinearLayout taskTitleBox;

  @NonNull
  public final LinearLayout taskTop;

  @NonNull
  public final CustomTextView taskType;

  @NonNull
  public final CustomTextView taskView;

  @NonNull
  public final LinearLayout taskViewBox;

  @NonNull
  public final CustomTextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor copies the references without checking them again.
   */
  private ActivityManageViewBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView arrowRight, @NonNull ImageView back, @NonNull View center,
      @NonNull LinearLayout infoBox, @NonNull FrameLayout main, @NonNull LinearLayout taskBrowse,
      @NonNull LinearLayout taskEdit, @NonNull CustomTextView taskFailed,
      @NonNull LinearLayout taskFailedBox, @NonNull LinearLayout taskFast,
      @NonNull CustomTextView taskID, @NonNull CustomTextView taskIng,
      @NonNull LinearLayout taskIngBox, @NonNull CustomTextView taskLog,
      @NonNull CustomTextView taskNum, @NonNull LinearLayout taskNumBox,
      @NonNull LinearLayout taskOutput, @NonNull LinearLayout taskPackage,
      @NonNull CustomTextView taskPass, @NonNull LinearLayout taskPassBox,
      @NonNull CustomTextView taskPlatform, @NonNull CustomTextView taskReward,
      @NonNull LinearLayout taskRewardBox, @NonNull FrameLayout taskShare,
      @NonNull CustomTextView taskTitle, @NonNull LinearLayout taskTitleBox,
      @NonNull LinearLayout taskTop, @NonNull CustomTextView taskType,
      @NonNull CustomTextView taskView, @NonNull LinearLayout taskViewBox,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.back = back;
    this.center = center;
    this.infoBox = infoBox;
    this.main = main;
    this.taskBrowse = taskBrowse;
    this.taskEdit = taskEdit;
    this.taskFailed = taskFailed;
    this.taskFailedBox = taskFailedBox;
    this.taskFast = taskFast;
    this.taskID = taskID;
    this.taskIng = taskIng;
    this.taskIngBox = taskIngBox;
    this.taskLog = taskLog;
    this.taskNum = taskNum;
    this.taskNumBox = taskNumBox;
    this.taskOutput = taskOutput;
    this.taskPackage = taskPackage;
    this.taskPass = taskPass;
    this.taskPassBox = taskPassBox;
    this.taskPlatform = taskPlatform;
    this.taskReward = taskReward;
    this.taskRewardBox = taskRewardBox;
    this.taskShare = taskShare;
    this.taskTitle = taskTitle;
    this.taskTitleBox = taskTitleBox;
    this.taskTop = taskTop;
    this.taskType = taskType;
    this.taskView = taskView;
    this.taskViewBox = taskViewBox;
    this.title = title;
  }

  /**
   * Returns the root that was inflated or bound, the same instance held in main.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no parent from which to build LayoutParams for the
   * root's layout_ attributes, and nothing is attached.
   */
  @NonNull
  public static ActivityManageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets LayoutParams that suit it; attaching is
   * done by addView below instead. A true attachToParent therefore needs a non-null parent, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static ActivityManageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manage_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is bound whether or not it was attached, so a missing child fails the same way in
    // both cases. When attachToParent is true, the root stays in the parent even if bind throws.
    return bind(root);
  }

  /**
   * Accepts any root whose tree holds all the listed ids, not only one made by inflate. The root
   * must itself be a FrameLayout.
   */
  @NonNull
  public static ActivityManageViewBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which names the view in the exception below.
    int id;
    missingId: {
      id = R.id.arrowRight;
      // findChildViewById is generic, so the cast to CustomTextView happens at this assignment. If
      // the layout changes this element to another view type, the result is a ClassCastException
      // rather than the missing-id path.
      CustomTextView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.infoBox;
      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      // main is the root itself and is not looked up. A root that is not a FrameLayout throws
      // ClassCastException here, but only after the four lookups above pass, because a missing
      // child breaks out before this cast.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.taskBrowse;
      LinearLayout taskBrowse = ViewBindings.findChildViewById(rootView, id);
      if (taskBrowse == null) {
        break missingId;
      }

      id = R.id.taskEdit;
      LinearLayout taskEdit = ViewBindings.findChildViewById(rootView, id);
      if (taskEdit == null) {
        break missingId;
      }

      id = R.id.taskFailed;
      CustomTextView taskFailed = ViewBindings.findChildViewById(rootView, id);
      if (taskFailed == null) {
        break missingId;
      }

      id = R.id.taskFailedBox;
      LinearLayout taskFailedBox = ViewBindings.findChildViewById(rootView, id);
      if (taskFailedBox == null) {
        break missingId;
      }

      id = R.id.taskFast;
      LinearLayout taskFast = ViewBindings.findChildViewById(rootView, id);
      if (taskFast == null) {
        break missingId;
      }

      id = R.id.taskID;
      CustomTextView taskID = ViewBindings.findChildViewById(rootView, id);
      if (taskID == null) {
        break missingId;
      }

      id = R.id.taskIng;
      CustomTextView taskIng = ViewBindings.findChildViewById(rootView, id);
      if (taskIng == null) {
        break missingId;
      }

      id = R.id.taskIngBox;
      LinearLayout taskIngBox = ViewBindings.findChildViewById(rootView, id);
      if (taskIngBox == null) {
        break missingId;
      }

      id = R.id.taskLog;
      CustomTextView taskLog = ViewBindings.findChildViewById(rootView, id);
      if (taskLog == null) {
        break missingId;
      }

      id = R.id.taskNum;
      CustomTextView taskNum = ViewBindings.findChildViewById(rootView, id);
      if (taskNum == null) {
        break missingId;
      }

      id = R.id.taskNumBox;
      LinearLayout taskNumBox = ViewBindings.findChildViewById(rootView, id);
      if (taskNumBox == null) {
        break missingId;
      }

      id = R.id.taskOutput;
      LinearLayout taskOutput = ViewBindings.findChildViewById(rootView, id);
      if (taskOutput == null) {
        break missingId;
      }

      id = R.id.taskPackage;
      LinearLayout taskPackage = ViewBindings.findChildViewById(rootView, id);
      if (taskPackage == null) {
        break missingId;
      }

      id = R.id.taskPass;
      CustomTextView taskPass = ViewBindings.findChildViewById(rootView, id);
      if (taskPass == null) {
        break missingId;
      }

      id = R.id.taskPassBox;
      LinearLayout taskPassBox = ViewBindings.findChildViewById(rootView, id);
      if (taskPassBox == null) {
        break missingId;
      }

      id = R.id.taskPlatform;
      CustomTextView taskPlatform = ViewBindings.findChildViewById(rootView, id);
      if (taskPlatform == null) {
        break missingId;
      }

      id = R.id.taskReward;
      CustomTextView taskReward = ViewBindings.findChildViewById(rootView, id);
      if (taskReward == null) {
        break missingId;
      }

      id = R.id.taskRewardBox;
      LinearLayout taskRewardBox = ViewBindings.findChildViewById(rootView, id);
      if (taskRewardBox == null) {
        break missingId;
      }

      id = R.id.taskShare;
      FrameLayout taskShare = ViewBindings.findChildViewById(rootView, id);
      if (taskShare == null) {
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

      id = R.id.taskTop;
      LinearLayout taskTop = ViewBindings.findChildViewById(rootView, id);
      if (taskTop == null) {
        break missingId;
      }

      id = R.id.taskType;
      CustomTextView taskType = ViewBindings.findChildViewById(rootView, id);
      if (taskType == null) {
        break missingId;
      }

      id = R.id.taskView;
      CustomTextView taskView = ViewBindings.findChildViewById(rootView, id);
      if (taskView == null) {
        break missingId;
      }

      id = R.id.taskViewBox;
      LinearLayout taskViewBox = ViewBindings.findChildViewById(rootView, id);
      if (taskViewBox == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root is cast again and passed as both
      // rootView and main, so those two fields hold the same object.
      return new ActivityManageViewBinding((FrameLayout) rootView, arrowRight, back, center,
          infoBox, main, taskBrowse, taskEdit, taskFailed, taskFailedBox, taskFast, taskID, taskIng,
          taskIngBox, taskLog, taskNum, taskNumBox, taskOutput, taskPackage, taskPass, taskPassBox,
          taskPlatform, taskReward, taskRewardBox, taskShare, taskTitle, taskTitleBox, taskTop,
          taskType, taskView, taskViewBox, title);
    }
    // id still holds the value set just before the failed lookup, so only the first missing view
    // is reported. For example, if taskLog is absent, getResourceName gives a name ending in
    // id/taskLog, and the ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The view's resource name is appended to a fixed prefix. Because NullPointerException is
    // unchecked, callers need no throws clause, and a layout mismatch shows up at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
