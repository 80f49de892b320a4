package com.meta.android.mpg.cm.api;

/**
 * Stand-in for the ad SDK's init callback: only the members this app calls.
 */
public interface InitCallback {

    void onInitSuccess();

    void onInitFailed(int code, String message);
}
