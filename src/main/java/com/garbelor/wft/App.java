/*
 * Holds one process-wide switch that the home tab reads when it chooses which layout to build.
 */
package com.garbelor.wft;

import android.app.Application;

public class App extends Application {
    /** true: the home tab has the banner, and part_10 is not yet open. */
    public static boolean IFSHOW = true;
}
