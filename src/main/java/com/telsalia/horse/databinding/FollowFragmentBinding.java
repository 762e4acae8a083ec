/*
 * Binds the follow_fragment layout, a LinearLayout root with a list and a swipe-refresh container,
 * to typed fields. inflate builds the tree and passes its root to bind. bind finds both children
 * by id and throws on the first one absent.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.horse.R;

public final class FollowFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView followList;

  @NonNull
  public final SwipeRefreshView swipeRefresh;

  private FollowFragmentBinding(@NonNull LinearLayout rootView, @NonNull ListView followList,
      @NonNull SwipeRefreshView swipeRefresh) {
    this.rootView = rootView;
    this.followList = followList;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, for a caller that will add it or return it as a fragment
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so inflate returns the layout root. Attaching, if asked, is done
    // by addView.
    View root = inflater.inflate(R.layout.follow_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the failure path can name the missing view.
    int id;
    missingId: {
      // followList is checked before swipeRefresh, so if both are missing only followList is
      // reported.
      id = R.id.followList;
      ListView followList = ViewBindings.findChildViewById(rootView, id);
      if (followList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshView swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Both views exist. A root that is not a LinearLayout throws ClassCastException on this
      // cast.
      return new FollowFragmentBinding((LinearLayout) rootView, followList, swipeRefresh);
    }
    // The failing id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
