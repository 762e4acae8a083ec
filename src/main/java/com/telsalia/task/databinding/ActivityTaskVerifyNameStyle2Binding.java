/*
 * Binds the activity_task_verify_name_style2 layout to typed fields, so callers reach its views
 * without doing their own lookups. Either inflate overload builds the view tree and hands the new
 * root to bind. bind resolves each of seven required child views by id in a fixed order and
 * constructs the binding only when all of them are found. The root itself must be a FrameLayout
 * and is stored twice, as rootView and as main. All fields are final and are set once by the
 * constructor.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ActivityTaskVerifyNameStyle2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText IDCard;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout codeBox;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final CustomTextView positive;

  @NonNull
  public final LinearLayout positiveBox;

  @NonNull
  public final EditText realName;

  @NonNull
  public final CustomTextView title;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * already checked for null.
   */
  private ActivityTaskVerifyNameStyle2Binding(@NonNull FrameLayout rootView,
      @NonNull EditText IDCard, @NonNull ImageView back, @NonNull LinearLayout codeBox,
      @NonNull FrameLayout main, @NonNull CustomTextView positive,
      @NonNull LinearLayout positiveBox, @NonNull EditText realName,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.IDCard = IDCard;
    this.back = back;
    this.codeBox = codeBox;
    this.main = main;
    this.positive = positive;
    this.positiveBox = positiveBox;
    this.realName = realName;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskVerifyNameStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskVerifyNameStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the root itself, while parent still supplies
    // layout parameters for it. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_task_verify_name_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskVerifyNameStyle2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.IDCard;
      // findChildViewById is generic, so its result is cast to EditText on assignment. If the view
      // with this id is another type, this throws ClassCastException instead of taking the
      // missing-view path.
      EditText IDCard = ViewBindings.findChildViewById(rootView, id);
      if (IDCard == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.codeBox;
      LinearLayout codeBox = ViewBindings.findChildViewById(rootView, id);
      if (codeBox == null) {
        break missingId;
      }

      // main needs no lookup because it is the root itself, cast to FrameLayout. A root of any
      // other type throws ClassCastException here.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.positive;
      CustomTextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.positiveBox;
      LinearLayout positiveBox = ViewBindings.findChildViewById(rootView, id);
      if (positiveBox == null) {
        break missingId;
      }

      id = R.id.realName;
      EditText realName = ViewBindings.findChildViewById(rootView, id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityTaskVerifyNameStyle2Binding((FrameLayout) rootView, IDCard, back, codeBox,
          main, positive, positiveBox, realName, title);
    }
    // Example: if IDCard is found and back is absent, id still equals R.id.back, so the message
    // names back by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
