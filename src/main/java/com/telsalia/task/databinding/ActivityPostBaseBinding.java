/*
 * Gives typed access to the views of the activity_post_base layout, several of which are EditText
 * inputs whose text a caller can read directly. The inflate overloads build the tree, never let
 * the inflater attach it, add it to the parent when asked, and always finish in bind. bind checks
 * each required id in order and stops at the first one that is absent, reporting that id's
 * resource name in a NullPointerException. When every view is present, bind passes them all to the
 * private constructor. The root must be a FrameLayout and is stored twice: as rootView for getRoot
 * and as main.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ActivityPostBaseBinding implements ViewBinding {
  /**
   * Holds the same object as main and gives getRoot its FrameLayout return type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every field below is final and set once by the constructor. If a layout change removes one of
   * these ids, bind fails rather than leaving the field null.
   */
  @NonNull
  public final LinearLayout auditLimitBox;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout balanceBox;

  @NonNull
  public final ImageView balanceIcon;

  @NonNull
  public final CustomTextView balanceName;

  @NonNull
  public final FrameLayout clear;

  /**
   * The only RelativeLayout field here. The cast in bind depends on the layout keeping this
   * element a RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout depositBox;

  @NonNull
  public final CustomTextView depositTips;

  @NonNull
  public final CustomTextView depositTitle;

  @NonNull
  public final LinearLayout incomeBox;

  @NonNull
  public final ImageView incomeIcon;

  @NonNull
  public final CustomTextView incomeName;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final CustomTextView moneyTotal;

  @NonNull
  public final CustomTextView moneyUnit;

  @NonNull
  public final LinearLayout next;

  /**
   * One of five EditText fields, along with taskDeposit, taskNum, taskReward and taskTitle. These
   * are the editable text fields bound by this class.
   */
  @NonNull
  public final EditText platform;

  @NonNull
  public final CustomTextView platformTips;

  /**
   * Bound separately from repeatNoBox, just as repeatYes is bound separately from repeatYesBox, so
   * callers can reach both the image and its container.
   */
  @NonNull
  public final ImageView repeatNo;

  @NonNull
  public final LinearLayout repeatNoBox;

  @NonNull
  public final ImageView repeatYes;

  @NonNull
  public final LinearLayout repeatYesBox;

  @NonNull
  public final LinearLayout submitLimitBox;

  @NonNull
  public final CustomTextView taskAuditLimit;

  @NonNull
  public final EditText taskDeposit;

  @NonNull
  public final EditText taskNum;

  @NonNull
  public final EditText taskReward;

  @NonNull
  public final CustomTextView taskSubmitLimit;

  @NonNull
  public final EditText taskTitle;

  @NonNull
  public final CustomTextView taskTitleTips;

  /**
   * A FrameLayout looked up by id, distinct from main, which is the root.
   */
  @NonNull
  public final FrameLayout template;

  @NonNull
  public final CustomTextView title;

  /**
   * Private, so the only way to get an instance is through bind, after all its null checks. The
   * arguments are stored as given.
   */
  private ActivityPostBaseBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout auditLimitBox, @NonNull ImageView back,
      @NonNull LinearLayout balanceBox, @NonNull ImageView balanceIcon,
      @NonNull CustomTextView balanceName, @NonNull FrameLayout clear,
      @NonNull RelativeLayout depositBox, @NonNull CustomTextView depositTips,
      @NonNull CustomTextView depositTitle, @NonNull LinearLayout incomeBox,
      @NonNull ImageView incomeIcon, @NonNull CustomTextView incomeName, @NonNull FrameLayout main,
      @NonNull CustomTextView moneyTotal, @NonNull CustomTextView moneyUnit,
      @NonNull LinearLayout next, @NonNull EditText platform, @NonNull CustomTextView platformTips,
      @NonNull ImageView repeatNo, @NonNull LinearLayout repeatNoBox, @NonNull ImageView repeatYes,
      @NonNull LinearLayout repeatYesBox, @NonNull LinearLayout submitLimitBox,
      @NonNull CustomTextView taskAuditLimit, @NonNull EditText taskDeposit,
      @NonNull EditText taskNum, @NonNull EditText taskReward,
      @NonNull CustomTextView taskSubmitLimit, @NonNull EditText taskTitle,
      @NonNull CustomTextView taskTitleTips, @NonNull FrameLayout template,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.auditLimitBox = auditLimitBox;
    this.back = back;
    this.balanceBox = balanceBox;
    this.balanceIcon = balanceIcon;
    this.balanceName = balanceName;
    this.clear = clear;
    this.depositBox = depositBox;
    this.depositTips = depositTips;
    this.depositTitle = depositTitle;
    this.incomeBox = incomeBox;
    this.incomeIcon = incomeIcon;
    this.incomeName = incomeName;
    this.main = main;
    this.moneyTotal = moneyTotal;
    this.moneyUnit = moneyUnit;
    this.next = next;
    this.platform = platform;
    this.platformTips = platformTips;
    this.repeatNo = repeatNo;
    this.repeatNoBox = repeatNoBox;
    this.repeatYes = repeatYes;
    this.repeatYesBox = repeatYesBox;
    this.submitLimitBox = submitLimitBox;
    this.taskAuditLimit = taskAuditLimit;
    this.taskDeposit = taskDeposit;
    this.taskNum = taskNum;
    this.taskReward = taskReward;
    this.taskSubmitLimit = taskSubmitLimit;
    this.taskTitle = taskTitle;
    this.taskTitleTips = taskTitleTips;
    this.template = template;
    this.title = title;
  }

  /**
   * Returns the root passed to bind; the constructor also stores it as main.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root therefore gets no LayoutParams from a
   * parent, and the caller places it, for example through setContentView.
   */
  @NonNull
  public static ActivityPostBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands the parent to the inflater with attach set to false, so LayoutParams are built for that
   * parent while adding the view is left to addView below. A true attachToParent with a null
   * parent fails at addView with NullPointerException.
   */
  @NonNull
  public static ActivityPostBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_post_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching. If a child is missing, the exception comes from here, and
    // the root has already been added to the parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any FrameLayout root whose tree contains every listed id. Nothing is cached, so each
   * call repeats all the lookups.
   */
  @NonNull
  public static ActivityPostBaseBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which names the view in the exception below.
    int id;
    missingId: {
      id = R.id.auditLimitBox;
      // findChildViewById is generic, so the cast to LinearLayout happens at this assignment. A
      // view of another type with this id throws ClassCastException rather than taking the
      // missing-id path.
      LinearLayout auditLimitBox = ViewBindings.findChildViewById(rootView, id);
      if (auditLimitBox == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.balanceBox;
      LinearLayout balanceBox = ViewBindings.findChildViewById(rootView, id);
      if (balanceBox == null) {
        break missingId;
      }

      id = R.id.balanceIcon;
      ImageView balanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (balanceIcon == null) {
        break missingId;
      }

      id = R.id.balanceName;
      CustomTextView balanceName = ViewBindings.findChildViewById(rootView, id);
      if (balanceName == null) {
        break missingId;
      }

      id = R.id.clear;
      FrameLayout clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.depositBox;
      RelativeLayout depositBox = ViewBindings.findChildViewById(rootView, id);
      if (depositBox == null) {
        break missingId;
      }

      id = R.id.depositTips;
      CustomTextView depositTips = ViewBindings.findChildViewById(rootView, id);
      if (depositTips == null) {
        break missingId;
      }

      id = R.id.depositTitle;
      CustomTextView depositTitle = ViewBindings.findChildViewById(rootView, id);
      if (depositTitle == null) {
        break missingId;
      }

      id = R.id.incomeBox;
      LinearLayout incomeBox = ViewBindings.findChildViewById(rootView, id);
      if (incomeBox == null) {
        break missingId;
      }

      id = R.id.incomeIcon;
      ImageView incomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (incomeIcon == null) {
        break missingId;
      }

      id = R.id.incomeName;
      CustomTextView incomeName = ViewBindings.findChildViewById(rootView, id);
      if (incomeName == null) {
        break missingId;
      }

      // The root is used as main without a lookup. A root that is not a FrameLayout throws
      // ClassCastException here, but only once the twelve lookups above have passed.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.moneyTotal;
      CustomTextView moneyTotal = ViewBindings.findChildViewById(rootView, id);
      if (moneyTotal == null) {
        break missingId;
      }

      id = R.id.moneyUnit;
      CustomTextView moneyUnit = ViewBindings.findChildViewById(rootView, id);
      if (moneyUnit == null) {
        break missingId;
      }

      id = R.id.next;
      LinearLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.platform;
      // Cast to EditText, so a subclass of EditText in the layout still binds, while a
      // non-EditText view with this id throws ClassCastException.
      EditText platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.platformTips;
      CustomTextView platformTips = ViewBindings.findChildViewById(rootView, id);
      if (platformTips == null) {
        break missingId;
      }

      id = R.id.repeatNo;
      ImageView repeatNo = ViewBindings.findChildViewById(rootView, id);
      if (repeatNo == null) {
        break missingId;
      }

      id = R.id.repeatNoBox;
      LinearLayout repeatNoBox = ViewBindings.findChildViewById(rootView, id);
      if (repeatNoBox == null) {
        break missingId;
      }

      id = R.id.repeatYes;
      ImageView repeatYes = ViewBindings.findChildViewById(rootView, id);
      if (repeatYes == null) {
        break missingId;
      }

      id = R.id.repeatYesBox;
      LinearLayout repeatYesBox = ViewBindings.findChildViewById(rootView, id);
      if (repeatYesBox == null) {
        break missingId;
      }

      id = R.id.submitLimitBox;
      LinearLayout submitLimitBox = ViewBindings.findChildViewById(rootView, id);
      if (submitLimitBox == null) {
        break missingId;
      }

      id = R.id.taskAuditLimit;
      CustomTextView taskAuditLimit = ViewBindings.findChildViewById(rootView, id);
      if (taskAuditLimit == null) {
        break missingId;
      }

      id = R.id.taskDeposit;
      EditText taskDeposit = ViewBindings.findChildViewById(rootView, id);
      if (taskDeposit == null) {
        break missingId;
      }

      id = R.id.taskNum;
      EditText taskNum = ViewBindings.findChildViewById(rootView, id);
      if (taskNum == null) {
        break missingId;
      }

      id = R.id.taskReward;
      EditText taskReward = ViewBindings.findChildViewById(rootView, id);
      if (taskReward == null) {
        break missingId;
      }

      id = R.id.taskSubmitLimit;
      CustomTextView taskSubmitLimit = ViewBindings.findChildViewById(rootView, id);
      if (taskSubmitLimit == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      EditText taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.taskTitleTips;
      CustomTextView taskTitleTips = ViewBindings.findChildViewById(rootView, id);
      if (taskTitleTips == null) {
        break missingId;
      }

      id = R.id.template;
      FrameLayout template = ViewBindings.findChildViewById(rootView, id);
      if (template == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again and passed as both
      // rootView and main, so the two fields are the same object.
      return new ActivityPostBaseBinding((FrameLayout) rootView, auditLimitBox, back, balanceBox,
          balanceIcon, balanceName, clear, depositBox, depositTips, depositTitle, incomeBox,
          incomeIcon, incomeName, main, moneyTotal, moneyUnit, next, platform, platformTips,
          repeatNo, repeatNoBox, repeatYes, repeatYesBox, submitLimitBox, taskAuditLimit,
          taskDeposit, taskNum, taskReward, taskSubmitLimit, taskTitle, taskTitleTips, template,
          title);
    }
    // id still holds the last id assigned, which is the one that failed. For example, if moneyUnit
    // is absent, the message ends in id/moneyUnit, and the ids after it, from next onward, are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to a fixed prefix. Because NullPointerException is unchecked,
    // callers of bind and inflate need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
