/*
 * Endpoint addresses, all built on one base, so moving to another backend means changing a single
 * string.
 */
package com.garbelor.wft.config;

public class UrlConfig {
    /** The backend; on this machine the stand-in in stubs/ answers here. */
    public static final String BASE_URL = "http://localhost:8090/";
    /**
     * Each endpoint is the base plus a bare path, so the base must keep its trailing slash;
     * InforFragment1Test binds its server to this same host and port.
     */
    public static final String BANNER_URL = BASE_URL + "banner";
    public static final String USERINFO_URL = BASE_URL + "userinfo";
    public static final String MYEWM_URL = BASE_URL + "myewm";
    public static final String XYKSQ_URL = BASE_URL + "xyksq";
    public static final String SHOPPING_URL = BASE_URL + "shopping";
    public static final String KUAIDI_URL = BASE_URL + "kuaidi";
    public static final String TOURISMHOTEL_URL = BASE_URL + "tourismhotel";
    public static final String JISUDAIKUAN_URL = BASE_URL + "jisudaikuan";
}
