/*
 * Stand-in for the duoyou task-wall SDK com.duoyou.task.openapi (an ad service that cannot be had
 * here): it opens a plain page in place of the game list or a game's detail.
 */
package com.duoyou.task.openapi;

import android.content.Context;
import android.content.Intent;

public final class DyAdApi {
    private static final DyAdApi INSTANCE = new DyAdApi();

    private DyAdApi() {
    }

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    /** The list of games for the user; type picks the list's tab. */
    public void jumpAdList(Context context, String userId, int type) {
        context.startActivity(new Intent(context, DyAdActivity.class)
                .putExtra("userId", userId).putExtra("type", type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** One game's detail for the user. */
    public void jumpAdDetail(Context context, String userId, String advertId) {
        context.startActivity(new Intent(context, DyAdActivity.class)
                .putExtra("userId", userId).putExtra("advertId", advertId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
