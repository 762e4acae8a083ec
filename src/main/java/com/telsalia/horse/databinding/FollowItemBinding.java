/*
 * Binds the follow_item layout, a RelativeLayout row with an avatar, flag, button, time and title
 * texts, and an avatar container, to typed fields. inflate creates the row and hands its root to
 * bind. bind resolves all six children by id in declaration order. The binding is built only when
 * all are present, and the first one missing is named in the exception.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class FollowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * avatar and flag are both RoundedImageView from the roundedimageview library. They are looked
   * up separately and both are required.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final CustomTextView btn;

  @NonNull
  public final RoundedImageView flag;

  @NonNull
  public final CustomTextView time;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final FrameLayout userAvatarBox;

  private FollowItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull CustomTextView btn,
      @NonNull RoundedImageView flag, @NonNull CustomTextView time, @NonNull CustomTextView title,
      @NonNull FrameLayout userAvatarBox) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btn = btn;
    this.flag = flag;
    this.time = time;
    this.title = title;
    this.userAvatarBox = userAvatarBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no container layout params. A list adapter would normally call
    // the three-argument overload with its parent instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the row its container layout params and still returns
    // the row root, which bind needs.
    View root = inflater.inflate(R.layout.follow_item, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the failure path can name the missing view.
    int id;
    missingId: {
      // id is set before each search, so on a miss the exception path knows which view was absent.
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        // A missing avatar stops the search at once. The other five views are not looked up.
        break missingId;
      }

      id = R.id.btn;
      CustomTextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.flag;
      RoundedImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.time;
      CustomTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userAvatarBox;
      FrameLayout userAvatarBox = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarBox == null) {
        break missingId;
      }

      // All six views were found. The root must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new FollowItemBinding((RelativeLayout) rootView, avatar, btn, flag, time, title,
          userAvatarBox);
    }
    // getResourceName gives a readable package:type/name string for the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
