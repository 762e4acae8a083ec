/*
 * Binds the views of the activity_user_login layout to typed fields. inflate builds the layout and
 * hands its root to bind. bind looks up eight child views by id in a fixed order and throws on the
 * first absent one, naming its id. The root FrameLayout serves both as rootView, returned by
 * getRoot, and as the main field.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.IconBrokenView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.horse.R;

public final class ActivityUserLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconFontView back;

  @NonNull
  public final TextView forget;

  @NonNull
  public final IconBrokenView login;

  /**
   * Filled by casting the root, not by an id lookup, so it is always the same view as rootView.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final CustomTextView pageTips;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView register;

  @NonNull
  public final EditText username;

  @NonNull
  public final LinearLayout weChat;

  /**
   * Private; bind calls it only after every lookup has succeeded, so each field is non-null.
   */
  private ActivityUserLoginBinding(@NonNull FrameLayout rootView, @NonNull IconFontView back,
      @NonNull TextView forget, @NonNull IconBrokenView login, @NonNull FrameLayout main,
      @NonNull CustomTextView pageTips, @NonNull EditText password, @NonNull TextView register,
      @NonNull EditText username, @NonNull LinearLayout weChat) {
    this.rootView = rootView;
    this.back = back;
    this.forget = forget;
    this.login = login;
    this.main = main;
    this.pageTips = pageTips;
    this.password = password;
    this.register = register;
    this.username = username;
    this.weChat = weChat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation; attaching happens through
   * the addView below.
   */
  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_login, parent, false);
    // addView throws a NullPointerException if this is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search beneath the root, not the root itself; a child of the wrong type at an id
   * fails with a ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityUserLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: back and forget are found and login is null, so the break leaves id at R.id.login
    // and the exception names it.
    missingId: {
      id = R.id.back;
      IconFontView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.forget;
      TextView forget = ViewBindings.findChildViewById(rootView, id);
      if (forget == null) {
        break missingId;
      }

      id = R.id.login;
      IconBrokenView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // Does not touch id, so it cannot cause a missing-view error; a non-FrameLayout root throws
      // a ClassCastException here.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.pageTips;
      CustomTextView pageTips = ViewBindings.findChildViewById(rootView, id);
      if (pageTips == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.weChat;
      LinearLayout weChat = ViewBindings.findChildViewById(rootView, id);
      if (weChat == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the root appears as both rootView and
      // main.
      return new ActivityUserLoginBinding((FrameLayout) rootView, back, forget, login, main,
          pageTips, password, register, username, weChat);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is unknown to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing hard means no partly bound holder is returned; callers that must survive a
    // mismatched layout have to catch this.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
