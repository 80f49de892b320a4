/*
 * Shows an ad again and again on a timer for as long as the service runs. Each start intent
 * supplies an ad type and a period in milliseconds, which are kept in static fields; resetTimer
 * then cancels the current task and schedules a fresh fixed-rate one on the single timer made in
 * onCreate. When the task fires it picks a rewarded video, a full-screen video or an interstitial
 * by type. The show, failure, close and skip callbacks reschedule the task, so the period restarts
 * from that event.
 */
package com.draredor.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 游戏内广告定时
 */
public class GameService extends Service {

    /**
     * These extra keys are also the names LaunchActivity reads from manifest meta-data before
     * passing the values here.
     */
    public static final String KEY_TYPE_AD = "ad_type";
    public static final String KEY_DELAY_AD = "ad_delay";

    /**
     * Any non-negative type other than 0 or 1 falls to the interstitial branch in AdTask, not only
     * 2.
     */
    public static final int TYPE_AD_FULL = 0;
    public static final int TYPE_AD_REWARDED = 1;
    public static final int TYPE_AD_INTER = 2;

    /**
     * Static so that AdTask and the SDK callbacks, which hold no service reference, read the
     * latest values from the most recent start.
     */
    private static int mAdType;
    private static int mAdDelay;

    /**
     * Created in onCreate, and resetTimer relies on it being there.
     */
    private static Timer mTimer;
    /**
     * Only the most recently scheduled task; cancelling it stops its repeats but leaves mTimer
     * usable.
     */
    private static AdTask mAdTask;


    @Override
    public void onCreate() {
        super.onCreate();
        mTimer = new Timer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                // A missing extra gives 0, so with no delay resetTimer schedules nothing.
                mAdType = intent.getIntExtra(KEY_TYPE_AD, 0);
                mAdDelay = intent.getIntExtra(KEY_DELAY_AD, 0);
                Log.e("xNative", "GameService adType=" + mAdType + " adDelay=" + mAdDelay);
                resetTimer();
            }
        } catch (Exception e) {
        }
        // After a restart the intent may be null, and the check above then leaves no task
        // scheduled.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only: binding is refused.
        return null;
    }

    private static class AdTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer's background thread each period.
            Log.e("xNative", "GameService run mAdType=" + mAdType);
            if (mAdType == TYPE_AD_REWARDED) {
                showRewarded();
            } else if (mAdType == TYPE_AD_FULL) {
                showFullScreenAd();
            } else {
                showInterVideo();
            }
        }
    }

    /**
     * 重置定时任务
     */
    private static void resetTimer() {
        // A negative type or a delay of zero or less leaves any existing task as it was. Example:
        // a delay of 30000 shows the first ad 30 s after scheduling, then every 30 s.
        if (mAdType >= 0 && mAdDelay > 0) {
            if (mAdTask != null) {
                // A cancelled TimerTask cannot be scheduled again, hence the new instance;
                // cancelling first keeps two tasks from running side by side.
                mAdTask.cancel();
            }
            mAdTask = new AdTask();
            mTimer.scheduleAtFixedRate(mAdTask, mAdDelay, mAdDelay);
        }
    }

    /**
     * 激励广告
     */
    private static void showRewarded() {
        MetaAdApi.get().showVideoAd(999113300, new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdShow() {
                // The period restarts when the ad appears and again when it closes, so the next ad
                // is due one full period after the close.
                resetTimer();
            }

            @Override
            public void onAdShowFailed(int errorCode, String message) {
                Log.e("xNative", "GameService showRewarded onAdShowFailed=" + errorCode + "  " + message);
                resetTimer();
            }

            @Override
            public void onAdClose() {
                resetTimer();
            }

            @Override
            public void onAdClose(Boolean aBoolean) {
                resetTimer();
            }

            // Clicks and rewards do not touch the schedule.
            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onAdClickSkip() {
                resetTimer();
            }
        });
    }

    /**
     * 强制插屏
     */
    private static void showFullScreenAd() {
        MetaAdApi.get().showVideoAd(999113301, new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdShow() {
                resetTimer();
            }

            @Override
            public void onAdShowFailed(int errorCode, String message) {
                resetTimer();
                Log.e("xNative", "GameService showFullScreenAd onAdShowFailed=" + errorCode + "  " + message);
            }

            @Override
            public void onAdClose() {
                resetTimer();
            }

            @Override
            public void onAdClose(Boolean aBoolean) {
                resetTimer();
            }

            @Override
            public void onAdClickSkip() {
                resetTimer();
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdReward() {
            }
        });
    }

    /**
     * 非强制插屏
     */
    private static void showInterVideo() {
        MetaAdApi.get().showInterstitialAd(999113303, new IAdCallback() {
            @Override
            public void onAdShow() {
                resetTimer();
            }

            @Override
            public void onAdShowFailed(int errorCode, String message) {
                resetTimer();
                Log.e("xNative", "GameService showInterVideo onAdShowFailed=" + errorCode + "  " + message);
            }

            @Override
            public void onAdClose() {
                resetTimer();
            }

            @Override
            public void onAdClick() {

            }
        });
    }
}
