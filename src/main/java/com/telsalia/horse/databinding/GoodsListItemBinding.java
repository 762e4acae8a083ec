/*
 * Binds one goods_list_item row: seven views found by id, plus the FrameLayout root, exposed as
 * itemBox. inflate builds the row and bind maps it to fields, throwing with the first missing id
 * rather than returning a partial object. bind on its own also accepts a row view that already
 * exists.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class GoodsListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnBuy;

  @NonNull
  public final CustomTextView btnWord;

  @NonNull
  public final CustomTextView goodsName;

  @NonNull
  public final CustomTextView goodsNum;

  @NonNull
  public final CustomTextView goodsPrice;

  /**
   * Refers to the root itself, the same object getRoot() returns, not to a view found by id.
   */
  @NonNull
  public final FrameLayout itemBox;

  @NonNull
  public final ImageView taskBg;

  @NonNull
  public final RoundedImageView taskRecommend;

  private GoodsListItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnBuy,
      @NonNull CustomTextView btnWord, @NonNull CustomTextView goodsName,
      @NonNull CustomTextView goodsNum, @NonNull CustomTextView goodsPrice,
      @NonNull FrameLayout itemBox, @NonNull ImageView taskBg,
      @NonNull RoundedImageView taskRecommend) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnWord = btnWord;
    this.goodsName = goodsName;
    this.goodsNum = goodsNum;
    this.goodsPrice = goodsPrice;
    this.itemBox = itemBox;
    this.taskBg = taskBg;
    this.taskRecommend = taskRecommend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the row's own root rather than parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.goods_list_item, parent, false);
    // Requires a non-null parent; addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: a row lacking taskBg passes the first five lookups and the root cast, then breaks
    // with id set to R.id.taskBg, so the exception names taskBg.
    missingId: {
      id = R.id.btnBuy;
      LinearLayout btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnWord;
      CustomTextView btnWord = ViewBindings.findChildViewById(rootView, id);
      if (btnWord == null) {
        break missingId;
      }

      id = R.id.goodsName;
      CustomTextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.goodsNum;
      CustomTextView goodsNum = ViewBindings.findChildViewById(rootView, id);
      if (goodsNum == null) {
        break missingId;
      }

      id = R.id.goodsPrice;
      CustomTextView goodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrice == null) {
        break missingId;
      }

      // Root taken by cast; id still holds R.id.goodsPrice, but no break can occur before it is
      // reassigned. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout itemBox = (FrameLayout) rootView;

      id = R.id.taskBg;
      ImageView taskBg = ViewBindings.findChildViewById(rootView, id);
      if (taskBg == null) {
        break missingId;
      }

      id = R.id.taskRecommend;
      RoundedImageView taskRecommend = ViewBindings.findChildViewById(rootView, id);
      if (taskRecommend == null) {
        break missingId;
      }

      // All seven lookups succeeded; rootView and itemBox get the same object.
      return new GoodsListItemBinding((FrameLayout) rootView, btnBuy, btnWord, goodsName, goodsNum,
          goodsPrice, itemBox, taskBg, taskRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
