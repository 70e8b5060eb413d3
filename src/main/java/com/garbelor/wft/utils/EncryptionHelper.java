/*
 * Helpers for signing the banner request: a timestamp number and an MD5 hex digest.
 */
package com.garbelor.wft.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EncryptionHelper {
    /** The current date-time as the number yyyyMMddHHmmss. */
    public static long getDate() {
        // Fourteen digits fit easily in a long; the clock is read in the device's local time zone.
        return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x left-pads with zeros so a digest that starts with a zero byte still gives 32
            // digits, and signum 1 keeps the BigInteger positive.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
