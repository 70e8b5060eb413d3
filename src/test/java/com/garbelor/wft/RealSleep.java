/*
 * Robolectric shadow that replaces SystemClock.sleep with Thread.sleep, so code that paces itself
 * with it waits in real time.
 */
package com.garbelor.wft;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/** Robolectric's SystemClock.sleep returns at once; the carousel's 5 s step needs a real wait. */
@Implements(SystemClock.class)
public class RealSleep extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep cleared, so the sleeping loop can
            // still see that it was asked to stop.
            Thread.currentThread().interrupt();
        }
    }
}
