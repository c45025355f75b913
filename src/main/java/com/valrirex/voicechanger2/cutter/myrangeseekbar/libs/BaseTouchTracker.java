/*
 * Routes each touch event to a start hook until a subclass marks the gesture in progress, then to
 * a tracking hook. Subclasses copy the first event into startEvent before calling updateState,
 * which derives elapsed time and pressures from it; reset recycles the copies and ends the
 * gesture.
 */
package com.valrirex.voicechanger2.cutter.myrangeseekbar.libs;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseTouchTracker {
    protected final Context context;
    protected boolean inProgress;
    protected float currentPressure;
    protected float startPressure;
    protected long timeDelta;
    protected MotionEvent previousEvent;
    protected MotionEvent startEvent;

    public BaseTouchTracker(Context context) {
        this.context = context;
    }

    protected abstract void onTrackingEvent(int eventAction, MotionEvent event);

    protected abstract void onStartEvent(int eventAction, MotionEvent event);

    /**
     * Recycles the held copies back to the MotionEvent pool and nulls them so later code can test
     * whether a gesture has a start.
     */
    protected void reset() {
        if (startEvent != null) {
            startEvent.recycle();
            startEvent = null;
        }
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        inProgress = false;
    }

    protected void updateState(MotionEvent currentEvent) {
        // Requires startEvent to be set; with it null the time and pressure reads throw.
        MotionEvent startEvent = this.startEvent;
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        previousEvent = MotionEvent.obtain(currentEvent);
        timeDelta = currentEvent.getEventTime() - startEvent.getEventTime();
        currentPressure = currentEvent.getPressure(currentEvent.getActionIndex());
        startPressure = startEvent.getPressure(startEvent.getActionIndex());
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits so pointer-specific actions compare as their base
        // action.
        final int eventAction = event.getAction() & MotionEvent.ACTION_MASK;
        if (!inProgress) {
            onStartEvent(eventAction, event);
        } else {
            onTrackingEvent(eventAction, event);
        }
        return true;
    }
}
