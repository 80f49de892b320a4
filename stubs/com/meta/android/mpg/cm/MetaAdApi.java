package com.meta.android.mpg.cm;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

/**
 * Stand-in for the ad SDK, which is not rebuilt here: it logs each call, keeps the key from init
 * and answers its callbacks at once. No ad is drawn; a show after a successful init counts as
 * shown and then closed.
 */
public class MetaAdApi {

    private static final String TAG = "MetaAdApi";
    private static final MetaAdApi INSTANCE = new MetaAdApi();

    private volatile String mAppKey;

    public static MetaAdApi get() {
        return INSTANCE;
    }

    public void init(Application application, String appKey, InitCallback callback) {
        Log.i(TAG, "init appKey=" + appKey);
        mAppKey = appKey;
        if (TextUtils.isEmpty(appKey)) {
            callback.onInitFailed(-1, "empty app key");
        } else {
            callback.onInitSuccess();
        }
    }

    public void showVideoAd(int unitId, IAdCallback.IVideoIAdCallback callback) {
        Log.i(TAG, "showVideoAd unitId=" + unitId);
        show(callback);
    }

    public void showInterstitialAd(int unitId, IAdCallback callback) {
        Log.i(TAG, "showInterstitialAd unitId=" + unitId);
        show(callback);
    }

    private void show(IAdCallback callback) {
        if (TextUtils.isEmpty(mAppKey)) {
            callback.onAdShowFailed(-1, "not initialized");
            return;
        }
        callback.onAdShow();
        callback.onAdClose();
    }
}
