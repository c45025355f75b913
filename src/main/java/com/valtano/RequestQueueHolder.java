package com.valtano;

import android.content.Context;

import com.android.volley.i;
import com.android.volley.j;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder {

    private static RequestQueueHolder instance;
    private static Context appContext;

    private j requestQueue;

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

    public <T> void addRequest(i<T> request) {
        getRequestQueue().a(request);
    }

    public j getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }
}
