/*
 * Drives GameService directly through onStartCommand with an ad type and a delay. It reads the
 * effects only from the ad SDK's log lines, not from service state. The await and logged helpers
 * come from LaunchActivityTest.
 */
package com.draredor.app;

import static com.draredor.app.LaunchActivityTest.await;
import static com.draredor.app.LaunchActivityTest.logged;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {

    /**
     * JUnit makes a new instance per test method, so every test gets a freshly created service.
     */
    private final GameService service = Robolectric.setupService(GameService.class);

    private void start(int adType, int adDelayMs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameService.class);
        intent.putExtra(GameService.KEY_TYPE_AD, adType);
        intent.putExtra(GameService.KEY_DELAY_AD, adDelayMs);
        // Passes flags 0 and start id 1 on every call, as for a first start.
        service.onStartCommand(intent, 0, 1);
    }

    /**
     * GameService's task is static and outlives the service, so both checks share one test: the
     * first one needs the process to have no timed ad yet, and only this test starts any.
     */
    @Test
    public void noDelayOrNegativeTypeSchedulesNothingThenEachTypeAsksItsUnit() throws Exception {
        start(1, 0);
        start(-1, 50);
        // 300 ms is enough for a 50 ms delay to fire had anything been scheduled.
        Thread.sleep(300);
        assertFalse(logged("MetaAdApi", "unitId="));

        // Pairs of {ad type, expected unit id}; for example, type 1 must log unitId=999113300.
        int[][] unitByType = {{0, 999113301}, {1, 999113300}, {2, 999113303}};
        for (int[] typeAndUnit : unitByType) {
            // Clearing first stops a line from the previous type from passing this type's check.
            ShadowLog.clear();
            start(typeAndUnit[0], 50);
            assertTrue("type " + typeAndUnit[0], await(() -> logged("MetaAdApi", "unitId=" + typeAndUnit[1])));
        }
        // Quiets the shared timer for the tests that follow.
        start(0, Integer.MAX_VALUE);
    }
}
