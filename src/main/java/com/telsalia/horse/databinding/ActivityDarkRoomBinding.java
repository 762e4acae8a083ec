/*
 * Inflates or wraps the dark-room layout and keeps final, typed references to seven child views
 * plus the FrameLayout root, which is also held as main. Each inflate overload ends in bind, which
 * searches below the root for each id in field order and stops at the first one it cannot find.
 * When all are found, the private constructor stores them; when one is missing, its full resource
 * name goes into a NullPointerException, so no binding with absent views is ever created.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.horse.R;

public final class ActivityDarkRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ListView list;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final SwipeRefreshView refresh;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final CustomTextView searchBtn;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final CustomTextView title;

  /**
   * Reached only from bind, once every argument has passed its null check.
   */
  private ActivityDarkRoomBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ListView list, @NonNull FrameLayout main, @NonNull SwipeRefreshView refresh,
      @NonNull LinearLayout searchBox, @NonNull CustomTextView searchBtn,
      @NonNull EditText searchText, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.list = list;
    this.main = main;
    this.refresh = refresh;
    this.searchBox = searchBox;
    this.searchBtn = searchBtn;
    this.searchText = searchText;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDarkRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so no container supplies its layout params; callers
    // placing it in a ViewGroup should use the other overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDarkRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is inflated detached and added with
    // addView afterwards, which requires parent to be non-null whenever the flag is true.
    View root = inflater.inflate(R.layout.activity_dark_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDarkRoomBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      // A view with this id but a different class throws ClassCastException on assignment instead
      // of being reported as missing.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root becomes main by a cast, not a search; a non-FrameLayout root fails here with
      // ClassCastException after back and list were found.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.refresh;
      SwipeRefreshView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // searchBox, searchBtn and searchText are each searched from the root, not from one another,
      // so nesting does not scope them; if an id occurs twice below the root, the first match
      // found is the one bound.
      id = R.id.searchBox;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      CustomTextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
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

      // The root is cast again here, the same object as main, so getRoot() and main always refer
      // to one view.
      return new ActivityDarkRoomBinding((FrameLayout) rootView, back, list, main, refresh, searchBox,
          searchBtn, searchText, title);
    }
    // id still holds the lookup that failed, so the message names only the first missing view, for
    // example "com.telsalia.horse:id/searchBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
