/*
 * Banner request body that Gson writes from its private fields by name: code, key, date and
 * agentID.
 */
package com.garbelor.wft.mine.model;

/** The banner request, sent as JSON: key is md5 of code followed by date. */
public class PlaceBean {
    private String code;
    private String key;
    /**
     * The date goes out as a JSON number, and the key hashes its decimal digits, so both sides
     * must use the same digits.
     */
    private long date;
    private String agentID;

    public PlaceBean(String code, String key, long date, String agentID) {
        this.code = code;
        this.key = key;
        this.date = date;
        this.agentID = agentID;
    }
}
