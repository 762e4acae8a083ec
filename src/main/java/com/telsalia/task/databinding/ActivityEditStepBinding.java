/*
 * Binds the views of the activity_edit_step layout into typed fields. inflate builds the layout
 * and passes its root to bind. bind looks up each required child by id in a fixed order and stops
 * at the first one that is missing, throwing with that view's resource name. When all children are
 * found, the private constructor stores them. The root FrameLayout fills both getRoot and the main
 * field.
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

public final class ActivityEditStepBinding implements ViewBinding {
  /**
   * The same object as main; getRoot returns it.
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
   * Not looked up among the children: it is the root view itself, cast to FrameLayout.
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
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityEditStepBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addCollectInfo, @NonNull LinearLayout addCollectPic,
      @NonNull LinearLayout addSetCode, @NonNull LinearLayout addSetData,
      @NonNull LinearLayout addSetPic, @NonNull LinearLayout addSetUrl, @NonNull ImageView back,
      @NonNull FrameLayout demo, @NonNull FrameLayout main, @NonNull LinearLayout next,
      @NonNull CustomTextView nextTips, @NonNull ListView stepList, @NonNull CustomTextView title) {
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
  public static ActivityEditStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching is always left to
    // the following step.
    View root = inflater.inflate(R.layout.activity_edit_step, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditStepBinding bind(@NonNull View rootView) {
    // Always holds the id being searched for, so after a break it names the missing view.
    int id;
    // Any break jumps past the return to the throw below; reaching the return means every lookup
    // succeeded.
    missingId: {
      id = R.id.addCollectInfo;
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

      // A root that is not a FrameLayout fails here with ClassCastException rather than the
      // missing-view exception.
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

      // The arguments follow the constructor's parameter order, with the root passed both as
      // rootView and as main.
      return new ActivityEditStepBinding((FrameLayout) rootView, addCollectInfo, addCollectPic,
          addSetCode, addSetData, addSetPic, addSetUrl, back, demo, main, next, nextTips, stepList,
          title);
    }
    // For example, if stepList is absent, id still holds R.id.stepList, and getResourceName gives
    // its full package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Each missing required view ends in this NullPointerException; a partly filled binding is
    // never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
