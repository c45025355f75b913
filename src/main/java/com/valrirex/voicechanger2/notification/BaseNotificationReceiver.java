/*
 * Broadcast receiver base that runs Hilt member injection lazily on the first onReceive. It casts
 * itself to NotificationReceive and hands itself to the ReceiverComponent obtained from the
 * context. Injection happens at most once per receiver instance.
 */
package com.valrirex.voicechanger2.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BaseNotificationReceiver extends BroadcastReceiver {
    private final boolean injectionDisabled = false;
    private final Object injectLock = new Object();
    private volatile boolean injected = false;

    protected void inject(Context context) {
        if (!this.injectionDisabled && !this.injected) {
            synchronized (this.injectLock) {
                // Double-checked locking: the volatile flag is read again under the lock, so two
                // concurrent first calls inject only once.
                if (!this.injected) {
                    ((ReceiverComponent) dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager.generatedComponent(context))
                            .inject((NotificationReceive) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
                    this.injected = true;
                }
            }
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}
