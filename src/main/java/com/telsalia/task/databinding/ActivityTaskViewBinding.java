/*
 * Binds the activity_task_view layout, giving callers typed handles to ten child views plus the
 * FrameLayout root. inflate creates the view tree, attaches it only on request, and passes it to
 * bind. bind alone decides whether a binding can exist: it checks each required id in turn and
 * throws on the first one that is absent. The widgets come from several packages: IconBoldView and
 * CustomTextView from the base view package, IconFontView from the horse view package,
 * RoundedImageView from an image library, and RecyclerView from androidx.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.IconBoldView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.task.R;

public final class ActivityTaskViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconBoldView agree;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout join;

  /**
   * Refers to the same object as rootView and as the value getRoot returns.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final LinearLayout menuRight;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final IconFontView share;

  @NonNull
  public final CustomTextView shareCount;

  @NonNull
  public final CustomTextView status;

  @NonNull
  public final CustomTextView title;

  private ActivityTaskViewBinding(@NonNull FrameLayout rootView, @NonNull IconBoldView agree,
      @NonNull RoundedImageView avatar, @NonNull ImageView back, @NonNull FrameLayout join,
      @NonNull FrameLayout main, @NonNull LinearLayout menuRight, @NonNull RecyclerView recycler,
      @NonNull IconFontView share, @NonNull CustomTextView shareCount,
      @NonNull CustomTextView status, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.agree = agree;
    this.avatar = avatar;
    this.back = back;
    this.join = join;
    this.main = main;
    this.menuRight = menuRight;
    this.recycler = recycler;
    this.share = share;
    this.shareCount = shareCount;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. Attaching happens only through the addView call
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.agree;
      // The checks run in field order, from agree through title. When several views are absent,
      // only the first one in this order is reported.
      IconBoldView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.join;
      FrameLayout join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a FrameLayout throws
      // ClassCastException here, before menuRight and the later ids are checked.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.menuRight;
      LinearLayout menuRight = ViewBindings.findChildViewById(rootView, id);
      if (menuRight == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The RecyclerView is bound like any other child; no adapter or layout manager is set on it
      // here.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.share;
      IconFontView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shareCount;
      CustomTextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.status;
      CustomTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups have succeeded, so no constructor argument
      // is null.
      return new ActivityTaskViewBinding((FrameLayout) rootView, agree, avatar, back, join, main,
          menuRight, recycler, share, shareCount, status, title);
    }
    // Example: if agree, avatar and back are present but join is absent, the break leaves id at
    // R.id.join. The exception text then ends with that entry's name, and later ids such as
    // recycler are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
