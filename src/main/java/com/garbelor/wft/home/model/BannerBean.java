/*
 * Gson target for the banner answer: a result flag, a message of any JSON type, and the list of
 * banner image URLs.
 */
package com.garbelor.wft.home.model;

import java.util.ArrayList;

/** The banner answer, parsed from the backend's JSON. */
public class BannerBean {
    /**
     * The tests expect the default banner to stay when this is 0 or the list is empty.
     */
    private int nResul;
    private Object sMessage;
    private ArrayList<DataBean> beanArrayList;

    public int getnResul() {
        return nResul;
    }

    public Object getSMessage() {
        return sMessage;
    }

    public ArrayList<DataBean> getBeanArrayList() {
        return beanArrayList;
    }

    public static class DataBean {
        private String bannerUrl;

        public String getBannerUrl() {
            return bannerUrl;
        }
    }
}
