/*
 * Holds one shared Volley request queue for the app. init must run before getInstance, which
 * returns null until then; the queue is built from the application context so it is not tied to
 * one Activity.
 */
package com.valtano;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder {

    private static RequestQueueHolder instance;
    private static Context appContext;

    private RequestQueue requestQueue;

    private RequestQueueHolder(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
    }

    public static synchronized void init(Context context) {
        instance = new RequestQueueHolder(context);
    }

    public static synchronized RequestQueueHolder getInstance() {
        return instance;
    }

    public <T> void addRequest(Request<T> request) {
        getRequestQueue().add(request);
    }

    public RequestQueue getRequestQueue() {
        // Built once, then reused for every later request.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }
}
