/*
 * Maps a resource type and name to its id in the calling app's package; getIdentifier returns 0
 * when nothing matches.
 */
package com.zalbezo.tool;

import android.content.Context;

/**
 * Looks resources up by type and name in the host app, which the SDK's code cannot name through R.
 */
public class MResource {

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
