// Stand-in for the DuoYou game-wall SDK: no game wall here; opening it only says so.
package com.duoyou.task.openapi;

import android.content.Context;
import android.widget.Toast;

public class DyAdApi {
    private static final DyAdApi INSTANCE = new DyAdApi();

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void jumpAdList(Context context, String userId, int type) {
        Toast.makeText(context, "试玩列表暂不可用", Toast.LENGTH_SHORT).show();
    }

    public void setTitleBarColor(int barColor, int textColor, boolean darkFont) {
    }

    public void setTitle(String title) {
    }
}
