/*
 * Holds typed references to the views of the fragment_user_style2 layout. inflate inflates that
 * layout and hands the root to bind. bind finds nine child views by id in a fixed order and takes
 * the root itself as swipeRefresh. It then either returns a binding or throws, naming the first id
 * that was not found.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class FragmentUserStyle2Binding implements ViewBinding {
  /**
   * The same object as swipeRefresh, since both come from the single root view passed to bind.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout dyGame;

  @NonNull
  public final CustomTextView realName;

  @NonNull
  public final ImageView service;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final FrameLayout titleGame;

  @NonNull
  public final CustomTextView uid;

  @NonNull
  public final LinearLayout uidBox;

  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final FrameLayout xwGame;

  /**
   * Only bind calls this, after checking every view. Arguments are matched by position and several
   * share a type, so the parameter order must follow the argument order of the call in bind.
   */
  private FragmentUserStyle2Binding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout dyGame, @NonNull CustomTextView realName, @NonNull ImageView service,
      @NonNull ImageView setting, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull FrameLayout titleGame, @NonNull CustomTextView uid, @NonNull LinearLayout uidBox,
      @NonNull RoundedImageView userAvatar, @NonNull FrameLayout xwGame) {
    this.rootView = rootView;
    this.dyGame = dyGame;
    this.realName = realName;
    this.service = service;
    this.setting = setting;
    this.swipeRefresh = swipeRefresh;
    this.titleGame = titleGame;
    this.uid = uid;
    this.uidBox = uidBox;
    this.userAvatar = userAvatar;
    this.xwGame = xwGame;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. The root is added with addView when
   * attachToParent is true, which requires a non-null parent, and the binding wraps the layout
   * root either way.
   */
  @NonNull
  public static FragmentUserStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a SwipeRefreshLayout that contains all nine ids among its descendants.
   * A wrong root type fails at the cast with ClassCastException; a missing id fails with
   * NullPointerException.
   */
  @NonNull
  public static FragmentUserStyle2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.dyGame;
      FrameLayout dyGame = ViewBindings.findChildViewById(rootView, id);
      if (dyGame == null) {
        break missingId;
      }

      id = R.id.realName;
      CustomTextView realName = ViewBindings.findChildViewById(rootView, id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.service;
      ImageView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      // Cast rather than looked up, so this step never leaves the block, and id still holds the
      // previous lookup's value at this point.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.titleGame;
      FrameLayout titleGame = ViewBindings.findChildViewById(rootView, id);
      if (titleGame == null) {
        break missingId;
      }

      id = R.id.uid;
      CustomTextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      id = R.id.uidBox;
      LinearLayout uidBox = ViewBindings.findChildViewById(rootView, id);
      if (uidBox == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      RoundedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.xwGame;
      FrameLayout xwGame = ViewBindings.findChildViewById(rootView, id);
      if (xwGame == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the root appears twice, once as
      // rootView and once as swipeRefresh.
      return new FragmentUserStyle2Binding((SwipeRefreshLayout) rootView, dyGame, realName, service,
          setting, swipeRefresh, titleGame, uid, uidBox, userAvatar, xwGame);
    }
    // If, for example, titleGame is absent, the block is left with id set to R.id.titleGame and
    // its resource name goes into the message; uid, uidBox, userAvatar and xwGame are then never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
