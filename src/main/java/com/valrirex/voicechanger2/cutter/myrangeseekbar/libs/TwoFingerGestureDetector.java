/*
 * Tracks a multi-finger drag by averaging pointer positions and measuring how far that average
 * moved from a reference event. A DOWN captures the reference, the first MOVE asks the listener
 * whether to track, later MOVEs recompute the delta and may move the reference forward, and UP or
 * CANCEL notifies the listener and resets.
 */
package com.valrirex.voicechanger2.cutter.myrangeseekbar.libs;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class TwoFingerGestureDetector extends BaseTouchTracker {

    private static final PointF ZERO_POINT = new PointF();
    private final Listener listener;
    /**
     * Running sum of every delta computed since construction; reset does not clear it.
     */
    private PointF offset = new PointF();
    private PointF centerDelta = new PointF();
    private PointF currentCenter;
    private PointF startCenter;

    public TwoFingerGestureDetector(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Averages all pointer coordinates, e.g. pointers at (0,0) and (100,50) give (50,25).
     */
    private PointF getCenter(MotionEvent event) {
        final int pointerCount = event.getPointerCount();
        float sumX = 0.f;
        float sumY = 0.f;
        for (int i = 0; i < pointerCount; ++i) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        return new PointF(sumX / pointerCount, sumY / pointerCount);
    }

    @Override
    protected void onTrackingEvent(int eventAction, MotionEvent event) {
        switch (eventAction) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                listener.onEnd(this);
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                // Guards the case where tracking began from a MOVE with no preceding DOWN, leaving
                // no reference event.
                if (startEvent == null) {
                    return;
                }
                updateState(event);
                // Consults the listener only while pressure stays above 0.67 of the reference,
                // e.g. 0.5 against 0.6 gives 0.83 and passes.
                if (currentPressure / startPressure > 0.67f) {
                    if (listener.onBegin(this)) {
                        // Replacing the reference makes the next delta measure movement since this
                        // event rather than since the gesture start.
                        startEvent.recycle();
                        startEvent = MotionEvent.obtain(event);
                    }
                }
                break;
        }
    }

    @Override
    protected void onStartEvent(int eventAction, MotionEvent event) {
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                reset();
                startEvent = MotionEvent.obtain(event);
                timeDelta = 0;
                updateState(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // The listener's answer decides whether later events go to onTrackingEvent.
                inProgress = listener.onProgress(this);
                break;
        }
    }

    @Override
    protected void updateState(MotionEvent currentEvent) {
        super.updateState(currentEvent);
        final MotionEvent startEvent = this.startEvent;
        currentCenter = getCenter(currentEvent);
        startCenter = getCenter(startEvent);
        PointF newCenterDelta;
        // Adding or lifting a finger shifts the average without real movement, so differing
        // pointer counts report no movement.
        if (startEvent.getPointerCount() != currentEvent.getPointerCount()) {
            newCenterDelta = ZERO_POINT;
        } else {
            newCenterDelta = new PointF(currentCenter.x - startCenter.x, currentCenter.y - startCenter.y);
        }
        centerDelta = newCenterDelta;
        offset.x += newCenterDelta.x;
        offset.y += newCenterDelta.y;
    }

    public PointF getCenterDelta() {
        return centerDelta;
    }

    public interface Listener {
        boolean onBegin(TwoFingerGestureDetector detector);

        void onEnd(TwoFingerGestureDetector detector);

        boolean onProgress(TwoFingerGestureDetector detector);
    }

    /**
     * Leaves onBegin to implementers; returning true from onProgress means tracking starts on the
     * first move after a down.
     */
    public static abstract class SimpleListener implements Listener {
        @Override
        public void onEnd(TwoFingerGestureDetector detector) {
        }

        @Override
        public boolean onProgress(TwoFingerGestureDetector detector) {
            return true;
        }
    }
}
