/*
 * Launch harness that prints rather than asserts. It starts MainActivity under Robolectric,
 * optionally logged in with a user record fetched from the running backend. It then prints the
 * banner count and what each of the 20 home tiles does when clicked.
 */
package com.garbelor.wft;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbelor.wft.Other.model.LoginInfoBean;
import com.garbelor.wft.config.UrlConfig;
import com.garbelor.wft.utils.MResource;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;

/** The README's start: the launcher against the backend in UrlConfig, -Dmerchant=NO logged in as that merchant. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent();
        // Without the property no loginInfo extra is set, and the home tab starts as a guest.
        if (System.getProperty("merchant") != null) {
            URL url = new URL(UrlConfig.USERINFO_URL + "?merchantNo=" + System.getProperty("merchant"));
            intent.putExtra("loginInfo", new Gson().fromJson(new InputStreamReader(url.openStream(), "UTF-8"), LoginInfoBean.class));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Two seconds of real time let the background banner request finish; idling the main
        // looper then runs the callback it posted.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup dots = activity.findViewById(MResource.getIdByName(activity, "id", "dot_layout"));
        // Prints none when the layout that was built has no dot_layout view.
        System.out.println("banners: " + (dots == null ? "none" : dots.getChildCount()));
        for (int i = 1; i <= 20; i++) {
            TextView tile = activity.findViewById(MResource.getIdByName(activity, "id", "part_" + i));
            // Reset before each click so a toast from an earlier tile is not reported for this
            // one.
            ShadowToast.reset();
            tile.performClick();
            // getNextStartedActivity consumes the intent, so each tile prints either the screen it
            // started, with its extras, or its toast text.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            System.out.println(tile.getText() + ": " + (opened == null ? ShadowToast.getTextOfLatestToast()
                    : opened.getComponent().getShortClassName() + " " + opened.getExtras()));
        }
    }
}
