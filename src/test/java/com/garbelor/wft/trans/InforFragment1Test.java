/*
 * Drives the home tab through MainActivity against a local HTTP server on UrlConfig's host and
 * port, which answers /banner and /userinfo from two mutable strings. Each test starts the
 * activity with an optional user and lets real time pass while idling the main looper, so
 * background requests land. It then checks the layout, the carousel, the toasts from tile clicks
 * and the intents they start. start destroys any earlier activity, and @After stops both the
 * server and the activity.
 */
package com.garbelor.wft.trans;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garbelor.wft.App;
import com.garbelor.wft.MainActivity;
import com.garbelor.wft.Other.model.LoginInfoBean;
import com.garbelor.wft.share.RWebActivity;
import com.garbelor.wft.utils.EncryptionHelper;
import com.garbelor.wft.utils.MResource;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;

import static com.garbelor.wft.config.UrlConfig.*;

/** The home tab as MainActivity starts it, the backend's answers served on UrlConfig's port. */
@RunWith(RobolectricTestRunner.class)
public class InforFragment1Test {
    private HttpServer server;
    /**
     * Six banners, three of them without a bannerUrl; the carousel test expects six dots, so
     * entries without a URL still count.
     */
    private String bannerAnswer = "{nResul:1,beanArrayList:[{bannerUrl:a},{bannerUrl:b},{bannerUrl:c},{},{},{}]}";
    /**
     * Defaults to a failed refresh.
     */
    private String userAnswer = "{nResul:0}";
    /**
     * Body of the last /banner request, written by the server's handler and read by tests after
     * start's waits.
     */
    private String bannerRequest;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Set by the uncaught-exception handler that leavingTheTabStopsTheCarousel installs.
     */
    private Throwable crash;

    @Before
    public void startBackend() throws IOException {
        // IFSHOW is static and some tests clear it, so each test starts again from the banner
        // layout.
        App.IFSHOW = true;
        // Binding fails if port 8090 is already taken, for example by a backend running for
        // StartApp.
        server = HttpServer.create(new InetSocketAddress("localhost", 8090), 0);
        server.createContext("/banner", exchange -> {
            // Recorded so tests can check the JSON the presenter posted, or that none was sent.
            bannerRequest = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            reply(exchange, bannerAnswer);
        });
        server.createContext("/userinfo", exchange -> reply(exchange, userAnswer));
        server.start();
    }

    @After
    public void stopAll() {
        server.stop(0);
        leave();
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        // All answers here are ASCII, so the string length equals the UTF-8 byte count given as
        // the content length.
        exchange.sendResponseHeaders(200, body.length());
        exchange.getResponseBody().write(body.getBytes("UTF-8"));
        exchange.close();
    }

    private static LoginInfoBean user(int nResul, int checkState) {
        // Gson's fromJson parses this unquoted JSON leniently, giving merchant M1 with level 3 and
        // phone 138, plus the given nResul and checkState.
        return new Gson().fromJson("{nResul:" + nResul + ",userData:{merchant:{merchantNo:M1,checkState:" + checkState
                + ",levelValue:3,phoneNumber:138}}}", LoginInfoBean.class);
    }

    private void start(LoginInfoBean user) throws InterruptedException {
        // Destroys the previous activity first so its carousel and pending callbacks don't run on
        // into the next start.
        leave();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("loginInfo", user)).setup();
        activity = controller.get();
        // Forty rounds of 50 ms give background requests about two seconds of real time, idling
        // the main looper after each so their posted callbacks run.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void leave() {
        if (controller != null) {
            // Destroying detaches the home fragment, which the carousel test expects to stop the
            // carousel thread.
            controller.destroy();
            controller = null;
        }
    }

    /**
     * Views and strings are looked up by name through MResource, just as the app does.
     */
    private <T extends View> T view(String name) {
        return activity.findViewById(MResource.getIdByName(activity, "id", name));
    }

    private String string(String name) {
        return activity.getString(MResource.getIdByName(activity, "string", name));
    }

    private String click(String part) {
        // Returns only this click's toast, or null when the click showed none.
        ShadowToast.reset();
        view(part).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent opened(String screen) {
        // Throws a NullPointerException when nothing was started, because getNextStartedActivity
        // then returns null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The leading dot makes the match exact on the simple class name, so UpgradeActivity
        // doesn't match UpgradeAgentsActivity.
        assertTrue(intent.getComponent().getClassName().endsWith("." + screen));
        return intent;
    }

    @Test
    public void startShowsTheLayoutThatIfshowPicks() throws Exception {
        start(null);
        assertNotNull(view("viewpager"));
        App.IFSHOW = false;
        // Cleared so the first start's request cannot satisfy the final check.
        bannerRequest = null;
        start(null);
        assertNull(view("viewpager"));
        assertNotNull(view("part_20"));
        assertNull(bannerRequest);
    }

    @Test
    public void bannersFillTheCarousel() throws Exception {
        start(null);
        // Checks the request's signature: md5 is first pinned against a fixed digest, then the key
        // must equal the MD5 of 1057 followed by the request's date field.
        JsonObject request = new Gson().fromJson(bannerRequest, JsonObject.class);
        assertEquals("7ced4e5cbda147d6dbfb6a2cc8435fdf", EncryptionHelper.md5("105742"));
        assertEquals(EncryptionHelper.md5("1057" + request.get("date")), request.get("key").getAsString());
        // A good answer hides the default tip and adds one dot per banner.
        assertEquals(View.GONE, view("tip_banner").getVisibility());
        ViewGroup dots = view("dot_layout");
        assertEquals(6, dots.getChildCount());
        ViewPager pager = view("viewpager");
        assertEquals(1, pager.getCurrentItem()); // the first advance is posted at once
        // Page 11 wraps to banner 5 of six, so dot 5 is enabled and dot 1 is not.
        pager.setCurrentItem(11); // the sixth banner; titles repeat
        assertEquals("000", ((TextView) view("tv")).getText().toString());
        assertTrue(dots.getChildAt(5).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());
    }

    @Test
    public void failedBannerAnswerKeepsTheDefault() throws Exception {
        // A zero flag, an empty list and text that isn't JSON must each leave the default tip
        // visible; the answer doubles as the assertion message.
        for (String answer : new String[] {"{nResul:0}", "{nResul:1,beanArrayList:[]}", "error"}) {
            bannerAnswer = answer;
            start(null);
            assertEquals(answer, View.VISIBLE, view("tip_banner").getVisibility());
        }
    }

    @Test
    public void userInfoRefreshKeepsTheBusinessInfo() throws Exception {
        // The test expects the fragment's buesinessMerchantBean to be set after the first answer,
        // which carries business info, and to stay null after the failed second one.
        for (String answer : new String[] {"{nResul:1,userData:{buesinessMerchantInfo:{}}}", "{nResul:0}"}) {
            userAnswer = answer;
            start(user(1, 2));
            // Reads a private field of the first fragment by reflection, so renaming that field
            // breaks this test.
            Object kept = ReflectionHelpers.getField(activity.getSupportFragmentManager().getFragments().get(0), "buesinessMerchantBean");
            assertEquals(answer, answer.contains("1"), kept != null);
        }
    }

    @Test
    public void accountAndMyQrCodeTilesOpenTheirScreens() throws Exception {
        // A logged-in, verified user opens each account tile's screen, with extras taken from the
        // user record.
        start(user(1, 2));
        click("part_1");
        assertEquals("M1", opened("RateActivity").getStringExtra("merchantNo"));
        click("part_2");
        assertEquals(3, opened("UpgradeActivity").getIntExtra("Level", 0));
        click("part_11");
        assertEquals("138", opened("RegisterActivity").getStringExtra("tjr"));
        click("part_12");
        assertEquals("M1", opened("UpgradeAgentsActivity").getStringExtra("merchantNo"));
        click("part_3");
        Intent intent = opened("RWebActivity");
        // The QR-code link carries the agent id, the merchant number as RecommendNo, and Type 1.
        assertEquals(MYEWM_URL + "?AgentID=10001&RecommendNo=M1&Type=1", intent.getStringExtra("url"));
        assertEquals(string("app_name"), intent.getStringExtra("title"));
    }

    @Test
    public void accountTilesNeedALoggedInVerifiedUser() throws Exception {
        // A guest gets the login toast on every account tile.
        start(null);
        for (String part : "1 2 3 11 12".split(" ")) {
            assertEquals(part, string("please_login"), click("part_" + part));
        }
        // With nResul 0 and checkState 1, tile 11 still asks for login while tiles 1, 2 and 12 ask
        // for verification, and nothing opens.
        start(user(0, 1));
        assertEquals(string("please_login"), click("part_11"));
        for (String part : "1 2 12".split(" ")) {
            assertEquals(part, string("please_smrz"), click("part_" + part));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void webTilesOpenTheirPages() throws Exception {
        start(null);
        // Pairs of a tile id and the page URL it must open.
        String[] tiles = {"part_5", XYKSQ_URL, "part_13", JISUDAIKUAN_URL, "part_15", SHOPPING_URL, "part_19", TOURISMHOTEL_URL, "part_20", KUAIDI_URL};
        for (int i = 0; i < tiles.length; i += 2) {
            click(tiles[i]);
            assertEquals(tiles[i + 1], opened("RWebActivity").getStringExtra("url"));
        }
        // With IFSHOW off, tile 10 opens a fixed page; the screen built from its intent must show
        // the expected title and load the expected page.
        App.IFSHOW = false;
        start(null);
        click("part_10");
        Activity web = Robolectric.buildActivity(RWebActivity.class, opened("RWebActivity")).setup().get();
        assertEquals("汽车违章缴费", web.getTitle());
        // RWebActivity sets the WebView as its content, so it is the content frame's first child.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.122.gov.cn/m/map/select", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void notYetOpenTilesSayNotDo() throws Exception {
        start(null);
        // Tile 10 is in this list because IFSHOW is on here; each tile must show the notdo toast
        // and start nothing.
        for (String part : "4 6 7 8 9 10 14 16 17 18".split(" ")) {
            assertEquals(part, string("notdo"), click("part_" + part));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingTheTabStopsTheCarousel() throws Exception {
        start(null);
        // Catches exceptions thrown on any thread, such as the carousel's, and saves the previous
        // handler so it can be put back.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        assertTrue(carouselRuns());
        leave();
        // Waits longer than one 5 s carousel step, so a loop that survived destroy would wake and
        // run again.
        Thread.sleep(5500);
        Thread.setDefaultUncaughtExceptionHandler(previous);
        assertFalse(carouselRuns());
        assertNull(crash); // a loop left running dies on the detached fragment's null activity
    }

    /**
     * Detects the carousel by looking for any live thread with a stack frame whose class name
     * starts with InforFragment1's name followed by $.
     */
    private static boolean carouselRuns() {
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().startsWith(InforFragment1.class.getName() + "$"));
    }
}
