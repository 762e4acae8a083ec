/*
 * Inflates or wraps the reward-video layout, whose LinearLayout root holds two Button fields found
 * by the ids reward_video_load and reward_video_show. Both inflate overloads end in bind, which
 * casts the root, looks up each button and throws naming the first missing id, so a binding always
 * holds both buttons.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.horse.R;

public final class ActivityRewardVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Button rewardVideoLoad;

  @NonNull
  public final Button rewardVideoShow;

  /**
   * Private, so instances come only from bind, after both buttons have been found.
   */
  private ActivityRewardVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout main, @NonNull Button rewardVideoLoad,
      @NonNull Button rewardVideoShow) {
    this.rootView = rootView;
    this.main = main;
    this.rewardVideoLoad = rewardVideoLoad;
    this.rewardVideoShow = rewardVideoShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added separately, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reward_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardVideoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Here the root cast comes before any lookup, so a root that is not a LinearLayout fails
      // with ClassCastException before either button is searched.
      LinearLayout main = (LinearLayout) rootView;

      // The snake_case layout ids map to camelCase fields; renaming an id in the layout breaks
      // this R.id reference at compile time.
      id = R.id.reward_video_load;
      Button rewardVideoLoad = ViewBindings.findChildViewById(rootView, id);
      if (rewardVideoLoad == null) {
        break missingId;
      }

      id = R.id.reward_video_show;
      Button rewardVideoShow = ViewBindings.findChildViewById(rootView, id);
      if (rewardVideoShow == null) {
        break missingId;
      }

      return new ActivityRewardVideoBinding((LinearLayout) rootView, main, rewardVideoLoad,
          rewardVideoShow);
    }
    // id holds whichever of the two button lookups failed, and its full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
