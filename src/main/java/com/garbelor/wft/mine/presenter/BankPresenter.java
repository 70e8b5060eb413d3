/*
 * Refreshes a merchant's record. getUserInfo sends a GET to the userinfo endpoint on a new thread,
 * parses the reply into a LoginInfoBean and hands it to the view's IUserInfoView on the main
 * thread.
 */
package com.garbelor.wft.mine.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garbelor.wft.Other.model.LoginInfoBean;
import com.garbelor.wft.config.UrlConfig;
import com.garbelor.wft.mine.view.IBankInfoView;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

public class BankPresenter {
    private final IBankInfoView view;

    public BankPresenter(IBankInfoView view) {
        this.view = view;
    }

    /** Asks for the merchant's info off the main thread; an answer goes to IUserInfoView on the main thread. */
    public void getUserInfo(final String merchantNo) {
        new Thread(() -> {
            try {
                // The number is URL-encoded so characters such as & or spaces cannot break the
                // query.
                URL url = new URL(UrlConfig.USERINFO_URL + "?merchantNo=" + URLEncoder.encode(merchantNo, "UTF-8"));
                LoginInfoBean merchantBean = new Gson().fromJson(new InputStreamReader(url.openStream(), "UTF-8"), LoginInfoBean.class);
                new Handler(Looper.getMainLooper()).post(() -> view.IUserInfoView(merchantBean));
            } catch (Exception e) {
                Log.e("BankPresenter", "getUserInfo", e);
            }
        }).start();
    }
}
