/*
 * Binds R.layout.user_from_item, whose root must be a LinearLayout, to eight typed child views.
 * inflate produces the root and passes it to bind. bind resolves the ids from abnormal through
 * username in turn and creates the binding only if all eight exist; otherwise it throws, naming
 * the first id it could not find. Unlike the two activity bindings, no public field refers to the
 * root, which is reachable only through getRoot.
 */
package com.telsalia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.R;
import com.telsalia.base.view.CustomTextView;

public final class UserFromItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; its type is fixed by the cast in bind, so a root of another class fails
   * there rather than later.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView abnormal;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final CustomTextView flagBank;

  @NonNull
  public final CustomTextView flagTask;

  @NonNull
  public final CustomTextView loginTime;

  @NonNull
  public final CustomTextView shareCount;

  @NonNull
  public final CustomTextView uid;

  @NonNull
  public final CustomTextView username;

  /**
   * Reached only from bind, after all eight lookups have succeeded.
   */
  private UserFromItemBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView abnormal,
      @NonNull RoundedImageView avatar, @NonNull CustomTextView flagBank,
      @NonNull CustomTextView flagTask, @NonNull CustomTextView loginTime,
      @NonNull CustomTextView shareCount, @NonNull CustomTextView uid,
      @NonNull CustomTextView username) {
    this.rootView = rootView;
    this.abnormal = abnormal;
    this.avatar = avatar;
    this.flagBank = flagBank;
    this.flagTask = flagTask;
    this.loginTime = loginTime;
    this.shareCount = shareCount;
    this.uid = uid;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFromItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params; whoever adds the
    // returned root supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFromItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so its layout params apply to the row while the
    // call still returns the row's own root; attaching is done separately below.
    View root = inflater.inflate(R.layout.user_from_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFromItemBinding bind(@NonNull View rootView) {
    int id;
    // For example, if flagBank is absent, abnormal and avatar resolve, id becomes R.id.flagBank,
    // and the break skips the remaining lookups and the constructor.
    missingId: {
      id = R.id.abnormal;
      CustomTextView abnormal = ViewBindings.findChildViewById(rootView, id);
      if (abnormal == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.flagBank;
      CustomTextView flagBank = ViewBindings.findChildViewById(rootView, id);
      if (flagBank == null) {
        break missingId;
      }

      id = R.id.flagTask;
      CustomTextView flagTask = ViewBindings.findChildViewById(rootView, id);
      if (flagTask == null) {
        break missingId;
      }

      id = R.id.loginTime;
      CustomTextView loginTime = ViewBindings.findChildViewById(rootView, id);
      if (loginTime == null) {
        break missingId;
      }

      id = R.id.shareCount;
      CustomTextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.uid;
      CustomTextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      id = R.id.username;
      CustomTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of the wrong type is detected only after all
      // eight children were found.
      return new UserFromItemBinding((LinearLayout) rootView, abnormal, avatar, flagBank, flagTask,
          loginTime, shareCount, uid, username);
    }
    // getResourceName can itself throw Resources.NotFoundException if the id is unknown to
    // rootView's resources, which would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
