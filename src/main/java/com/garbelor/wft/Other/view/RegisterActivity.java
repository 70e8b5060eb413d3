/*
 * Registration screen that only prints its referrer extra in a text view; the home tab's tile 11
 * passes the merchant's phone number as tjr.
 */
package com.garbelor.wft.Other.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Registration of a new merchant: shows the referrer ("tjr") it was given. */
public class RegisterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // A missing extra shows as the text null, because string concatenation prints a null
        // reference that way.
        textView.setText("tjr: " + getIntent().getStringExtra("tjr"));
        setContentView(textView);
    }
}
