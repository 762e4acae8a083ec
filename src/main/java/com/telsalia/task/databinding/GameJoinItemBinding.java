/*
 * Binds the game_join_item row: a RelativeLayout root with task title, reward and audit time
 * texts, a goon text, main and task boxes, a user avatar, a userAvatarBox FrameLayout and a vip
 * flag image. The inflate overloads create the row and delegate to bind, which looks up nine
 * children by id in order and throws an exception naming the first one absent. The result holds
 * only public, final references to those views.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class GameJoinItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView goon;

  @NonNull
  public final LinearLayout mainBox;

  @NonNull
  public final CustomTextView taskAuditTime;

  @NonNull
  public final LinearLayout taskBox;

  @NonNull
  public final CustomTextView taskReward;

  @NonNull
  public final CustomTextView taskTitle;

  /**
   * userAvatar and vipFlag are both RoundedImageView, so only their ids in bind keep the two from
   * being swapped.
   */
  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final FrameLayout userAvatarBox;

  @NonNull
  public final RoundedImageView vipFlag;

  /**
   * Private so that bind, after all nine lookups succeed, is the only source of instances.
   * Arguments are stored as given, without copies.
   */
  private GameJoinItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView goon, @NonNull LinearLayout mainBox,
      @NonNull CustomTextView taskAuditTime, @NonNull LinearLayout taskBox,
      @NonNull CustomTextView taskReward, @NonNull CustomTextView taskTitle,
      @NonNull RoundedImageView userAvatar, @NonNull FrameLayout userAvatarBox,
      @NonNull RoundedImageView vipFlag) {
    this.rootView = rootView;
    this.goon = goon;
    this.mainBox = mainBox;
    this.taskAuditTime = taskAuditTime;
    this.taskBox = taskBox;
    this.taskReward = taskReward;
    this.taskTitle = taskTitle;
    this.userAvatar = userAvatar;
    this.userAvatarBox = userAvatarBox;
    this.vipFlag = vipFlag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameJoinItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameJoinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets its layout params apply to the row, yet returns the
    // row itself for bind. Passing attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.game_join_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameJoinItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Example: if vipFlag is absent, the eight lookups before it succeed, id is R.id.vipFlag at
    // the break, and the exception names vipFlag.
    missingId: {
      id = R.id.goon;
      CustomTextView goon = ViewBindings.findChildViewById(rootView, id);
      if (goon == null) {
        break missingId;
      }

      id = R.id.mainBox;
      LinearLayout mainBox = ViewBindings.findChildViewById(rootView, id);
      if (mainBox == null) {
        break missingId;
      }

      id = R.id.taskAuditTime;
      CustomTextView taskAuditTime = ViewBindings.findChildViewById(rootView, id);
      if (taskAuditTime == null) {
        break missingId;
      }

      id = R.id.taskBox;
      LinearLayout taskBox = ViewBindings.findChildViewById(rootView, id);
      if (taskBox == null) {
        break missingId;
      }

      id = R.id.taskReward;
      CustomTextView taskReward = ViewBindings.findChildViewById(rootView, id);
      if (taskReward == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      CustomTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      RoundedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userAvatarBox;
      FrameLayout userAvatarBox = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarBox == null) {
        break missingId;
      }

      id = R.id.vipFlag;
      RoundedImageView vipFlag = ViewBindings.findChildViewById(rootView, id);
      if (vipFlag == null) {
        break missingId;
      }

      // The cast requires the row's root to be a RelativeLayout; otherwise this throws
      // ClassCastException.
      return new GameJoinItemBinding((RelativeLayout) rootView, goon, mainBox, taskAuditTime,
          taskBox, taskReward, taskTitle, userAvatar, userAvatarBox, vipFlag);
    }
    // The resource name, of the form package:id/entry, names the absent view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
