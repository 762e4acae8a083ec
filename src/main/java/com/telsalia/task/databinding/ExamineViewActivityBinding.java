/*
 * Gives typed access to the examine_view_activity screen. Under a FrameLayout root sit a title,
 * back and bar images, an audit pager with toLeft and toRight images, a leftAndRight layout, and
 * pass, fail, success and failure boxes, each with a text view. Both inflate overloads create the
 * tree and delegate to bind, which looks up sixteen children by id in a fixed order, takes main
 * from the root itself, and throws on the first view it cannot find. main and getRoot() return the
 * same FrameLayout.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ExamineViewActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * auditBox is a child found by id and is distinct from main, which is the root. Both are
   * FrameLayout, so confusing the two still compiles.
   */
  @NonNull
  public final FrameLayout auditBox;

  @NonNull
  public final ViewPager auditPager;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bar;

  @NonNull
  public final LinearLayout failBox;

  @NonNull
  public final CustomTextView failTxt;

  @NonNull
  public final LinearLayout failure;

  @NonNull
  public final CustomTextView failureTxt;

  @NonNull
  public final RelativeLayout leftAndRight;

  /**
   * Set from rootView in bind rather than found by lookup, so it is the very object getRoot()
   * returns.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final LinearLayout passBox;

  @NonNull
  public final CustomTextView passTxt;

  @NonNull
  public final LinearLayout success;

  @NonNull
  public final CustomTextView successTxt;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final ImageView toLeft;

  @NonNull
  public final ImageView toRight;

  /**
   * Argument order must match the call in bind. Many parameters share the CustomTextView,
   * LinearLayout or ImageView types, so swapping two still compiles and silently binds the wrong
   * view to a field.
   */
  private ExamineViewActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout auditBox, @NonNull ViewPager auditPager, @NonNull ImageView back,
      @NonNull ImageView bar, @NonNull LinearLayout failBox, @NonNull CustomTextView failTxt,
      @NonNull LinearLayout failure, @NonNull CustomTextView failureTxt,
      @NonNull RelativeLayout leftAndRight, @NonNull FrameLayout main,
      @NonNull LinearLayout passBox, @NonNull CustomTextView passTxt,
      @NonNull LinearLayout success, @NonNull CustomTextView successTxt,
      @NonNull CustomTextView title, @NonNull ImageView toLeft, @NonNull ImageView toRight) {
    this.rootView = rootView;
    this.auditBox = auditBox;
    this.auditPager = auditPager;
    this.back = back;
    this.bar = bar;
    this.failBox = failBox;
    this.failTxt = failTxt;
    this.failure = failure;
    this.failureTxt = failureTxt;
    this.leftAndRight = leftAndRight;
    this.main = main;
    this.passBox = passBox;
    this.passTxt = passTxt;
    this.success = success;
    this.successTxt = successTxt;
    this.title = title;
    this.toLeft = toLeft;
    this.toRight = toRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamineViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamineViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root is what bind receives, then adds it to parent if asked.
    // Passing attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.examine_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamineViewActivityBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Example: if failTxt is absent, auditBox, auditPager, back, bar and failBox are found first,
    // and id is R.id.failTxt when the break fires. The ten later lookups never run.
    missingId: {
      id = R.id.auditBox;
      FrameLayout auditBox = ViewBindings.findChildViewById(rootView, id);
      if (auditBox == null) {
        break missingId;
      }

      id = R.id.auditPager;
      ViewPager auditPager = ViewBindings.findChildViewById(rootView, id);
      if (auditPager == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bar;
      ImageView bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.failBox;
      LinearLayout failBox = ViewBindings.findChildViewById(rootView, id);
      if (failBox == null) {
        break missingId;
      }

      id = R.id.failTxt;
      CustomTextView failTxt = ViewBindings.findChildViewById(rootView, id);
      if (failTxt == null) {
        break missingId;
      }

      id = R.id.failure;
      LinearLayout failure = ViewBindings.findChildViewById(rootView, id);
      if (failure == null) {
        break missingId;
      }

      id = R.id.failureTxt;
      CustomTextView failureTxt = ViewBindings.findChildViewById(rootView, id);
      if (failureTxt == null) {
        break missingId;
      }

      id = R.id.leftAndRight;
      RelativeLayout leftAndRight = ViewBindings.findChildViewById(rootView, id);
      if (leftAndRight == null) {
        break missingId;
      }

      // findChildViewById searches only descendants, so the root cannot be found by its own id and
      // is reused as main. No break happens here, so the id left from leftAndRight is never
      // reported wrongly.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.passBox;
      LinearLayout passBox = ViewBindings.findChildViewById(rootView, id);
      if (passBox == null) {
        break missingId;
      }

      id = R.id.passTxt;
      CustomTextView passTxt = ViewBindings.findChildViewById(rootView, id);
      if (passTxt == null) {
        break missingId;
      }

      id = R.id.success;
      LinearLayout success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }

      id = R.id.successTxt;
      CustomTextView successTxt = ViewBindings.findChildViewById(rootView, id);
      if (successTxt == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toLeft;
      ImageView toLeft = ViewBindings.findChildViewById(rootView, id);
      if (toLeft == null) {
        break missingId;
      }

      id = R.id.toRight;
      ImageView toRight = ViewBindings.findChildViewById(rootView, id);
      if (toRight == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The cast requires the screen's root to be
      // a FrameLayout.
      return new ExamineViewActivityBinding((FrameLayout) rootView, auditBox, auditPager, back, bar,
          failBox, failTxt, failure, failureTxt, leftAndRight, main, passBox, passTxt, success,
          successTxt, title, toLeft, toRight);
    }
    // The resource name, of the form package:id/entry, tells which of the sixteen views the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
