/*
 * A splash screen that, two seconds after it opens, reads the app's manifest meta-data and
 * launches the game activity named there. onCreate builds a black full-screen layout holding the
 * splash drawable, then schedules a one-shot timer task. If an app key is present, the task
 * initialises the ad SDK with it and starts GameService with the ad type and a delay converted to
 * milliseconds. Then it opens the target activity and finishes itself.
 */
package com.draredor.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.InitCallback;
import com.t;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告 SDK 初始化、启动游戏 Activity
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        t.run(this);

        super.onCreate(savedInstanceState);

        ImageView img = new ImageView(this);
        // The drawable is resolved by name at run time rather than through a generated id.
        Drawable splash = getDrawable(getResources().getIdentifier("luanch_splash", "drawable", getPackageName()));
        img.setImageDrawable(splash);

        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        layout.addView(img);

        setContentView(layout);

        jumpGameActivity();
    }

    /**
     * Filled from meta-data inside the timer task just before the launch.
     */
    private String mTargetClass = null;
    private Timer mTimer;

    private void jumpGameActivity() {
        mTimer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // One run only: cancelling the timer here ends its thread once this run returns.
                mTimer.cancel();
                // If the meta-data cannot be read, the task returns before anything is started or
                // finished.
                Bundle bundle = null;
                try {
                    ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    bundle = appInfo.metaData;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                if (bundle == null) return;

                String appKey = bundle.getString("app_key", "");
                if (!TextUtils.isEmpty(appKey)) {
                    // Example: "key_abc" becomes "abc"; replace removes every occurrence, not only
                    // a leading one.
                    appKey = appKey.replace("key_", "");
                    initSDK(appKey);

                    // The manifest gives the delay in seconds and the service expects
                    // milliseconds, so 30 becomes 30000.
                    int adType = bundle.getInt(GameService.KEY_TYPE_AD, 0);
                    int adDelay = bundle.getInt(GameService.KEY_DELAY_AD, 0);
                    Intent intent = new Intent(LaunchActivity.this, GameService.class);
                    intent.putExtra(GameService.KEY_TYPE_AD, adType);
                    intent.putExtra(GameService.KEY_DELAY_AD, adDelay * 1000);
                    // The service is started without waiting for the SDK init callback.
                    startService(intent);
                }

                // This is read whether or not an app key was found, so the game still opens
                // without ads.
                mTargetClass = bundle.getString("target_game_activity");

                Intent intent = new Intent();
                intent.setClassName(LaunchActivity.this, mTargetClass);
                startActivity(intent);
                cancel();
                finish();
            }
        };
        // The task runs on the timer thread, so the launch and finish calls happen off the main
        // thread.
        mTimer.schedule(task, 2000);
    }

    private void initSDK(String appKey) {
        MetaAdApi.get().init(getApplication(), appKey, new InitCallback() {
            @Override
            public void onInitSuccess() {
                // Both outcomes are only logged, and nothing else depends on them.
                Log.e("xNative", "GameService onInitSuccess: ");
            }

            @Override
            public void onInitFailed(int code, String message) {
                Log.e("xNative", "GameService onInitFailed:" + message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash within the 2 s drops the pending jump to the game.
        mTimer.cancel();
        super.onDestroy();
    }
}
