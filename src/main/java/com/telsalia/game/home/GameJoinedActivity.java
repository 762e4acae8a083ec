/*
 * Hosts GameJoinFragment from the task module inside fragmentMainBox, under a back button that
 * closes the screen.
 */
package com.telsalia.game.home;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telsalia.game.R;
import com.telsalia.task.game.GameJoinFragment;

/**
 * The games the user has joined on the game wall.
 */
public class GameJoinedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_joined_activity);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on first creation. After a configuration change or restore,
        // the fragment manager recreates the one already added, and adding it again would stack a
        // second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentMainBox, new GameJoinFragment())
                    .commit();
        }
    }
}
