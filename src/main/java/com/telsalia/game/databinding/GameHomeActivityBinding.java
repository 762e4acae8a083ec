/*
 * Holds typed references to the views of the game_home_activity layout, so the home screen reaches
 * them without its own lookups. inflate creates the layout and passes its root to bind. bind finds
 * each required child by id and builds the instance only when all of them are present. A missing
 * child makes bind throw NullPointerException with that view's resource name, so a layout edit
 * that drops or renames an id fails at bind time. The root must be a FrameLayout, and the main
 * field refers to it as well.
 */
package com.telsalia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telsalia.game.R;

public final class GameHomeActivityBinding implements ViewBinding {
  /**
   * The same object as main; getRoot returns it for ViewBinding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityBox;

  @NonNull
  public final ImageView activityImage;

  @NonNull
  public final LinearLayout activityMainBox;

  @NonNull
  public final FrameLayout fragmentMainBox;

  @NonNull
  public final ImageView imageCache;

  @NonNull
  public final LinearLayout joinedBox;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ImageView menuCenter;

  @NonNull
  public final RadioButton menuHome;

  @NonNull
  public final RadioButton menuMine;

  @NonNull
  public final RadioButton menuStore;

  @NonNull
  public final RadioButton menuTalk;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ImageView unreadTips;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private GameHomeActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout activityBox, @NonNull ImageView activityImage, @NonNull LinearLayout activityMainBox, @NonNull FrameLayout fragmentMainBox, @NonNull ImageView imageCache, @NonNull LinearLayout joinedBox, @NonNull FrameLayout main, @NonNull ImageView menuCenter, @NonNull RadioButton menuHome, @NonNull RadioButton menuMine, @NonNull RadioButton menuStore, @NonNull RadioButton menuTalk, @NonNull ViewPager pager, @NonNull LinearLayout searchBox, @NonNull TabLayout tab, @NonNull ImageView unreadTips) {
    this.rootView = rootView;
    this.activityBox = activityBox;
    this.activityImage = activityImage;
    this.activityMainBox = activityMainBox;
    this.fragmentMainBox = fragmentMainBox;
    this.imageCache = imageCache;
    this.joinedBox = joinedBox;
    this.main = main;
    this.menuCenter = menuCenter;
    this.menuHome = menuHome;
    this.menuMine = menuMine;
    this.menuStore = menuStore;
    this.menuTalk = menuTalk;
    this.pager = pager;
    this.searchBox = searchBox;
    this.tab = tab;
    this.unreadTips = unreadTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false and added by hand below, so root is the layout's own
    // top view for bind; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.game_home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameHomeActivityBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the view that was not found.
    int id;
    // Labelled block: each failed lookup breaks out to the throw after it; when every lookup
    // succeeds, the method returns from inside.
    missingId: {
      id = R.id.activityBox;
      // findChildViewById searches the root's children and their descendants; null means no view
      // with that id exists there.
      FrameLayout activityBox = ViewBindings.findChildViewById(rootView, id);
      if (activityBox == null) {
        break missingId;
      }

      id = R.id.activityImage;
      ImageView activityImage = ViewBindings.findChildViewById(rootView, id);
      if (activityImage == null) {
        break missingId;
      }

      id = R.id.activityMainBox;
      LinearLayout activityMainBox = ViewBindings.findChildViewById(rootView, id);
      if (activityMainBox == null) {
        break missingId;
      }

      id = R.id.fragmentMainBox;
      FrameLayout fragmentMainBox = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainBox == null) {
        break missingId;
      }

      id = R.id.imageCache;
      ImageView imageCache = ViewBindings.findChildViewById(rootView, id);
      if (imageCache == null) {
        break missingId;
      }

      id = R.id.joinedBox;
      LinearLayout joinedBox = ViewBindings.findChildViewById(rootView, id);
      if (joinedBox == null) {
        break missingId;
      }

      // No lookup here: main is the root itself, so a root that is not a FrameLayout throws
      // ClassCastException.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.menuCenter;
      ImageView menuCenter = ViewBindings.findChildViewById(rootView, id);
      if (menuCenter == null) {
        break missingId;
      }

      id = R.id.menuHome;
      RadioButton menuHome = ViewBindings.findChildViewById(rootView, id);
      if (menuHome == null) {
        break missingId;
      }

      id = R.id.menuMine;
      RadioButton menuMine = ViewBindings.findChildViewById(rootView, id);
      if (menuMine == null) {
        break missingId;
      }

      id = R.id.menuStore;
      RadioButton menuStore = ViewBindings.findChildViewById(rootView, id);
      if (menuStore == null) {
        break missingId;
      }

      id = R.id.menuTalk;
      RadioButton menuTalk = ViewBindings.findChildViewById(rootView, id);
      if (menuTalk == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.searchBox;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.unreadTips;
      ImageView unreadTips = ViewBindings.findChildViewById(rootView, id);
      if (unreadTips == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; rootView is passed both as the root and,
      // through main, as a field.
      return new GameHomeActivityBinding((FrameLayout) rootView, activityBox, activityImage, activityMainBox, fragmentMainBox, imageCache, joinedBox, main, menuCenter, menuHome, menuMine, menuStore, menuTalk, pager, searchBox, tab, unreadTips);
    }
    // Turns the numeric id into its resource name for the message, for example package:id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first missing view only; later ids are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
