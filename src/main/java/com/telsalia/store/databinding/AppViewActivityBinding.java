/*
 * Binds the app_view_activity layout. inflate builds the tree and passes its LinearLayout root to
 * bind, which looks up each required view by id in a fixed order and returns a holder whose public
 * fields expose those views. The first id that is not found stops the lookup and raises an
 * exception naming that id, so a partly filled holder is never returned. The root is kept both as
 * the private root and as the public main field.
 */
package com.telsalia.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.store.R;

public final class AppViewActivityBinding implements ViewBinding {
  /**
   * Same object as main; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appRecycle;

  @NonNull
  public final TextView btnDown;

  @NonNull
  public final IconFontView goBack;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final IconFontView search;

  @NonNull
  public final IconFontView share;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final CustomTextView title;

  /**
   * Private: only bind creates instances, after it has found every argument.
   */
  private AppViewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appRecycle, @NonNull TextView btnDown, @NonNull IconFontView goBack,
      @NonNull LinearLayout main, @NonNull ProgressBar progress, @NonNull IconFontView search,
      @NonNull IconFontView share, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.appRecycle = appRecycle;
    this.btnDown = btnDown;
    this.goBack = goBack;
    this.main = main;
    this.progress = progress;
    this.search = search;
    this.share = share;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the layout root gets no LayoutParams from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout root; parent, if given, only
    // supplies LayoutParams, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.app_view_activity, parent, false);
    // A true flag with a null parent throws from addView, since parent is not checked first.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.appRecycle;
      RecyclerView appRecycle = ViewBindings.findChildViewById(rootView, id);
      if (appRecycle == null) {
        break missingId;
      }

      id = R.id.btnDown;
      TextView btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.goBack;
      IconFontView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      // Taken from the root rather than looked up; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.search;
      IconFontView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.share;
      IconFontView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached once all eight child lookups have succeeded.
      return new AppViewActivityBinding((LinearLayout) rootView, appRecycle, btnDown, goBack, main,
          progress, search, share, swipeRefresh, title);
    }
    // For example, a layout without a progress view stops at that lookup and reports the resource
    // name of R.id.progress; later ids such as search are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
