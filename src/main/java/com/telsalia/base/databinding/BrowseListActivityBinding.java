/*
 * Binds the browse_list_activity layout to typed fields so callers reach its views without
 * searching the tree again. Either inflate method builds the view tree from the layout resource
 * and hands its root to bind. bind resolves each child by id once and passes them all, with the
 * root, to the private constructor. Callers then read the public final fields or call getRoot.
 * Every field is final and set once, so a binding stays tied to the single view tree it was built
 * from.
 */
package com.telsalia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.R;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.IconBrokenView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.base.view.SwipeRefreshView;

public final class BrowseListActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the main field refers to this same object, because bind sets both
   * from rootView.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconBrokenView back;

  @NonNull
  public final ImageView browseEdit;

  @NonNull
  public final ImageView browsePost;

  @NonNull
  public final ListView list;

  /**
   * Not looked up by id: it is the root view cast to FrameLayout, so it is always the same object
   * getRoot() returns.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final IconFontView menu;

  @NonNull
  public final LinearLayout menuItemBox;

  @NonNull
  public final SwipeRefreshView refresh;

  @NonNull
  public final CustomTextView title;

  private BrowseListActivityBinding(@NonNull FrameLayout rootView, @NonNull IconBrokenView back,
      @NonNull ImageView browseEdit, @NonNull ImageView browsePost, @NonNull ListView list,
      @NonNull FrameLayout main, @NonNull IconFontView menu, @NonNull LinearLayout menuItemBox,
      @NonNull SwipeRefreshView refresh, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.browseEdit = browseEdit;
    this.browsePost = browsePost;
    this.list = list;
    this.main = main;
    this.menu = menu;
    this.menuItemBox = menuItemBox;
    this.refresh = refresh;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowseListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent to build layout params from, and the result
    // is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than parent, while parent still supplies layout params. Attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.browse_list_activity, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseListActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.back;
      IconBrokenView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.browseEdit;
      ImageView browseEdit = ViewBindings.findChildViewById(rootView, id);
      if (browseEdit == null) {
        break missingId;
      }

      id = R.id.browsePost;
      ImageView browsePost = ViewBindings.findChildViewById(rootView, id);
      if (browsePost == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast comes after the four lookups above, so a missing back, browseEdit, browsePost or
      // list is reported first. A root that is not a FrameLayout fails here with
      // ClassCastException.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.menu;
      IconFontView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menuItemBox;
      LinearLayout menuItemBox = ViewBindings.findChildViewById(rootView, id);
      if (menuItemBox == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BrowseListActivityBinding((FrameLayout) rootView, back, browseEdit, browsePost,
          list, main, menu, menuItemBox, refresh, title);
    }
    // id still holds the last id assigned, which is the missing one. For example, if back,
    // browseEdit and browsePost are found but list is not, the message ends with the resource name
    // of R.id.list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
