/*
 * Binds the fragment_share layout, whose root is a SwipeRefreshLayout, and exposes that root plus
 * thirty-three named views as final fields. The inflate overloads create the tree and pass it to
 * bind. bind looks up thirty-two descendants by ID in a fixed order and takes the remaining field,
 * swipeRefresh, from the root itself. Any missing view stops the lookup and raises a
 * NullPointerException that names its resource ID. Only when all lookups succeed is the private
 * constructor called, so every field of a returned instance is non-null.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Every public field from here down holds the view whose ID in fragment_share has the same name
   * as the field. swipeRefresh is the one exception: it is the root.
   */
  @NonNull
  public final CustomTextView QQ;

  @NonNull
  public final ImageView QQIcon;

  @NonNull
  public final LinearLayout QQShare;

  @NonNull
  public final LinearLayout actionRewardBox;

  /**
   * Declared with the rounded image class from the makeramen library, so the layout's avatar view
   * must be of that class or bind fails with a cast error.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final FrameLayout avatarBox;

  @NonNull
  public final LinearLayout centerBox;

  @NonNull
  public final CustomTextView chat;

  @NonNull
  public final LinearLayout consumeRewardBox;

  @NonNull
  public final LinearLayout joinRewardBox;

  @NonNull
  public final CustomTextView link;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final LinearLayout linkShare;

  @NonNull
  public final RelativeLayout masterBox;

  @NonNull
  public final CustomTextView name;

  @NonNull
  public final CustomTextView poster;

  @NonNull
  public final ImageView posterIcon;

  @NonNull
  public final LinearLayout posterShare;

  @NonNull
  public final TextView rewardActive;

  @NonNull
  public final TextView rewardExtract;

  @NonNull
  public final TextView rewardInstall;

  @NonNull
  public final TextView rewardTask;

  @NonNull
  public final TextView rewardTaskRate1;

  @NonNull
  public final TextView rewardTaskRate2;

  @NonNull
  public final CustomTextView shareCount;

  @NonNull
  public final LinearLayout shareCountBox;

  @NonNull
  public final CustomTextView shareMoney;

  @NonNull
  public final LinearLayout shareMoneyBox;

  /**
   * Not a child: bind fills it by casting the root, so it aliases rootView.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final CustomTextView uid;

  @NonNull
  public final CustomTextView weChat;

  @NonNull
  public final ImageView weChatIcon;

  @NonNull
  public final LinearLayout weChatShare;

  /**
   * Takes all thirty-three views in the order bind finds them and stores each unchanged. No null
   * checks are made, because bind guarantees them.
   */
  private FragmentShareBinding(@NonNull SwipeRefreshLayout rootView, @NonNull CustomTextView QQ,
      @NonNull ImageView QQIcon, @NonNull LinearLayout QQShare,
      @NonNull LinearLayout actionRewardBox, @NonNull RoundedImageView avatar,
      @NonNull FrameLayout avatarBox, @NonNull LinearLayout centerBox,
      @NonNull CustomTextView chat, @NonNull LinearLayout consumeRewardBox,
      @NonNull LinearLayout joinRewardBox, @NonNull CustomTextView link,
      @NonNull ImageView linkIcon, @NonNull LinearLayout linkShare,
      @NonNull RelativeLayout masterBox, @NonNull CustomTextView name,
      @NonNull CustomTextView poster, @NonNull ImageView posterIcon,
      @NonNull LinearLayout posterShare, @NonNull TextView rewardActive,
      @NonNull TextView rewardExtract, @NonNull TextView rewardInstall,
      @NonNull TextView rewardTask, @NonNull TextView rewardTaskRate1,
      @NonNull TextView rewardTaskRate2, @NonNull CustomTextView shareCount,
      @NonNull LinearLayout shareCountBox, @NonNull CustomTextView shareMoney,
      @NonNull LinearLayout shareMoneyBox, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull CustomTextView uid, @NonNull CustomTextView weChat, @NonNull ImageView weChatIcon,
      @NonNull LinearLayout weChatShare) {
    this.rootView = rootView;
    this.QQ = QQ;
    this.QQIcon = QQIcon;
    this.QQShare = QQShare;
    this.actionRewardBox = actionRewardBox;
    this.avatar = avatar;
    this.avatarBox = avatarBox;
    this.centerBox = centerBox;
    this.chat = chat;
    this.consumeRewardBox = consumeRewardBox;
    this.joinRewardBox = joinRewardBox;
    this.link = link;
    this.linkIcon = linkIcon;
    this.linkShare = linkShare;
    this.masterBox = masterBox;
    this.name = name;
    this.poster = poster;
    this.posterIcon = posterIcon;
    this.posterShare = posterShare;
    this.rewardActive = rewardActive;
    this.rewardExtract = rewardExtract;
    this.rewardInstall = rewardInstall;
    this.rewardTask = rewardTask;
    this.rewardTaskRate1 = rewardTaskRate1;
    this.rewardTaskRate2 = rewardTaskRate2;
    this.shareCount = shareCount;
    this.shareCountBox = shareCountBox;
    this.shareMoney = shareMoney;
    this.shareMoneyBox = shareMoneyBox;
    this.swipeRefresh = swipeRefresh;
    this.uid = uid;
    this.weChat = weChat;
    this.weChatIcon = weChatIcon;
    this.weChatShare = weChatShare;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // The root's layout parameters from the XML are dropped, since inflation happens with no
    // parent to resolve them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root matching layout
    // parameters without adding it. Adding it is done below, and only on request.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a true attachToParent with no parent cannot succeed here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // The order of lookups decides which view is reported when several are absent. For example,
    // with both link and uid missing, only link is named, because link is checked first.
    missingId: {
      id = R.id.QQ;
      // Each typed local inserts a cast on the generic result, so a view with the right ID but the
      // wrong class throws ClassCastException at that line.
      CustomTextView QQ = ViewBindings.findChildViewById(rootView, id);
      if (QQ == null) {
        break missingId;
      }

      id = R.id.QQIcon;
      ImageView QQIcon = ViewBindings.findChildViewById(rootView, id);
      if (QQIcon == null) {
        break missingId;
      }

      id = R.id.QQShare;
      LinearLayout QQShare = ViewBindings.findChildViewById(rootView, id);
      if (QQShare == null) {
        break missingId;
      }

      id = R.id.actionRewardBox;
      LinearLayout actionRewardBox = ViewBindings.findChildViewById(rootView, id);
      if (actionRewardBox == null) {
        break missingId;
      }

      id = R.id.avatar;
      // Same cast rule as above: a plain ImageView carrying the avatar ID would fail here, not at
      // the null check.
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarBox;
      FrameLayout avatarBox = ViewBindings.findChildViewById(rootView, id);
      if (avatarBox == null) {
        break missingId;
      }

      id = R.id.centerBox;
      LinearLayout centerBox = ViewBindings.findChildViewById(rootView, id);
      if (centerBox == null) {
        break missingId;
      }

      id = R.id.chat;
      CustomTextView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.consumeRewardBox;
      LinearLayout consumeRewardBox = ViewBindings.findChildViewById(rootView, id);
      if (consumeRewardBox == null) {
        break missingId;
      }

      id = R.id.joinRewardBox;
      LinearLayout joinRewardBox = ViewBindings.findChildViewById(rootView, id);
      if (joinRewardBox == null) {
        break missingId;
      }

      id = R.id.link;
      CustomTextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.linkIcon;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.linkShare;
      LinearLayout linkShare = ViewBindings.findChildViewById(rootView, id);
      if (linkShare == null) {
        break missingId;
      }

      id = R.id.masterBox;
      RelativeLayout masterBox = ViewBindings.findChildViewById(rootView, id);
      if (masterBox == null) {
        break missingId;
      }

      id = R.id.name;
      CustomTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.poster;
      CustomTextView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.posterIcon;
      ImageView posterIcon = ViewBindings.findChildViewById(rootView, id);
      if (posterIcon == null) {
        break missingId;
      }

      id = R.id.posterShare;
      LinearLayout posterShare = ViewBindings.findChildViewById(rootView, id);
      if (posterShare == null) {
        break missingId;
      }

      id = R.id.rewardActive;
      TextView rewardActive = ViewBindings.findChildViewById(rootView, id);
      if (rewardActive == null) {
        break missingId;
      }

      id = R.id.rewardExtract;
      TextView rewardExtract = ViewBindings.findChildViewById(rootView, id);
      if (rewardExtract == null) {
        break missingId;
      }

      id = R.id.rewardInstall;
      TextView rewardInstall = ViewBindings.findChildViewById(rootView, id);
      if (rewardInstall == null) {
        break missingId;
      }

      id = R.id.rewardTask;
      TextView rewardTask = ViewBindings.findChildViewById(rootView, id);
      if (rewardTask == null) {
        break missingId;
      }

      id = R.id.rewardTaskRate1;
      TextView rewardTaskRate1 = ViewBindings.findChildViewById(rootView, id);
      if (rewardTaskRate1 == null) {
        break missingId;
      }

      id = R.id.rewardTaskRate2;
      TextView rewardTaskRate2 = ViewBindings.findChildViewById(rootView, id);
      if (rewardTaskRate2 == null) {
        break missingId;
      }

      id = R.id.shareCount;
      CustomTextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.shareCountBox;
      LinearLayout shareCountBox = ViewBindings.findChildViewById(rootView, id);
      if (shareCountBox == null) {
        break missingId;
      }

      id = R.id.shareMoney;
      CustomTextView shareMoney = ViewBindings.findChildViewById(rootView, id);
      if (shareMoney == null) {
        break missingId;
      }

      id = R.id.shareMoneyBox;
      LinearLayout shareMoneyBox = ViewBindings.findChildViewById(rootView, id);
      if (shareMoneyBox == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, because this field is the root view
      // itself. The cast fails if the tree's root is not a SwipeRefreshLayout. This step does not
      // touch id, so the next lookup sets id afresh before it can fail.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.uid;
      CustomTextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      id = R.id.weChat;
      CustomTextView weChat = ViewBindings.findChildViewById(rootView, id);
      if (weChat == null) {
        break missingId;
      }

      id = R.id.weChatIcon;
      ImageView weChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (weChatIcon == null) {
        break missingId;
      }

      id = R.id.weChatShare;
      LinearLayout weChatShare = ViewBindings.findChildViewById(rootView, id);
      if (weChatShare == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter, which is the same object as
      // swipeRefresh.
      return new FragmentShareBinding((SwipeRefreshLayout) rootView, QQ, QQIcon, QQShare,
          actionRewardBox, avatar, avatarBox, centerBox, chat, consumeRewardBox, joinRewardBox,
          link, linkIcon, linkShare, masterBox, name, poster, posterIcon, posterShare, rewardActive,
          rewardExtract, rewardInstall, rewardTask, rewardTaskRate1, rewardTaskRate2, shareCount,
          shareCountBox, shareMoney, shareMoneyBox, swipeRefresh, uid, weChat, weChatIcon,
          weChatShare);
    }
    // Reached only by a break, with id naming the first absent view. getResourceName gives a
    // package:id/entry string, for instance ending in id/QQIcon when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
