/*
 * Builds LaunchActivity through its full lifecycle and waits for its splash timer to finish it. It
 * then checks what it left behind: the SDK init log, the ad service intent with its type and delay
 * extras, and the GameActivity intent. One test blanks the app_key metadata to show that an empty
 * key skips both init and the service but still opens the game.
 */
package com.draredor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draredor.NoAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** Polls until the condition holds or 10 s have passed; tells which. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition before every 20 ms sleep, so a condition that already holds returns
        // at once. The deadline is looked at only after a false result.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) return false;
        }
        return true;
    }

    static boolean logged(String tag, String message) {
        // Matches by substring, so "init" catches any line starting "init appKey=". ShadowLog
        // keeps entries until cleared.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(message));
    }

    private static ShadowActivity launchAndWait() throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the content view's first child is a ViewGroup whose first child is the splash
        // image; a different layout fails here with a ClassCastException.
        ImageView splash = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertNotNull("splash drawable", splash.getDrawable());
        assertTrue("splash finishes after its timer", await(activity::isFinishing));
        return shadowOf(activity);
    }

    @Test
    public void launchInitsSdkStartsAdServiceAndOpensGame() throws Exception {
        ShadowActivity launch = launchAndWait();

        assertTrue(logged("MetaAdApi", "init appKey=10000001"));
        // Each call removes the next queued intent or gives null, which is what the later
        // assertNull relies on.
        Intent service = launch.getNextStartedService();
        assertEquals(GameService.class.getName(), service.getComponent().getClassName());
        // A default of -1 tells a missing extra apart from a real value.
        assertEquals(1, service.getIntExtra(GameService.KEY_TYPE_AD, -1));
        assertEquals(5000, service.getIntExtra(GameService.KEY_DELAY_AD, -1));
        assertEquals(GameActivity.class.getName(), launch.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyAppKeyOpensGameWithoutAds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Must run before launchAndWait, so that LaunchActivity reads the blanked app_key from the
        // package info.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("app_key", "");

        ShadowActivity launch = launchAndWait();

        assertFalse(logged("MetaAdApi", "init"));
        assertNull(launch.getNextStartedService());
        assertEquals(GameActivity.class.getName(), launch.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noAdsActivityFinishesOnCreate() {
        // create() alone is enough, because the check is that finish was called during onCreate.
        assertTrue(Robolectric.buildActivity(NoAdsActivity.class).create().get().isFinishing());
    }
}
