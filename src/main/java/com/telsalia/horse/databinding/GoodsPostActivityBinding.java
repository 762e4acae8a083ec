/*
 * Binds the goods_post_activity layout, in which two views are editable EditText fields and the
 * rest are images, containers and text views. inflate builds the tree and passes it to bind. bind
 * looks up eleven views by id in a fixed order and takes the FrameLayout root as main. It then
 * either returns a binding with every field set or throws, naming the first id it could not find.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class GoodsPostActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout balanceBox;

  @NonNull
  public final ImageView balanceSelect;

  /**
   * Typed as EditText here, whereas GoodsListItemBinding binds the same id name to a
   * CustomTextView; each binding follows its own layout's type.
   */
  @NonNull
  public final EditText goodsNum;

  @NonNull
  public final EditText goodsPrice;

  @NonNull
  public final LinearLayout integralBox;

  @NonNull
  public final ImageView integralSelect;

  /**
   * The root view, not a looked-up view; main and getRoot() return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final CustomTextView moneyTax;

  @NonNull
  public final CustomTextView moneyTotal;

  @NonNull
  public final LinearLayout next;

  @NonNull
  public final CustomTextView title;

  private GoodsPostActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout balanceBox, @NonNull ImageView balanceSelect,
      @NonNull EditText goodsNum, @NonNull EditText goodsPrice, @NonNull LinearLayout integralBox,
      @NonNull ImageView integralSelect, @NonNull FrameLayout main, @NonNull CustomTextView moneyTax,
      @NonNull CustomTextView moneyTotal, @NonNull LinearLayout next,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.balanceBox = balanceBox;
    this.balanceSelect = balanceSelect;
    this.goodsNum = goodsNum;
    this.goodsPrice = goodsPrice;
    this.integralBox = integralBox;
    this.integralSelect = integralSelect;
    this.main = main;
    this.moneyTax = moneyTax;
    this.moneyTotal = moneyTotal;
    this.next = next;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsPostActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent and no attaching; the root then has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsPostActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root rather than parent, which bind needs; parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.goods_post_activity, parent, false);
    // Adding after inflation keeps bind working on the layout root; a null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsPostActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if balanceSelect is absent, back and balanceBox are found, id becomes
    // R.id.balanceSelect, the break skips the constructor, and the exception names balanceSelect.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.balanceBox;
      LinearLayout balanceBox = ViewBindings.findChildViewById(rootView, id);
      if (balanceBox == null) {
        break missingId;
      }

      id = R.id.balanceSelect;
      ImageView balanceSelect = ViewBindings.findChildViewById(rootView, id);
      if (balanceSelect == null) {
        break missingId;
      }

      id = R.id.goodsNum;
      // The assignment casts the generic result to EditText, so a view of another class under this
      // id throws ClassCastException instead of reaching the field.
      EditText goodsNum = ViewBindings.findChildViewById(rootView, id);
      if (goodsNum == null) {
        break missingId;
      }

      id = R.id.goodsPrice;
      EditText goodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrice == null) {
        break missingId;
      }

      id = R.id.integralBox;
      LinearLayout integralBox = ViewBindings.findChildViewById(rootView, id);
      if (integralBox == null) {
        break missingId;
      }

      id = R.id.integralSelect;
      ImageView integralSelect = ViewBindings.findChildViewById(rootView, id);
      if (integralSelect == null) {
        break missingId;
      }

      // Cast, not looked up; a root that is not a FrameLayout throws ClassCastException after the
      // first seven lookups.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.moneyTax;
      CustomTextView moneyTax = ViewBindings.findChildViewById(rootView, id);
      if (moneyTax == null) {
        break missingId;
      }

      id = R.id.moneyTotal;
      CustomTextView moneyTotal = ViewBindings.findChildViewById(rootView, id);
      if (moneyTotal == null) {
        break missingId;
      }

      id = R.id.next;
      LinearLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only if every check above passed.
      return new GoodsPostActivityBinding((FrameLayout) rootView, back, balanceBox, balanceSelect,
          goodsNum, goodsPrice, integralBox, integralSelect, main, moneyTax, moneyTotal, next,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
