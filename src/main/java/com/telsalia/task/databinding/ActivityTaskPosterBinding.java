/*
 * Binds the task poster layout to typed view references. inflate builds the tree from
 * R.layout.activity_task_poster and passes it to bind, which resolves the back button, copy and
 * save controls, the invite code text, the poster ViewPager, the share frame and the title. The
 * result holds final fields that cannot be reassigned. A missing view stops binding with a
 * NullPointerException naming its id.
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
import androidx.viewpager.widget.ViewPager;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ActivityTaskPosterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CustomTextView btnCopy;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final CustomTextView inviteCode;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ViewPager posterPager;

  @NonNull
  public final FrameLayout share;

  @NonNull
  public final CustomTextView title;

  private ActivityTaskPosterBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull CustomTextView btnCopy, @NonNull LinearLayout btnSave,
      @NonNull CustomTextView inviteCode, @NonNull FrameLayout main,
      @NonNull ViewPager posterPager, @NonNull FrameLayout share, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.btnCopy = btnCopy;
    this.btnSave = btnSave;
    this.inviteCode = inviteCode;
    this.main = main;
    this.posterPager = posterPager;
    this.share = share;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment happens below, and only when
    // requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskPosterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress so that the failure path after this block can name it. The
    // seven lookups run in declaration order and stop at the first view not found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      CustomTextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnSave;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.inviteCode;
      CustomTextView inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      // main is the root view cast to FrameLayout, because findChildViewById does not match
      // rootView itself.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.posterPager;
      ViewPager posterPager = ViewBindings.findChildViewById(rootView, id);
      if (posterPager == null) {
        break missingId;
      }

      id = R.id.share;
      // share is looked up as a FrameLayout distinct from the root.
      FrameLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityTaskPosterBinding((FrameLayout) rootView, back, btnCopy, btnSave,
          inviteCode, main, posterPager, share, title);
    }
    // Only reached by a break, so id is the one lookup that returned null. For example, if
    // posterPager is missing, id is R.id.posterPager and its resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
