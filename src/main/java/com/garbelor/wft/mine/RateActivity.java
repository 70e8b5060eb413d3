/*
 * Rates screen that prints its merchantNo extra; tile 1 opens it with the logged-in merchant's
 * number.
 */
package com.garbelor.wft.mine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The merchant's rates: shows the merchant number it was given. */
public class RateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("merchantNo: " + getIntent().getStringExtra("merchantNo"));
        setContentView(textView);
    }
}
