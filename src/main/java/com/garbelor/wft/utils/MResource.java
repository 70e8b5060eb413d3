/*
 * Resolves a resource id from its type and name in the app's own package, and returns 0 when none
 * exists.
 */
package com.garbelor.wft.utils;

import android.content.Context;

/** Looks resources up by name, so the code needs no generated R class. */
public class MResource {
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
