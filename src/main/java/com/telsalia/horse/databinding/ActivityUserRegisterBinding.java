/*
 * Binds the views of the activity_user_register layout to typed, non-null fields. The inflate
 * overloads build the layout, then bind checks eight child ids in order and either builds the
 * holder or throws with the resource name of the first missing id. The root FrameLayout is kept as
 * rootView for getRoot and is also exposed as main.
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
import com.telsalia.horse.view.IconFontView;
import com.telsalia.horse.R;

public final class ActivityUserRegisterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconFontView back;

  @NonNull
  public final EditText inviteCode;

  @NonNull
  public final TextView login;

  /**
   * Never looked up by id: bind casts the root into it, so it is the same view that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final CustomTextView pageTips;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText passwordConfirm;

  /**
   * Typed as a LinearLayout, so the view at R.id.register must be one or bind throws a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout register;

  @NonNull
  public final EditText username;

  /**
   * Reachable only through bind, which passes only views it has already checked for null.
   */
  private ActivityUserRegisterBinding(@NonNull FrameLayout rootView, @NonNull IconFontView back,
      @NonNull EditText inviteCode, @NonNull TextView login, @NonNull FrameLayout main,
      @NonNull CustomTextView pageTips, @NonNull EditText password,
      @NonNull EditText passwordConfirm, @NonNull LinearLayout register, @NonNull EditText username) {
    this.rootView = rootView;
    this.back = back;
    this.inviteCode = inviteCode;
    this.login = login;
    this.main = main;
    this.pageTips = pageTips;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.register = register;
    this.username = username;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so attaching and layout params are left to the caller.
   */
  @NonNull
  public static ActivityUserRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent for layout params but never lets the inflater attach; addView does
   * that before bind.
   */
  @NonNull
  public static ActivityUserRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_register, parent, false);
    // Requires a non-null parent here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any FrameLayout root holding these ids; the lookups search only beneath the root.
   */
  @NonNull
  public static ActivityUserRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the lookup last tried. Example: if inviteCode and password are both missing,
    // the break comes at inviteCode and only that id is reported.
    missingId: {
      id = R.id.back;
      IconFontView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.inviteCode;
      EditText inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // Sets no id, so it cannot produce the missing-view exception; a root of another type throws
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

      id = R.id.passwordConfirm;
      EditText passwordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirm == null) {
        break missingId;
      }

      id = R.id.register;
      LinearLayout register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeeded; the cast root fills both rootView and main.
      return new ActivityUserRegisterBinding((FrameLayout) rootView, back, inviteCode, login, main,
          pageTips, password, passwordConfirm, register, username);
    }
    // Resolves the failing id to its full resource name; an unknown id makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never get a holder with missing fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
