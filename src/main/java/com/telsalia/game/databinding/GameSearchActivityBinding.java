/*
 * Binds the views of the game_search_activity layout, whose root is a LinearLayout, to typed
 * non-null fields. The inflate overloads build the tree and pass its root to bind, which finds
 * eight required children by ID and throws, naming the first one missing. The root is also exposed
 * as the public field main, alongside getRoot.
 */
package com.telsalia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.game.R;

public final class GameSearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ListView list;

  /**
   * Same object as the private root, because bind assigns it directly, so main and getRoot()
   * return one view.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final SwipeRefreshView refresh;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final LinearLayout searchTask;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final FrameLayout titleBox;

  private GameSearchActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ListView list, @NonNull LinearLayout main, @NonNull SwipeRefreshView refresh,
      @NonNull TextView searchBtn, @NonNull LinearLayout searchTask, @NonNull EditText searchText,
      @NonNull CustomTextView title, @NonNull FrameLayout titleBox) {
    this.rootView = rootView;
    this.back = back;
    this.list = list;
    this.main = main;
    this.refresh = refresh;
    this.searchBtn = searchBtn;
    this.searchTask = searchTask;
    this.searchText = searchText;
    this.title = title;
    this.titleBox = titleBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind requires.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.game_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameSearchActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // main is the root itself rather than a looked-up child, so it needs no null check. The cast
      // runs between lookups, so a root that is not a LinearLayout fails with ClassCastException
      // before refresh and the later IDs are checked, even if one of them is missing.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.refresh;
      SwipeRefreshView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      TextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchTask;
      LinearLayout searchTask = ViewBindings.findChildViewById(rootView, id);
      if (searchTask == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBox;
      FrameLayout titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; rootView and main are passed as the same
      // object.
      return new GameSearchActivityBinding((LinearLayout) rootView, back, list, main, refresh,
          searchBtn, searchTask, searchText, title, titleBox);
    }
    // Reports the ID recorded just before the failed lookup. For example, if back, list, refresh,
    // searchBtn and searchTask were found but searchText was not, the message names searchText and
    // title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
