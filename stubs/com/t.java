package com;

import android.app.Activity;

/**
 * Stand-in for outside code that no registry serves: LaunchActivity calls it first in onCreate,
 * and nothing shows what it does, so it does nothing.
 */
public class t {

    public static void run(Activity activity) {
    }
}
