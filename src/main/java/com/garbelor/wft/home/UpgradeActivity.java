/*
 * Upgrade screen that prints its merchantNo and Level extras; UpgradeAgentsActivity reuses it
 * unchanged.
 */
package com.garbelor.wft.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The merchant's upgrade: shows the merchant number and level it was given. */
public class UpgradeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // Level falls back to 0 when absent; tile 2 passes the merchant's levelValue, which is 3
        // in the tests.
        textView.setText("merchantNo: " + getIntent().getStringExtra("merchantNo") + "\nLevel: " + getIntent().getIntExtra("Level", 0));
        setContentView(textView);
    }
}
