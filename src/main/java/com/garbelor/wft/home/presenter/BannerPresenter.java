/*
 * Loads the home tab's banners for an IBannerView. getBanner serializes a PlaceBean with Gson,
 * sends it to the banner endpoint and parses the reply as a BannerBean. Every exception on the
 * way, from connecting to parsing, is caught and logged, so the view is still called once, with
 * null.
 */
package com.garbelor.wft.home.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garbelor.wft.config.UrlConfig;
import com.garbelor.wft.home.model.BannerBean;
import com.garbelor.wft.home.view.IBannerView;
import com.garbelor.wft.mine.model.PlaceBean;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BannerPresenter {
    private final IBannerView view;

    public BannerPresenter(IBannerView view) {
        this.view = view;
    }

    /** Posts the request as JSON off the main thread; the view gets the answer, or null, on the main thread. */
    public void getBanner(final PlaceBean placeBean) {
        new Thread(() -> {
            BannerBean bannerBean = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(UrlConfig.BANNER_URL).openConnection();
                // Enabling output makes the connection send a body, which turns the request into a
                // POST.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(new Gson().toJson(placeBean).getBytes("UTF-8"));
                out.close();
                // Reading the input stream sends the request and waits for the reply; an error
                // status or text that isn't a JSON object throws here, and the view then gets
                // null.
                bannerBean = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), BannerBean.class);
            } catch (Exception e) {
                Log.e("BannerPresenter", "getBanner", e);
            }
            // The lambda can only capture effectively final locals, and bannerBean is reassigned,
            // so a final copy is needed.
            final BannerBean result = bannerBean;
            new Handler(Looper.getMainLooper()).post(() -> view.getBannerData(result));
        }).start();
    }
}
