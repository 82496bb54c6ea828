/*
 * Loads font files from the app's assets once per path and keeps them in a static map shared by
 * all callers for the life of the process.
 */
package org.calbetec.bubblelevel;

import android.content.Context;
import android.graphics.Typeface;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TypefaceCache {

    private static final ConcurrentMap<String, Typeface> CACHE = new ConcurrentHashMap<>();

    public static Typeface loadTypeface(Context context, String typeface) {
        Typeface returnTypeface;

        synchronized (CACHE) {
            // A failed load stores nothing, so get returns null and the next call tries to load
            // the font again.
            if (!CACHE.containsKey(typeface)) {
                try {
                    CACHE.put(typeface, Typeface.createFromAsset(context.getAssets(), typeface));
                } catch (Exception ignored) {
                }
            }
            returnTypeface = CACHE.get(typeface);
        }

        return returnTypeface;
    }

}
