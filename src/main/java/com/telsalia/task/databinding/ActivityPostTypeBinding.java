/*
 * Binds the views of the activity_post_type layout to typed fields. Both inflate methods inflate
 * the layout and pass its root to bind; callers that already hold a root can call bind directly.
 * bind checks fifteen required ids in turn and throws on the first one it cannot find; main is the
 * root itself, not a looked-up child. Once built, the object only holds these final references,
 * and getRoot hands back the root.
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

import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

/**
 * The private constructor means bind is the only way to get an instance, and bind passes no nulls.
 */
public final class ActivityPostTypeBinding implements ViewBinding {
  /**
   * Refers to the same view as main.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout business;

  /**
   * Typed as ImageView, unlike the LinearLayout rows around it; the view under this id in the
   * layout must be an ImageView for bind to succeed.
   */
  @NonNull
  public final ImageView center;

  @NonNull
  public final LinearLayout deposit;

  @NonNull
  public final LinearLayout download;

  @NonNull
  public final LinearLayout extract;

  @NonNull
  public final LinearLayout follow;

  @NonNull
  public final LinearLayout game;

  /**
   * Filled from the root by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final LinearLayout next;

  @NonNull
  public final LinearLayout other;

  @NonNull
  public final LinearLayout register;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final LinearLayout verify;

  @NonNull
  public final LinearLayout vote;

  /**
   * Most parameters are LinearLayout, so a mix-up in the argument order in bind would compile and
   * silently bind the wrong rows.
   */
  private ActivityPostTypeBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout business, @NonNull ImageView center, @NonNull LinearLayout deposit,
      @NonNull LinearLayout download, @NonNull LinearLayout extract, @NonNull LinearLayout follow,
      @NonNull LinearLayout game, @NonNull FrameLayout main, @NonNull LinearLayout next,
      @NonNull LinearLayout other, @NonNull LinearLayout register, @NonNull LinearLayout share,
      @NonNull CustomTextView title, @NonNull LinearLayout verify, @NonNull LinearLayout vote) {
    this.rootView = rootView;
    this.back = back;
    this.business = business;
    this.center = center;
    this.deposit = deposit;
    this.download = download;
    this.extract = extract;
    this.follow = follow;
    this.game = game;
    this.main = main;
    this.next = next;
    this.other = other;
    this.register = register;
    this.share = share;
    this.title = title;
    this.verify = verify;
    this.vote = vote;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches afterwards, so a given parent still shapes the root's
    // LayoutParams. attachToParent true with a null parent fails with NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_post_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Since the lookups run after addView, a bind failure leaves the inflated root already
    // attached.
    return bind(root);
  }

  @NonNull
  public static ActivityPostTypeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so that the code after the labeled block can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.back;
      // The cast to the declared type is implied by the generic return; if the view under this id
      // has a different class, a ClassCastException is thrown here rather than the missing-view
      // error.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.business;
      LinearLayout business = ViewBindings.findChildViewById(rootView, id);
      if (business == null) {
        break missingId;
      }

      id = R.id.center;
      ImageView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.deposit;
      LinearLayout deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.download;
      LinearLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.extract;
      LinearLayout extract = ViewBindings.findChildViewById(rootView, id);
      if (extract == null) {
        break missingId;
      }

      id = R.id.follow;
      LinearLayout follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.game;
      LinearLayout game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout; this happens only after the
      // eight lookups above it succeed.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.next;
      LinearLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.other;
      LinearLayout other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.register;
      LinearLayout register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verify;
      LinearLayout verify = ViewBindings.findChildViewById(rootView, id);
      if (verify == null) {
        break missingId;
      }

      id = R.id.vote;
      LinearLayout vote = ViewBindings.findChildViewById(rootView, id);
      if (vote == null) {
        break missingId;
      }

      // Reached only when every one of the fifteen lookups returned a view.
      return new ActivityPostTypeBinding((FrameLayout) rootView, back, business, center, deposit,
          download, extract, follow, game, main, next, other, register, share, title, verify, vote);
    }
    // Example: if share is missing, the eleven lookups before it pass, id stays R.id.share, and
    // the message carries that id's resource name in package:type/entry form. verify and vote are
    // not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
