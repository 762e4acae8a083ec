/*
 * Binds the browse_post_activity layout, a LinearLayout root holding edit fields, radio buttons,
 * an image and several text views, to typed public fields. inflate builds the tree from the layout
 * resource and always passes its root to bind. bind finds twenty-three children by id in a fixed
 * order, reuses the root itself as main, and hands all twenty-five views to the private
 * constructor. Once built, the binding only exposes these references; it keeps no other state and
 * does not read or change any view's content.
 */
package com.telsalia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.R;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.IconBrokenView;

public final class BrowsePostActivityBinding implements ViewBinding {
  /**
   * Root of the tree; the main field is this same object, so getRoot() and main can be used
   * interchangeably.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconBrokenView back;

  @NonNull
  public final CustomTextView barTitle;

  @NonNull
  public final EditText browseText;

  @NonNull
  public final EditText browseTitle;

  @NonNull
  public final EditText browseUrl;

  @NonNull
  public final TextView btnPost;

  /**
   * Set in bind by casting the root, not found by id.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView money;

  @NonNull
  public final EditText num;

  @NonNull
  public final LinearLayout numBox;

  @NonNull
  public final LinearLayout payBox;

  /**
   * Found by its own id, like payCoin; bind does not check that either button sits inside
   * payGroup.
   */
  @NonNull
  public final RadioButton payCash;

  @NonNull
  public final RadioButton payCoin;

  @NonNull
  public final RadioGroup payGroup;

  @NonNull
  public final TextView picTips;

  @NonNull
  public final EditText price;

  @NonNull
  public final TextView refundTips;

  @NonNull
  public final LinearLayout selectPic;

  @NonNull
  public final LinearLayout selectTid;

  @NonNull
  public final LinearLayout selectUrl;

  /**
   * Typed as RoundedImageView from the makeramen library. If the layout declares a different view
   * type under showPic, bind fails with ClassCastException rather than getting null.
   */
  @NonNull
  public final RoundedImageView showPic;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final TextView taskTips;

  @NonNull
  public final TextView tips;

  private BrowsePostActivityBinding(@NonNull LinearLayout rootView, @NonNull IconBrokenView back,
      @NonNull CustomTextView barTitle, @NonNull EditText browseText, @NonNull EditText browseTitle,
      @NonNull EditText browseUrl, @NonNull TextView btnPost, @NonNull LinearLayout main,
      @NonNull TextView money, @NonNull EditText num, @NonNull LinearLayout numBox,
      @NonNull LinearLayout payBox, @NonNull RadioButton payCash, @NonNull RadioButton payCoin,
      @NonNull RadioGroup payGroup, @NonNull TextView picTips, @NonNull EditText price,
      @NonNull TextView refundTips, @NonNull LinearLayout selectPic,
      @NonNull LinearLayout selectTid, @NonNull LinearLayout selectUrl,
      @NonNull RoundedImageView showPic, @NonNull TextView taskName, @NonNull TextView taskTips,
      @NonNull TextView tips) {
    this.rootView = rootView;
    this.back = back;
    this.barTitle = barTitle;
    this.browseText = browseText;
    this.browseTitle = browseTitle;
    this.browseUrl = browseUrl;
    this.btnPost = btnPost;
    this.main = main;
    this.money = money;
    this.num = num;
    this.numBox = numBox;
    this.payBox = payBox;
    this.payCash = payCash;
    this.payCoin = payCoin;
    this.payGroup = payGroup;
    this.picTips = picTips;
    this.price = price;
    this.refundTips = refundTips;
    this.selectPic = selectPic;
    this.selectTid = selectTid;
    this.selectUrl = selectUrl;
    this.showPic = showPic;
    this.taskName = taskName;
    this.taskTips = taskTips;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowsePostActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller gets a detached tree and must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowsePostActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs; parent,
    // if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.browse_post_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowsePostActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    // The lookups run in field order, so when several views are missing, only the earliest in this
    // sequence is reported.
    missingId: {
      id = R.id.back;
      IconBrokenView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barTitle;
      CustomTextView barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }

      id = R.id.browseText;
      EditText browseText = ViewBindings.findChildViewById(rootView, id);
      if (browseText == null) {
        break missingId;
      }

      id = R.id.browseTitle;
      EditText browseTitle = ViewBindings.findChildViewById(rootView, id);
      if (browseTitle == null) {
        break missingId;
      }

      id = R.id.browseUrl;
      EditText browseUrl = ViewBindings.findChildViewById(rootView, id);
      if (browseUrl == null) {
        break missingId;
      }

      id = R.id.btnPost;
      TextView btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      // No lookup here: the root is cast at this point, after six lookups. A missing view among
      // back through btnPost is therefore reported before a wrong root type is.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.num;
      EditText num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.numBox;
      LinearLayout numBox = ViewBindings.findChildViewById(rootView, id);
      if (numBox == null) {
        break missingId;
      }

      id = R.id.payBox;
      LinearLayout payBox = ViewBindings.findChildViewById(rootView, id);
      if (payBox == null) {
        break missingId;
      }

      id = R.id.payCash;
      RadioButton payCash = ViewBindings.findChildViewById(rootView, id);
      if (payCash == null) {
        break missingId;
      }

      id = R.id.payCoin;
      RadioButton payCoin = ViewBindings.findChildViewById(rootView, id);
      if (payCoin == null) {
        break missingId;
      }

      id = R.id.payGroup;
      RadioGroup payGroup = ViewBindings.findChildViewById(rootView, id);
      if (payGroup == null) {
        break missingId;
      }

      id = R.id.picTips;
      TextView picTips = ViewBindings.findChildViewById(rootView, id);
      if (picTips == null) {
        break missingId;
      }

      id = R.id.price;
      EditText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.refundTips;
      TextView refundTips = ViewBindings.findChildViewById(rootView, id);
      if (refundTips == null) {
        break missingId;
      }

      id = R.id.selectPic;
      LinearLayout selectPic = ViewBindings.findChildViewById(rootView, id);
      if (selectPic == null) {
        break missingId;
      }

      id = R.id.selectTid;
      LinearLayout selectTid = ViewBindings.findChildViewById(rootView, id);
      if (selectTid == null) {
        break missingId;
      }

      id = R.id.selectUrl;
      LinearLayout selectUrl = ViewBindings.findChildViewById(rootView, id);
      if (selectUrl == null) {
        break missingId;
      }

      id = R.id.showPic;
      RoundedImageView showPic = ViewBindings.findChildViewById(rootView, id);
      if (showPic == null) {
        break missingId;
      }

      id = R.id.taskName;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.taskTips;
      TextView taskTips = ViewBindings.findChildViewById(rootView, id);
      if (taskTips == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and main end up as the same
      // object.
      return new BrowsePostActivityBinding((LinearLayout) rootView, back, barTitle, browseText,
          browseTitle, browseUrl, btnPost, main, money, num, numBox, payBox, payCash, payCoin,
          payGroup, picTips, price, refundTips, selectPic, selectTid, selectUrl, showPic, taskName,
          taskTips, tips);
    }
    // Example: if only tips is missing, all twenty-two earlier lookups succeed and id equals
    // R.id.tips here, so the exception text ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
