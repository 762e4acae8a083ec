/*
 * Exposes eleven child views of the recycler_home_task_item layout, plus its FrameLayout root, as
 * public final fields for code that fills in one task entry. Construction always goes through
 * bind, either directly on an existing tree or via inflate. bind resolves the children in a fixed
 * order and stops at the first absent one with a NullPointerException naming it. The root appears
 * twice: as the private rootView returned by getRoot and as the public itemLayout, which are the
 * same object.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class RecyclerHomeTaskItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  /**
   * Same object as rootView: it is the layout's root, not a child, so it is taken from the tree by
   * cast rather than by id.
   */
  @NonNull
  public final FrameLayout itemLayout;

  @NonNull
  public final CustomTextView numSurplus;

  @NonNull
  public final CustomTextView numTotal;

  @NonNull
  public final CustomTextView platform;

  @NonNull
  public final ImageView taskPacket;

  @NonNull
  public final ImageView taskRecommend;

  /**
   * Declared as a plain TextView, unlike the CustomTextView text fields, so bind requires only
   * that the view with this id be a TextView.
   */
  @NonNull
  public final TextView taskReward;

  @NonNull
  public final CustomTextView taskTitle;

  @NonNull
  public final CustomTextView taskType;

  @NonNull
  public final CustomTextView username;

  @NonNull
  public final RoundedImageView vipFlag;

  /**
   * Takes every view already resolved. It checks nothing itself, so it relies on bind for non-null
   * arguments.
   */
  private RecyclerHomeTaskItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull FrameLayout itemLayout,
      @NonNull CustomTextView numSurplus, @NonNull CustomTextView numTotal,
      @NonNull CustomTextView platform, @NonNull ImageView taskPacket,
      @NonNull ImageView taskRecommend, @NonNull TextView taskReward,
      @NonNull CustomTextView taskTitle, @NonNull CustomTextView taskType,
      @NonNull CustomTextView username, @NonNull RoundedImageView vipFlag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.itemLayout = itemLayout;
    this.numSurplus = numSurplus;
    this.numTotal = numTotal;
    this.platform = platform;
    this.taskPacket = taskPacket;
    this.taskRecommend = taskRecommend;
    this.taskReward = taskReward;
    this.taskTitle = taskTitle;
    this.taskType = taskType;
    this.username = username;
    this.vipFlag = vipFlag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerHomeTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerHomeTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overloads, the view is attached by hand only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_home_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerHomeTaskItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // itemLayout needs no id or null check because it is rootView itself.
      // ViewBindings.findChildViewById only searches the root's children, so a lookup would not
      // find it.
      FrameLayout itemLayout = (FrameLayout) rootView;

      id = R.id.numSurplus;
      CustomTextView numSurplus = ViewBindings.findChildViewById(rootView, id);
      if (numSurplus == null) {
        break missingId;
      }

      id = R.id.numTotal;
      CustomTextView numTotal = ViewBindings.findChildViewById(rootView, id);
      if (numTotal == null) {
        break missingId;
      }

      id = R.id.platform;
      CustomTextView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.taskPacket;
      ImageView taskPacket = ViewBindings.findChildViewById(rootView, id);
      if (taskPacket == null) {
        break missingId;
      }

      id = R.id.taskRecommend;
      ImageView taskRecommend = ViewBindings.findChildViewById(rootView, id);
      if (taskRecommend == null) {
        break missingId;
      }

      // Lookup order sets which id is reported when several are absent. With both taskReward and
      // vipFlag gone, the message names taskReward, the earlier one.
      id = R.id.taskReward;
      TextView taskReward = ViewBindings.findChildViewById(rootView, id);
      if (taskReward == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      CustomTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.taskType;
      CustomTextView taskType = ViewBindings.findChildViewById(rootView, id);
      if (taskType == null) {
        break missingId;
      }

      id = R.id.username;
      CustomTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.vipFlag;
      RoundedImageView vipFlag = ViewBindings.findChildViewById(rootView, id);
      if (vipFlag == null) {
        break missingId;
      }

      // The root is cast a second time here. Both casts yield the same object, so getRoot() ==
      // itemLayout.
      return new RecyclerHomeTaskItemBinding((FrameLayout) rootView, avatar, itemLayout, numSurplus,
          numTotal, platform, taskPacket, taskRecommend, taskReward, taskTitle, taskType, username,
          vipFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
