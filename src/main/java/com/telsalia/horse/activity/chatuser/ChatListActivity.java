/*
 * Screen that only inflates the activity_chat_list layout; it sets no listeners, loads no data and
 * keeps no state.
 */
package com.telsalia.horse.activity.chatuser;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telsalia.horse.R;

public class ChatListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);

    }
}
