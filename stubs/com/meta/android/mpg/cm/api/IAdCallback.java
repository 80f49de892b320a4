package com.meta.android.mpg.cm.api;

/**
 * Stand-in for the ad SDK's show callbacks: only the members this app overrides.
 */
public interface IAdCallback {

    void onAdShow();

    void onAdShowFailed(int code, String message);

    void onAdClose();

    void onAdClick();

    interface IVideoIAdCallback extends IAdCallback {

        void onAdClose(Boolean rewarded);

        void onAdReward();

        void onAdClickSkip();
    }
}
