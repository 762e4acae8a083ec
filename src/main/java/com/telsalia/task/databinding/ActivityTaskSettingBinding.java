/*
 * Binds the task settings layout to typed view references. inflate builds the tree from
 * R.layout.activity_task_setting and passes its root to bind. bind resolves eleven child views by
 * id: row containers, the back button, the message selector image, the arrow, title and version
 * text views. It then builds an instance whose fields are all final. main and getRoot return the
 * same FrameLayout.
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

public final class ActivityTaskSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout aboutMessage;

  @NonNull
  public final LinearLayout aboutUS;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout destroy;

  @NonNull
  public final LinearLayout exit;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final CustomTextView phoneArrow;

  @NonNull
  public final ImageView selectMessage;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final LinearLayout userInfoBox;

  @NonNull
  public final LinearLayout versionBox;

  @NonNull
  public final CustomTextView versionName;

  private ActivityTaskSettingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout aboutMessage, @NonNull LinearLayout aboutUS, @NonNull ImageView back,
      @NonNull LinearLayout destroy, @NonNull LinearLayout exit, @NonNull FrameLayout main,
      @NonNull CustomTextView phoneArrow, @NonNull ImageView selectMessage,
      @NonNull CustomTextView title, @NonNull LinearLayout userInfoBox,
      @NonNull LinearLayout versionBox, @NonNull CustomTextView versionName) {
    this.rootView = rootView;
    this.aboutMessage = aboutMessage;
    this.aboutUS = aboutUS;
    this.back = back;
    this.destroy = destroy;
    this.exit = exit;
    this.main = main;
    this.phoneArrow = phoneArrow;
    this.selectMessage = selectMessage;
    this.title = title;
    this.userInfoBox = userInfoBox;
    this.versionBox = versionBox;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout parameters without
    // attaching it. The manual addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup so that a break leaves the missing view's id in place for
    // the error below. The eleven lookups run in the written order and stop at the first miss.
    missingId: {
      id = R.id.aboutMessage;
      LinearLayout aboutMessage = ViewBindings.findChildViewById(rootView, id);
      if (aboutMessage == null) {
        break missingId;
      }

      id = R.id.aboutUS;
      LinearLayout aboutUS = ViewBindings.findChildViewById(rootView, id);
      if (aboutUS == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.destroy;
      LinearLayout destroy = ViewBindings.findChildViewById(rootView, id);
      if (destroy == null) {
        break missingId;
      }

      id = R.id.exit;
      LinearLayout exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      // main is the root itself, cast to FrameLayout, because findChildViewById does not return
      // rootView. A root of another type throws ClassCastException.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.phoneArrow;
      CustomTextView phoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (phoneArrow == null) {
        break missingId;
      }

      id = R.id.selectMessage;
      ImageView selectMessage = ViewBindings.findChildViewById(rootView, id);
      if (selectMessage == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userInfoBox;
      LinearLayout userInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBox == null) {
        break missingId;
      }

      id = R.id.versionBox;
      LinearLayout versionBox = ViewBindings.findChildViewById(rootView, id);
      if (versionBox == null) {
        break missingId;
      }

      id = R.id.versionName;
      CustomTextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Many parameters share
      // a type, such as LinearLayout and CustomTextView, so a swap would still compile but bind
      // the wrong views.
      return new ActivityTaskSettingBinding((FrameLayout) rootView, aboutMessage, aboutUS, back,
          destroy, exit, main, phoneArrow, selectMessage, title, userInfoBox, versionBox,
          versionName);
    }
    // Example: if everything through phoneArrow is found but selectMessage is not, id is
    // R.id.selectMessage and its full resource name completes the message. The exception type is
    // NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
