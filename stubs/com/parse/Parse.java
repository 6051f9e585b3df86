// Stand-in for the Parse SDK's setup: the game's Parse server is gone, so nothing is connected.
// ParseObject.saveInBackground() logs what it would send.
package com.parse;

import android.content.Context;

public class Parse {
    public static void initialize(Context context, String applicationId, String clientKey) {
    }
}
