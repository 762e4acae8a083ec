/*
 * Shows a game center with two entry tiles that share one click handler. Each tap first requires a
 * logged-in member with a token, then a non-null result from Tools.getCommonData. Only then does
 * it open the chosen game list through the Game singleton. A missing member sends the user to
 * login, and missing common data shows a toast and opens UserNewActivity.
 */
package com.telsalia.horse.activity.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.user.UserNewActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Game;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.view.CommonToolbar;

public class GameListActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.bgGame)
                .navigationBarColor(R.color.whiteColor)
                .init();

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setStyle("white", "#fbb414");
        toolbar.setTitle("游戏中心");
        toolbar.setTitleBold();

        FrameLayout dyGame = findViewById(R.id.dyGame);
        FrameLayout xwGame = findViewById(R.id.xwGame);

        dyGame.setOnClickListener(this);
        xwGame.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Member data is read fresh on each tap, so a login finished elsewhere takes effect
        // without reopening this screen.
        MemberData.MemberBean memberData = Tools.getMemberData(this);
        // 判断登录状态
        if(memberData != null && memberData.getToken() != null) {
            // 判断完成所有新人任务
            if(Tools.getCommonData(this) != null) {
                int id = view.getId();
                if(id == R.id.dyGame) {
                    // The two providers take different inputs: this one gets the activity and user
                    // id, the other the user id and the device id.
                    Game.getInstance(this).dyGameList(this, memberData.getUid());
                }
                else if(id == R.id.xwGame) {
                    Game.getInstance(this).xwGameList(memberData.getUid(), Tools.getDeviceId(this));
                }
            }
            // 未完成所有新人任务
            else {
                Dialog.toast(this, "请先完成所有新人任务");
                startActivity(new Intent(this, UserNewActivity.class));
            }
        }
        // 未登录
        else {
            Jump.login(this);
        }
    }

}
