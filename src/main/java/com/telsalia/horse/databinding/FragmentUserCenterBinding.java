/*
 * Holds typed references to the views of the fragment_user_center layout, so callers can reach
 * them without doing their own id lookups. Instances come only from bind; inflate inflates the
 * layout and then calls bind on the root. bind looks up thirty-four child views by id in a fixed
 * order. It either builds the binding or throws, naming the first id it could not find. The layout
 * root must itself be a SwipeRefreshLayout: it is kept as rootView, returned by getRoot and also
 * exposed as swipeRefresh. Every field is final and set once, so a binding only reflects the view
 * tree it was bound to.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class FragmentUserCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as the public swipeRefresh field, because bind uses
   * the one root view for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout assets;

  @NonNull
  public final CustomTextView balance;

  @NonNull
  public final FrameLayout balanceBox;

  @NonNull
  public final ImageView code;

  @NonNull
  public final CustomTextView copy;

  @NonNull
  public final CustomTextView copySmall;

  @NonNull
  public final ImageView darkRoom;

  @NonNull
  public final ImageView douyin;

  @NonNull
  public final LinearLayout examine;

  @NonNull
  public final LinearLayout follow;

  @NonNull
  public final ImageView game;

  @NonNull
  public final FrameLayout gameBox;

  @NonNull
  public final RelativeLayout headerBox;

  @NonNull
  public final CustomTextView income;

  @NonNull
  public final FrameLayout incomeBox;

  @NonNull
  public final CustomTextView integral;

  @NonNull
  public final FrameLayout integralBox;

  @NonNull
  public final LinearLayout join;

  @NonNull
  public final LinearLayout manage;

  @NonNull
  public final LinearLayout nameBox;

  @NonNull
  public final ImageView newbie;

  @NonNull
  public final ImageView notice;

  @NonNull
  public final CustomTextView phoneNumber;

  @NonNull
  public final CustomTextView realName;

  @NonNull
  public final LinearLayout refresh;

  @NonNull
  public final LinearLayout report;

  @NonNull
  public final ImageView service;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final ImageView sign;

  @NonNull
  public final ImageView stock;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot refer
   * to a single object.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final CustomTextView uid;

  @NonNull
  public final LinearLayout uidBox;

  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final ImageView viper;

  /**
   * Private so that bind, which has already checked each view for null, is the only way to create
   * a binding. Arguments are matched by position and many share a type, so this parameter order
   * must match the argument order in bind's constructor call; a swap would still compile.
   */
  private FragmentUserCenterBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout assets, @NonNull CustomTextView balance,
      @NonNull FrameLayout balanceBox, @NonNull ImageView code, @NonNull CustomTextView copy,
      @NonNull CustomTextView copySmall, @NonNull ImageView darkRoom, @NonNull ImageView douyin,
      @NonNull LinearLayout examine, @NonNull LinearLayout follow, @NonNull ImageView game,
      @NonNull FrameLayout gameBox, @NonNull RelativeLayout headerBox,
      @NonNull CustomTextView income, @NonNull FrameLayout incomeBox,
      @NonNull CustomTextView integral, @NonNull FrameLayout integralBox,
      @NonNull LinearLayout join, @NonNull LinearLayout manage, @NonNull LinearLayout nameBox,
      @NonNull ImageView newbie, @NonNull ImageView notice, @NonNull CustomTextView phoneNumber,
      @NonNull CustomTextView realName, @NonNull LinearLayout refresh,
      @NonNull LinearLayout report, @NonNull ImageView service, @NonNull ImageView setting,
      @NonNull ImageView sign, @NonNull ImageView stock,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull CustomTextView uid,
      @NonNull LinearLayout uidBox, @NonNull RoundedImageView userAvatar,
      @NonNull ImageView viper) {
    this.rootView = rootView;
    this.assets = assets;
    this.balance = balance;
    this.balanceBox = balanceBox;
    this.code = code;
    this.copy = copy;
    this.copySmall = copySmall;
    this.darkRoom = darkRoom;
    this.douyin = douyin;
    this.examine = examine;
    this.follow = follow;
    this.game = game;
    this.gameBox = gameBox;
    this.headerBox = headerBox;
    this.income = income;
    this.incomeBox = incomeBox;
    this.integral = integral;
    this.integralBox = integralBox;
    this.join = join;
    this.manage = manage;
    this.nameBox = nameBox;
    this.newbie = newbie;
    this.notice = notice;
    this.phoneNumber = phoneNumber;
    this.realName = realName;
    this.refresh = refresh;
    this.report = report;
    this.service = service;
    this.setting = setting;
    this.sign = sign;
    this.stock = stock;
    this.swipeRefresh = swipeRefresh;
    this.uid = uid;
    this.uidBox = uidBox;
    this.userAvatar = userAvatar;
    this.viper = viper;
  }

  /**
   * Satisfies ViewBinding by handing back the root captured in bind, which is the same
   * SwipeRefreshLayout as swipeRefresh.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and the caller must add it to a
   * container itself.
   */
  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is passed to the inflater only so the root gets layout params suited
   * to that container. Attaching is done separately through addView, so the returned binding
   * always wraps the layout root rather than the parent. When attachToParent is true, parent is
   * dereferenced and must be supplied.
   */
  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A view id missing from the inflated layout surfaces here as the NullPointerException thrown
    // by bind.
    return bind(root);
  }

  /**
   * Binds a view tree that is already inflated. rootView must be the layout's SwipeRefreshLayout
   * root, or the cast fails with ClassCastException. Every other view is searched for by id among
   * rootView's descendants and must be present for a binding to be returned.
   */
  @NonNull
  public static FragmentUserCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first in the
      // sequence is reported. For example, if both balance and viper are absent, id still holds
      // R.id.balance at the break, and the message names balance.
      id = R.id.assets;
      // findChildViewById returns null, rather than throwing, when no descendant has the id; the
      // null check turns that into a break out of the block.
      LinearLayout assets = ViewBindings.findChildViewById(rootView, id);
      if (assets == null) {
        break missingId;
      }

      id = R.id.balance;
      CustomTextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceBox;
      FrameLayout balanceBox = ViewBindings.findChildViewById(rootView, id);
      if (balanceBox == null) {
        break missingId;
      }

      id = R.id.code;
      ImageView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.copy;
      CustomTextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.copySmall;
      CustomTextView copySmall = ViewBindings.findChildViewById(rootView, id);
      if (copySmall == null) {
        break missingId;
      }

      id = R.id.darkRoom;
      ImageView darkRoom = ViewBindings.findChildViewById(rootView, id);
      if (darkRoom == null) {
        break missingId;
      }

      id = R.id.douyin;
      ImageView douyin = ViewBindings.findChildViewById(rootView, id);
      if (douyin == null) {
        break missingId;
      }

      id = R.id.examine;
      LinearLayout examine = ViewBindings.findChildViewById(rootView, id);
      if (examine == null) {
        break missingId;
      }

      id = R.id.follow;
      LinearLayout follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.game;
      ImageView game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      id = R.id.gameBox;
      FrameLayout gameBox = ViewBindings.findChildViewById(rootView, id);
      if (gameBox == null) {
        break missingId;
      }

      id = R.id.headerBox;
      RelativeLayout headerBox = ViewBindings.findChildViewById(rootView, id);
      if (headerBox == null) {
        break missingId;
      }

      id = R.id.income;
      CustomTextView income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.incomeBox;
      FrameLayout incomeBox = ViewBindings.findChildViewById(rootView, id);
      if (incomeBox == null) {
        break missingId;
      }

      id = R.id.integral;
      CustomTextView integral = ViewBindings.findChildViewById(rootView, id);
      if (integral == null) {
        break missingId;
      }

      id = R.id.integralBox;
      FrameLayout integralBox = ViewBindings.findChildViewById(rootView, id);
      if (integralBox == null) {
        break missingId;
      }

      id = R.id.join;
      LinearLayout join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.manage;
      LinearLayout manage = ViewBindings.findChildViewById(rootView, id);
      if (manage == null) {
        break missingId;
      }

      id = R.id.nameBox;
      LinearLayout nameBox = ViewBindings.findChildViewById(rootView, id);
      if (nameBox == null) {
        break missingId;
      }

      id = R.id.newbie;
      ImageView newbie = ViewBindings.findChildViewById(rootView, id);
      if (newbie == null) {
        break missingId;
      }

      id = R.id.notice;
      ImageView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      CustomTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.realName;
      CustomTextView realName = ViewBindings.findChildViewById(rootView, id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.refresh;
      LinearLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.report;
      LinearLayout report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.service;
      ImageView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.sign;
      ImageView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.stock;
      ImageView stock = ViewBindings.findChildViewById(rootView, id);
      if (stock == null) {
        break missingId;
      }

      // The root is cast directly instead of looked up, so this step never breaks out of the
      // block. A root of another type throws ClassCastException rather than the missing-view
      // exception.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.uid;
      CustomTextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      id = R.id.uidBox;
      LinearLayout uidBox = ViewBindings.findChildViewById(rootView, id);
      if (uidBox == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      RoundedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.viper;
      ImageView viper = ViewBindings.findChildViewById(rootView, id);
      if (viper == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups succeeded. The root is cast again for the
      // rootView parameter and passed a second time as swipeRefresh.
      return new FragmentUserCenterBinding((SwipeRefreshLayout) rootView, assets, balance,
          balanceBox, code, copy, copySmall, darkRoom, douyin, examine, follow, game, gameBox,
          headerBox, income, incomeBox, integral, integralBox, join, manage, nameBox, newbie, notice,
          phoneNumber, realName, refresh, report, service, setting, sign, stock, swipeRefresh, uid,
          uidBox, userAvatar, viper);
    }
    // Converts the numeric id into its full resource name, in the form package:id/entry, using the
    // resources of the view's context, so the message reads as a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no partial binding is ever returned; every public field is either a found
    // view or the constructor is never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
