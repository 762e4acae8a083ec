/*
 * Gives typed access to the views of the activity_post_step layout. Callers either inflate the
 * layout through an inflate method or pass an already-inflated root to bind, and both routes end
 * in bind. bind looks up each required child by id, in a fixed order, and stops at the first one
 * that is missing. The resulting object keeps final references to the root and its children and
 * hands the root back through getRoot.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once an instance exists.
 */
public final class ActivityPostStepBinding implements ViewBinding {
  /**
   * The same object as main; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addCollectInfo;

  @NonNull
  public final LinearLayout addCollectPic;

  @NonNull
  public final LinearLayout addSetCode;

  @NonNull
  public final LinearLayout addSetData;

  @NonNull
  public final LinearLayout addSetPic;

  @NonNull
  public final LinearLayout addSetUrl;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout demo;

  /**
   * Not looked up by id: bind takes the root itself for this field.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final LinearLayout next;

  @NonNull
  public final CustomTextView nextTips;

  @NonNull
  public final ListView stepList;

  @NonNull
  public final CustomTextView title;

  /**
   * Several parameters share a type, so swapping two arguments would still compile; the argument
   * order in bind must match this parameter order.
   */
  private ActivityPostStepBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addCollectInfo, @NonNull LinearLayout addCollectPic,
      @NonNull LinearLayout addSetCode, @NonNull LinearLayout addSetData,
      @NonNull LinearLayout addSetPic, @NonNull LinearLayout addSetUrl, @NonNull ImageView back,
      @NonNull FrameLayout demo, @NonNull FrameLayout main, @NonNull LinearLayout next,
      @NonNull CustomTextView nextTips, @NonNull ListView stepList,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.addCollectInfo = addCollectInfo;
    this.addCollectPic = addCollectPic;
    this.addSetCode = addSetCode;
    this.addSetData = addSetData;
    this.addSetPic = addSetPic;
    this.addSetUrl = addSetUrl;
    this.back = back;
    this.demo = demo;
    this.main = main;
    this.next = next;
    this.nextTips = nextTips;
    this.stepList = stepList;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to build LayoutParams from,
    // so they are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so a non-null parent still supplies the root's
    // LayoutParams; the attach is done by hand below, and a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_post_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the root stays added to the parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityPostStepBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of the labeled block it still names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.addCollectInfo;
      // The declared local type fixes the generic return of findChildViewById, so a view of a
      // different class under this id fails with ClassCastException instead of the missing-view
      // message.
      LinearLayout addCollectInfo = ViewBindings.findChildViewById(rootView, id);
      if (addCollectInfo == null) {
        break missingId;
      }

      id = R.id.addCollectPic;
      LinearLayout addCollectPic = ViewBindings.findChildViewById(rootView, id);
      if (addCollectPic == null) {
        break missingId;
      }

      id = R.id.addSetCode;
      LinearLayout addSetCode = ViewBindings.findChildViewById(rootView, id);
      if (addSetCode == null) {
        break missingId;
      }

      id = R.id.addSetData;
      LinearLayout addSetData = ViewBindings.findChildViewById(rootView, id);
      if (addSetData == null) {
        break missingId;
      }

      id = R.id.addSetPic;
      LinearLayout addSetPic = ViewBindings.findChildViewById(rootView, id);
      if (addSetPic == null) {
        break missingId;
      }

      id = R.id.addSetUrl;
      LinearLayout addSetUrl = ViewBindings.findChildViewById(rootView, id);
      if (addSetUrl == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.demo;
      FrameLayout demo = ViewBindings.findChildViewById(rootView, id);
      if (demo == null) {
        break missingId;
      }

      // A cast, not a lookup; a root that is not a FrameLayout throws ClassCastException here,
      // after the eight lookups above have passed.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.next;
      LinearLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.nextTips;
      CustomTextView nextTips = ViewBindings.findChildViewById(rootView, id);
      if (nextTips == null) {
        break missingId;
      }

      id = R.id.stepList;
      ListView stepList = ViewBindings.findChildViewById(rootView, id);
      if (stepList == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new ActivityPostStepBinding((FrameLayout) rootView, addCollectInfo, addCollectPic,
          addSetCode, addSetData, addSetPic, addSetUrl, back, demo, main, next, nextTips, stepList,
          title);
    }
    // Example: if addSetData is absent, the three lookups before it pass, id is left at
    // R.id.addSetData, and the message ends with that id's resource name in package:type/entry
    // form. Views after the first missing one are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
