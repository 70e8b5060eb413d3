/*
 * Launcher activity that puts the home tab fragment straight into the window's content view.
 */
package com.garbelor.wft;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garbelor.wft.trans.InforFragment1;

/** The launcher; the home tab reads its optional extra "loginInfo". */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores it itself and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InforFragment1()).commit();
        }
    }
}
