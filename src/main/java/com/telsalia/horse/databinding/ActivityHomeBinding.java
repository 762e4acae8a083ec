/*
 * Inflates or wraps the home screen layout and holds typed, final references to its views: a
 * fragmentBox container, an imageCache image, an unreadTips image, and five sets named chat, home,
 * share, task and user, each made of a FrameLayout, an ImageView and a CustomTextView field. Both
 * inflate overloads finish in bind, which searches below the root for every required id in field
 * order. If each one is found, the private constructor stores them all; the first absent id stops
 * the search and is thrown by name, so a binding is never built with a null view. The root must be
 * a FrameLayout and is exposed both by getRoot() and as main.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout chat;

  @NonNull
  public final ImageView chatIcon;

  @NonNull
  public final CustomTextView chatText;

  @NonNull
  public final FrameLayout fragmentBox;

  @NonNull
  public final FrameLayout home;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final CustomTextView homeText;

  @NonNull
  public final ImageView imageCache;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final FrameLayout share;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final CustomTextView shareText;

  @NonNull
  public final FrameLayout task;

  @NonNull
  public final ImageView taskIcon;

  @NonNull
  public final CustomTextView taskText;

  @NonNull
  public final ImageView unreadTips;

  @NonNull
  public final FrameLayout user;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final CustomTextView userText;

  /**
   * Many parameters share a type, so a swapped pair such as chatIcon and homeIcon would still
   * compile but bind the wrong views; the argument order here and in bind's constructor call must
   * stay in step.
   */
  private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout chat,
      @NonNull ImageView chatIcon, @NonNull CustomTextView chatText,
      @NonNull FrameLayout fragmentBox, @NonNull FrameLayout home, @NonNull ImageView homeIcon,
      @NonNull CustomTextView homeText, @NonNull ImageView imageCache, @NonNull FrameLayout main,
      @NonNull FrameLayout share, @NonNull ImageView shareIcon, @NonNull CustomTextView shareText,
      @NonNull FrameLayout task, @NonNull ImageView taskIcon, @NonNull CustomTextView taskText,
      @NonNull ImageView unreadTips, @NonNull FrameLayout user, @NonNull ImageView userIcon,
      @NonNull CustomTextView userText) {
    this.rootView = rootView;
    this.chat = chat;
    this.chatIcon = chatIcon;
    this.chatText = chatText;
    this.fragmentBox = fragmentBox;
    this.home = home;
    this.homeIcon = homeIcon;
    this.homeText = homeText;
    this.imageCache = imageCache;
    this.main = main;
    this.share = share;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
    this.task = task;
    this.taskIcon = taskIcon;
    this.taskText = taskText;
    this.unreadTips = unreadTips;
    this.user = user;
    this.userIcon = userIcon;
    this.userText = userText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when adding it to a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, whatever attachToParent says; parent only supplies layout
    // params, and addView below does the attaching, which needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.chat;
      // Each lookup takes its target type from the variable, so a view with this id of another
      // class throws ClassCastException instead of being reported missing.
      FrameLayout chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.chatIcon;
      ImageView chatIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatIcon == null) {
        break missingId;
      }

      id = R.id.chatText;
      CustomTextView chatText = ViewBindings.findChildViewById(rootView, id);
      if (chatText == null) {
        break missingId;
      }

      // fragmentBox is only found and held here; nothing in this class places content into it.
      id = R.id.fragmentBox;
      FrameLayout fragmentBox = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBox == null) {
        break missingId;
      }

      id = R.id.home;
      FrameLayout home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.homeIcon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.homeText;
      CustomTextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.imageCache;
      ImageView imageCache = ViewBindings.findChildViewById(rootView, id);
      if (imageCache == null) {
        break missingId;
      }

      // main is the root cast, not looked up; a root that is not a FrameLayout throws
      // ClassCastException here, after the eight lookups above have already succeeded.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.share;
      FrameLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shareText;
      CustomTextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.task;
      FrameLayout task = ViewBindings.findChildViewById(rootView, id);
      if (task == null) {
        break missingId;
      }

      id = R.id.taskIcon;
      ImageView taskIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskIcon == null) {
        break missingId;
      }

      id = R.id.taskText;
      CustomTextView taskText = ViewBindings.findChildViewById(rootView, id);
      if (taskText == null) {
        break missingId;
      }

      // unreadTips is required like every other field, so a layout without it makes bind throw
      // even though it belongs to none of the five sets.
      id = R.id.unreadTips;
      ImageView unreadTips = ViewBindings.findChildViewById(rootView, id);
      if (unreadTips == null) {
        break missingId;
      }

      id = R.id.user;
      FrameLayout user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userText;
      CustomTextView userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and main are the same object.
      return new ActivityHomeBinding((FrameLayout) rootView, chat, chatIcon, chatText, fragmentBox,
          home, homeIcon, homeText, imageCache, main, share, shareIcon, shareText, task, taskIcon,
          taskText, unreadTips, user, userIcon, userText);
    }
    // getResourceName gives the full name, for example "com.telsalia.horse:id/chatIcon", of the
    // first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
