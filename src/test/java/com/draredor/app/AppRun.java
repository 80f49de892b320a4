/*
 * Launches the app's launcher activity under Robolectric the way a device would and waits until it
 * finishes. It then starts each service and activity that activity asked for and prints the class
 * and finishing state of every opened screen and of the launch screen. Each intent comes from the
 * shadow's queues, and classOf turns its component into a class to build. Services run before
 * activities, and the largest ad delay among the service intents decides how long the run stays
 * alive at the end.
 */
package com.draredor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the host's part for the app under Robolectric and prints what it does.
 * Run with {@code mvn -q test -Dtest=AppRun}; the default test run skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        // Sends Log output to stdout, so the app's own log lines appear beside the printed
        // results.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(classOf(launch, Activity.class), launch).setup().get();
        // The result of await is ignored, so a launch screen that never finishes only delays the
        // rest by about 10 s.
        LaunchActivityTest.await(splash::isFinishing);

        ShadowActivity host = shadowOf(splash);
        // -1 means no service was started, which skips the final sleep.
        long adDelay = -1;
        for (Intent intent; (intent = host.getNextStartedService()) != null; ) {
            Robolectric.buildService(classOf(intent, Service.class), intent).create().startCommand(0, 1);
            // An intent without the extra counts as 0.
            adDelay = Math.max(adDelay, intent.getIntExtra(GameService.KEY_DELAY_AD, 0));
        }
        for (Intent intent; (intent = host.getNextStartedActivity()) != null; ) {
            Activity opened = Robolectric.buildActivity(classOf(intent, Activity.class), intent).setup().get();
            System.out.println("opened " + opened.getClass().getName() + ", finishing=" + opened.isFinishing());
        }
        System.out.println("splash " + splash.getClass().getName() + ", finishing=" + splash.isFinishing());
        if (adDelay >= 0) {
            // Waits a second past the longest delay, so whatever the service timed can run before
            // the test returns; for example, 5000 ms sleeps 6000 ms.
            Thread.sleep(adDelay + 1000);
        }
    }

    /**
     * A null component throws NullPointerException; a class not of the asked kind fails in
     * asSubclass.
     */
    private static <T> Class<? extends T> classOf(Intent intent, Class<T> kind) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(kind);
    }
}
