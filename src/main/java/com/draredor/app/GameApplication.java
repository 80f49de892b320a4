/*
 * An Application subclass whose creation step only runs the base class behaviour.
 */
package com.draredor.app;

import android.app.Application;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
