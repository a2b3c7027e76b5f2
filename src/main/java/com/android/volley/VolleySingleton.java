/*
 * Keeps one Volley RequestQueue for the whole process. getInstance creates the holder once and
 * keeps only the application context. getRequestQueue then builds the queue from that context on
 * its first call and returns the same queue afterwards.
 */
package com.android.volley;

import android.content.Context;

import com.android.volley.toolbox.Volley;

/**
 * One request queue for the whole app, made on first use.
 */
public class VolleySingleton {
    private static VolleySingleton instance;
    private final Context context;
    private RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        // Only the application context is kept, so this static holder never holds on to an
        // activity that was passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Later calls ignore their context argument and return the holder made by the first call.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }
}
