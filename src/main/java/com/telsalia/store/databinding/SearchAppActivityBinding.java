/*
 * Binds the search_app_activity layout into a holder with a typed field for each required view.
 * The inflate overloads build the tree and pass it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind checks each id in a fixed order, from appList to title, and the first
 * one missing aborts with an exception naming it. The LinearLayout root is not looked up but is
 * stored twice, as the private root and as main.
 */
package com.telsalia.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.store.R;

public final class SearchAppActivityBinding implements ViewBinding {
  /**
   * Same instance as main; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView appList;

  @NonNull
  public final IconFontView goBack;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final LinearLayout searchTask;

  @NonNull
  public final EditText searchText;

  /**
   * Typed as SwipeRefreshView rather than the androidx SwipeRefreshLayout used by the other
   * bindings; the layout's view with this id must be of this class, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final SwipeRefreshView swipeRefresh;

  /**
   * text1 to text4 are each required; bind throws if any one of them is missing.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final CustomTextView title;

  /**
   * Private, so the only route to an instance is bind, which has found every argument.
   */
  private SearchAppActivityBinding(@NonNull LinearLayout rootView, @NonNull ListView appList,
      @NonNull IconFontView goBack, @NonNull LinearLayout main, @NonNull TextView searchBtn,
      @NonNull LinearLayout searchTask, @NonNull EditText searchText,
      @NonNull SwipeRefreshView swipeRefresh, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.appList = appList;
    this.goBack = goBack;
    this.main = main;
    this.searchBtn = searchBtn;
    this.searchTask = searchTask;
    this.searchText = searchText;
    this.swipeRefresh = swipeRefresh;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAppActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied as LayoutParams, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAppActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent; attaching is
    // done by the explicit addView below.
    View root = inflater.inflate(R.layout.search_app_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAppActivityBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, control breaks to the error path with id naming that view.
    missingId: {
      id = R.id.appList;
      ListView appList = ViewBindings.findChildViewById(rootView, id);
      if (appList == null) {
        break missingId;
      }

      id = R.id.goBack;
      IconFontView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      // Cast of the root itself; it throws ClassCastException, not the missing-view exception, if
      // the root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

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
      // Must be an EditText or a subclass in the layout; a plain TextView with this id would fail
      // the assignment cast.
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshView swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SearchAppActivityBinding((LinearLayout) rootView, appList, goBack, main, searchBtn,
          searchTask, searchText, swipeRefresh, text1, text2, text3, text4, title);
    }
    // For example, if text3 is missing, text1 and text2 have already been found, the break leaves
    // id at R.id.text3, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
