/*
 * Binds the item_recharge_extract_logs layout, a LinearLayout root with fourteen children (eleven
 * CustomTextViews, a FrameLayout, a LinearLayout and an ImageView), to typed public fields.
 * inflate produces the view tree and bind resolves each child once, in field order, before
 * building the binding through the private constructor. Callers keep the binding and read its
 * fields instead of searching the tree again. Nothing in the class modifies the views, and every
 * field is final.
 */
package com.telsalia.base.databinding;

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

import com.telsalia.base.R;
import com.telsalia.base.view.CustomTextView;

public final class ItemRechargeExtractLogsBinding implements ViewBinding {
  /**
   * The root has no public field of its own; getRoot() is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as FrameLayout, so the view with this id must be a FrameLayout or a subclass, or bind
   * throws ClassCastException at its lookup.
   */
  @NonNull
  public final FrameLayout abnormal;

  @NonNull
  public final CustomTextView account;

  /**
   * Looked up from the root like apply and cancel; bind does not check which of them contains the
   * others.
   */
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

  /**
   * Bound under the id name exactly as written in the layout, R.id.oaID.
   */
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

  private ItemRechargeExtractLogsBinding(@NonNull LinearLayout rootView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeExtractLogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and the tree is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeExtractLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the containing ViewGroup with attachToParent false gives the root that parent's
    // layout params without adding it. The returned view is the layout root, which bind requires.
    View root = inflater.inflate(R.layout.item_recharge_extract_logs, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeExtractLogsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    // Each failed check jumps past the constructor call to the throw below, so a binding is only
    // created when all fourteen lookups succeed.
    missingId: {
      id = R.id.abnormal;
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

      // The root is cast to LinearLayout only after every lookup succeeds. A wrongly typed root
      // therefore surfaces as ClassCastException here, never as a missing-view error.
      return new ItemRechargeExtractLogsBinding((LinearLayout) rootView, abnormal, account,
          actionBox, apply, cancel, icon, info, money, oaID, reason, status, time, title, username);
    }
    // Example: if abnormal through title are all found but username is not, id equals
    // R.id.username, and getResourceName turns it into the package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
