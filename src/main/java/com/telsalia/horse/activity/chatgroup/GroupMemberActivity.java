/*
 * Opens the group-member screen with its layout, a full-screen status bar and a white toolbar
 * fitted to the system windows. Only this setup runs in onCreate; none of the declared fields get
 * a value here.
 */
package com.telsalia.horse.activity.chatgroup;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

public class GroupMemberActivity extends AppCompatActivity {

    private String teamId;
    private SwipeRefreshView swipeRefresh;
    private AlertDialog confirmDialog;
    private View confirmView;
    private GroupSystemAdapter groupSystemAdapter;
    private GroupMemberVAdapter groupMemberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
    }
}
