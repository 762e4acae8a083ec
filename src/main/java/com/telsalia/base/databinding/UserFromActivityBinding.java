/*
 * Connects the views of R.layout.user_from_activity to typed, final fields so an activity can
 * reach them without its own lookups. Both inflate overloads inflate the layout and pass the root
 * to bind. bind resolves twelve child ids in a fixed order and builds the instance only when every
 * one is found; otherwise it throws a NullPointerException naming the first id that is absent. The
 * root must be a FrameLayout, and it serves both as getRoot's result and as the main field.
 */
package com.telsalia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telsalia.base.R;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.view.IconFontView;

public final class UserFromActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconFontView back;

  @NonNull
  public final ViewPager contactsPager;

  @NonNull
  public final RelativeLayout dialog;

  @NonNull
  public final LinearLayout dialogCenter;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final CustomTextView dialogTitle;

  /**
   * Not a looked-up child: bind assigns the cast root view here, so main and getRoot() refer to
   * the same FrameLayout.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final LinearLayout positiveBox;

  @NonNull
  public final CustomTextView positiveTxt;

  @NonNull
  public final FrameLayout search;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final CustomTextView title;

  private UserFromActivityBinding(@NonNull FrameLayout rootView, @NonNull IconFontView back,
      @NonNull ViewPager contactsPager, @NonNull RelativeLayout dialog,
      @NonNull LinearLayout dialogCenter, @NonNull ImageView dialogClose,
      @NonNull CustomTextView dialogTitle, @NonNull FrameLayout main,
      @NonNull LinearLayout positiveBox, @NonNull CustomTextView positiveTxt,
      @NonNull FrameLayout search, @NonNull EditText searchText, @NonNull TabLayout tab,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.contactsPager = contactsPager;
    this.dialog = dialog;
    this.dialogCenter = dialogCenter;
    this.dialogClose = dialogClose;
    this.dialogTitle = dialogTitle;
    this.main = main;
    this.positiveBox = positiveBox;
    this.positiveTxt = positiveTxt;
    this.search = search;
    this.searchText = searchText;
    this.tab = tab;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFromActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFromActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, which is what bind needs; a given parent only supplies layout params here.
    View root = inflater.inflate(R.layout.user_from_activity, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. The root is added
    // before bind runs, so a missing id still leaves the root attached when the exception
    // propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFromActivityBinding bind(@NonNull View rootView) {
    // After a break this holds the id that failed, which the code after the block turns into the
    // error message.
    int id;
    // Each failed lookup breaks out of this labeled block, so only one place builds the error.
    // Lookups run in the order listed: if both back and title were absent, the message names back,
    // since its check comes first.
    missingId: {
      id = R.id.back;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this id but of another class gives a ClassCastException, not the missing-id
      // error.
      IconFontView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.contactsPager;
      ViewPager contactsPager = ViewBindings.findChildViewById(rootView, id);
      if (contactsPager == null) {
        break missingId;
      }

      id = R.id.dialog;
      RelativeLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.dialogCenter;
      LinearLayout dialogCenter = ViewBindings.findChildViewById(rootView, id);
      if (dialogCenter == null) {
        break missingId;
      }

      id = R.id.dialogClose;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // A cast, not a lookup: a root of another type throws ClassCastException here, but only once
      // the six lookups above have succeeded.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.positiveBox;
      LinearLayout positiveBox = ViewBindings.findChildViewById(rootView, id);
      if (positiveBox == null) {
        break missingId;
      }

      id = R.id.positiveTxt;
      CustomTextView positiveTxt = ViewBindings.findChildViewById(rootView, id);
      if (positiveTxt == null) {
        break missingId;
      }

      id = R.id.search;
      FrameLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new UserFromActivityBinding((FrameLayout) rootView, back, contactsPager, dialog,
          dialogCenter, dialogClose, dialogTitle, main, positiveBox, positiveTxt, search,
          searchText, tab, title);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so for a missing
    // title the message ends in id/title rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
