/*
 * Binds the follow_item_style1 layout to the same six fields, with the same types, that
 * FollowItemBinding uses, though it is built from a different layout resource. inflate creates the
 * row and forwards its root to bind. bind looks up each child by id in declaration order and
 * builds the binding only once all six are found. The first absent view is named in a
 * NullPointerException.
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

public final class FollowItemStyle1Binding implements ViewBinding {
  /**
   * The RelativeLayout root is kept private and is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  private FollowItemStyle1Binding(@NonNull RelativeLayout rootView,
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
  public static FollowItemStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The caller places the returned row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowItemStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so inflate returns the row root and not parent. Attaching, when
    // asked, is done by addView just after.
    View root = inflater.inflate(R.layout.follow_item_style1, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowItemStyle1Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the failure path can name the missing view.
    int id;
    missingId: {
      // Each lookup writes id before searching, so the code after the block can report the exact
      // view that was absent.
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        // On a miss, the labeled break skips every remaining lookup and the constructor.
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

      // Reached only with all six views present. A root that is not a RelativeLayout fails this
      // cast.
      return new FollowItemStyle1Binding((RelativeLayout) rootView, avatar, btn, flag, time, title,
          userAvatarBox);
    }
    // The missing id is turned into its resource name, so the message names the view rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
