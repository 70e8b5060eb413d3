/*
 * Callback through which the banner presenter hands its answer to the home tab.
 */
package com.garbelor.wft.home.view;

import com.garbelor.wft.home.model.BannerBean;

public interface IBannerView {
    /** null when the request failed. */
    void getBannerData(BannerBean bannerBean);
}
