/*
 * An empty activity type that adds nothing to the platform Activity.
 */
package com.draredor.app;

import android.app.Activity;

public class GameActivity extends Activity {
}
