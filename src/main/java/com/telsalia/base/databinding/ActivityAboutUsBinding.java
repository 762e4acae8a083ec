/*
 * Binds the views of the about-us layout to typed fields, so callers don't need to look each one
 * up by id. Both inflate overloads inflate the layout and pass its root to bind. bind finds each
 * required child by id, uses the root itself as main, and throws with the resource name of the
 * first view it cannot find. A successful bind returns a binding whose final fields keep the same
 * view references from then on.
 */
package com.telsalia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.R;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.view.IconFontView;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutWeChat;

  @NonNull
  public final IconFontView back;

  @NonNull
  public final TextView company;

  @NonNull
  public final RoundedImageView logo;

  /**
   * Not looked up by id: bind fills this with the root cast to LinearLayout, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout qqGroup;

  @NonNull
  public final CustomTextView title;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutWeChat,
      @NonNull IconFontView back, @NonNull TextView company, @NonNull RoundedImageView logo,
      @NonNull LinearLayout main, @NonNull LinearLayout qqGroup, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.aboutWeChat = aboutWeChat;
    this.back = back;
    this.company = company;
    this.logo = logo;
    this.main = main;
    this.qqGroup = qqGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout parameters from a container, and it is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout parameters. The
    // explicit addView below does any attaching, which means a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.aboutWeChat;
      // findChildViewById is generic, so its result is cast to this local's type. A view that has
      // this id but a different class throws ClassCastException instead of taking the break.
      TextView aboutWeChat = ViewBindings.findChildViewById(rootView, id);
      if (aboutWeChat == null) {
        break missingId;
      }

      id = R.id.back;
      IconFontView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.logo;
      RoundedImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root can never be missing, so it needs no id or break. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.qqGroup;
      LinearLayout qqGroup = ViewBindings.findChildViewById(rootView, id);
      if (qqGroup == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((LinearLayout) rootView, aboutWeChat, back, company, logo,
          main, qqGroup, title);
    }
    // For example, if aboutWeChat and back are found but company is not, id still holds
    // R.id.company, so the message names company.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
