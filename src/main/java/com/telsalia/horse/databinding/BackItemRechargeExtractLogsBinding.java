/*
 * Binds the back_item_recharge_extract_logs layout, a RelativeLayout row, to fourteen final child
 * fields. inflate inflates the layout detached and passes its root to bind. bind finds each child
 * beneath the root in field order and throws, naming the first one absent. Most children are
 * CustomTextView labels; abnormal is a FrameLayout, actionBox a LinearLayout and icon an
 * ImageView. There is no main alias; only getRoot exposes the root.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class BackItemRechargeExtractLogsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout abnormal;

  @NonNull
  public final CustomTextView account;

  @NonNull
  public final LinearLayout actionBox;

  @NonNull
  public final CustomTextView apply;

  @NonNull
  public final CustomTextView cancel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomTextView info;

  @NonNull
  public final CustomTextView money;

  @NonNull
  public final CustomTextView oaID;

  @NonNull
  public final CustomTextView reason;

  @NonNull
  public final CustomTextView status;

  @NonNull
  public final CustomTextView time;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView username;

  /**
   * Private, so only bind can construct a binding, and only after all fourteen lookups succeed.
   * The eleven CustomTextView parameters share a type, so their order here and in the call from
   * bind must stay aligned.
   */
  private BackItemRechargeExtractLogsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout abnormal, @NonNull CustomTextView account,
      @NonNull LinearLayout actionBox, @NonNull CustomTextView apply, @NonNull CustomTextView cancel,
      @NonNull ImageView icon, @NonNull CustomTextView info, @NonNull CustomTextView money,
      @NonNull CustomTextView oaID, @NonNull CustomTextView reason, @NonNull CustomTextView status,
      @NonNull CustomTextView time, @NonNull CustomTextView title,
      @NonNull CustomTextView username) {
    this.rootView = rootView;
    this.abnormal = abnormal;
    this.account = account;
    this.actionBox = actionBox;
    this.apply = apply;
    this.cancel = cancel;
    this.icon = icon;
    this.info = info;
    this.money = money;
    this.oaID = oaID;
    this.reason = reason;
    this.status = status;
    this.time = time;
    this.title = title;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackItemRechargeExtractLogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate; the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackItemRechargeExtractLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the row. parent, when given, only supplies layout
    // params, and addView below needs it non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.back_item_recharge_extract_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackItemRechargeExtractLogsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Each failed lookup breaks out of this block to the error path, so lookups after the first
    // missing id never run.
    missingId: {
      id = R.id.abnormal;
      // abnormal must be a FrameLayout; a view with this id of an incompatible class fails at this
      // assignment with ClassCastException rather than the missing-view message.
      FrameLayout abnormal = ViewBindings.findChildViewById(rootView, id);
      if (abnormal == null) {
        break missingId;
      }

      id = R.id.account;
      CustomTextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.actionBox;
      LinearLayout actionBox = ViewBindings.findChildViewById(rootView, id);
      if (actionBox == null) {
        break missingId;
      }

      id = R.id.apply;
      CustomTextView apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.cancel;
      CustomTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      CustomTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.money;
      CustomTextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.oaID;
      CustomTextView oaID = ViewBindings.findChildViewById(rootView, id);
      if (oaID == null) {
        break missingId;
      }

      id = R.id.reason;
      CustomTextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.status;
      CustomTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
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

      id = R.id.username;
      CustomTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only once all fourteen children are non-null. The root is cast to RelativeLayout
      // here, so a root of another type fails only at this last step, after every child was found.
      return new BackItemRechargeExtractLogsBinding((RelativeLayout) rootView, abnormal, account,
          actionBox, apply, cancel, icon, info, money, oaID, reason, status, time, title, username);
    }
    // For example, a layout with abnormal through money but lacking oaID yields a message naming
    // oaID, since id was set to R.id.oaID just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
