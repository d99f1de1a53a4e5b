/*
 * Tests, under Robolectric, how ywdk.c reacts to the signatures the package manager reports for
 * the app's own package. With an arbitrary signature installed it leaves a task on the main looper
 * two to six seconds ahead; with a null signature array it leaves none.
 */
package com.evnelin.sym;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YwdkTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Replaces the package's entry in the shadow package manager, so this context's package
     * manager reports exactly these signatures; null stands for a package with none.
     */
    private void install(Signature[] signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = context.getPackageName();
        info.signatures = signatures;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void otherSignatureSchedulesExitTwoToSixSecondsAhead() {
        install(new Signature[] {new Signature("0123456789abcdef")});
        long now = SystemClock.uptimeMillis();
        ywdk.c(context);
        // The exit task is only looked at: running it would end the test's process.
        long exitAt = shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis();
        // Both bounds are inclusive and measured from the uptime read just before the call.
        assertTrue(exitAt >= now + 2000 && exitAt <= now + 6000);
    }

    @Test
    public void noSignaturesSchedulesNothing() {
        install(null);
        ywdk.c(context);
        // Robolectric reports Duration.ZERO when the main looper has no pending task.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }
}
