/*
 * A touch picks the nearest of start, end and play position; the gesture detector's center
 * movement, scaled from pixels to seconds, is summed into dragValue, and moveDragged clamps the
 * rounded sum, stores it, tells the listener and redraws. onDraw paints the waveform one sample
 * per pixel column, then the range, its handles and the play marker, whose x is scaled by
 * maxProgress rather than by count.
 */
package com.valrirex.voicechanger2.cutter.myrangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valrirex.voicechanger2.cutter.DensityUtils;
import com.valrirex.voicechanger2.cutter.WaveformData;
import com.valrirex.voicechanger2.cutter.myrangeseekbar.libs.TwoFingerGestureDetector;

/**
 * The trim range over the track's waveform, in whole seconds: a start and an end handle, which
 * keep at least two seconds apart, and the play position. A drag moves the handle or the position
 * nearest to where it began.
 */
public class AudioCutterView extends View {

    /** Told of each change; fromUser is true for drags. */
    public static class CutterValueListener {
        public void onStartChanged(int value, boolean fromUser) {
        }

        public void onEndChanged(int value, boolean fromUser) {
        }

        public void onProgressChanged(int value, boolean fromUser) {
        }
    }

    /**
     * Smallest gap in seconds that moveDragged keeps between start and end.
     */
    private static final int MIN_RANGE = 2;
    private static final int START = 0, END = 1, PROGRESS = 2;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint();
    private final Paint handlePaint = new Paint();
    private final Paint progressPaint = new Paint();
    private final int handleWidth = DensityUtils.dpToPx(6, getContext());
    private final TwoFingerGestureDetector dragDetector;
    private CutterValueListener listener = new CutterValueListener();
    private WaveformData soundFile;
    /**
     * count is the number of seconds spanning the view's width; maxProgress caps progress and
     * scales the marker's x.
     */
    private int count, maxProgress, start, end, progress;
    private int dragged = PROGRESS;
    /** The dragged value in seconds, before rounding. */
    private float dragValue;

    public AudioCutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.rgb(0x90, 0xA4, 0xAE));
        rangePaint.setColor(Color.argb(0x55, 0x21, 0x96, 0xF3));
        handlePaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        progressPaint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        dragDetector = new TwoFingerGestureDetector(context, new TwoFingerGestureDetector.SimpleListener() {
            @Override
            public boolean onBegin(TwoFingerGestureDetector detector) {
                // Pixels to seconds: with 1000 px and 100 s, each 4 px move adds 0.4 s, so from 10
                // the first move still rounds to 10 and the second gives 11; max(1, width) avoids
                // dividing by zero before layout.
                dragValue += detector.getCenterDelta().x * count / Math.max(1, getWidth());
                moveDragged(Math.round(dragValue));
                return true;
            }
        });
    }

    public void setOnValueChangedListener(CutterValueListener listener) {
        this.listener = listener;
    }

    /** The track's length in seconds; the range is reset to all of it. */
    public void setCount(int count) {
        // Resets only the range: progress stays as it is, and the listener hears nothing.
        this.count = count;
        start = 0;
        end = count;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int sec) {
        // Clamped to 0..maxProgress and reported with fromUser false, even when unchanged.
        progress = Math.max(0, Math.min(sec, maxProgress));
        listener.onProgressChanged(progress, false);
        invalidate();
    }

    public void setSoundFile(WaveformData soundFile) {
        this.soundFile = soundFile;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The target is chosen only on the first touch; later moves keep it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && count > 0) {
            float touched = event.getX() * count / Math.max(1, getWidth());
            float toStart = Math.abs(touched - start), toEnd = Math.abs(touched - end);
            float toProgress = Math.abs(touched - progress);
            // E.g. 1000 px, 100 s, a touch at 305 px is 30.5 s; with start 0, end 100 and progress
            // 40 the distances are 30.5, 69.5 and 9.5, so progress moves. Progress must be
            // strictly nearest, and start wins a tie with end.
            dragged = toProgress < Math.min(toStart, toEnd) ? PROGRESS : toStart <= toEnd ? START : END;
            dragValue = dragged == START ? start : dragged == END ? end : progress;
        }
        return dragDetector.onTouchEvent(event);
    }

    private void moveDragged(int value) {
        if (dragged == START) {
            // Kept in 0..end-2: with end 30, a value of 29 becomes 28.
            start = Math.max(0, Math.min(value, end - MIN_RANGE));
            listener.onStartChanged(start, true);
        } else if (dragged == END) {
            // Kept in start+2..count; count wins when start+2 lies beyond it.
            end = Math.min(count, Math.max(value, start + MIN_RANGE));
            listener.onEndChanged(end, true);
        } else {
            progress = Math.max(0, Math.min(value, maxProgress));
            listener.onProgressChanged(progress, true);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        if (soundFile != null && soundFile.getNumFrames() > 0) {
            int[] levels = soundFile.getSamples();
            for (int x = 0; x < width; x++) {
                // Computed in long so that x times the array length can't overflow; 2000 samples
                // over 1000 px read every second one.
                int level = levels[(int) ((long) x * levels.length / width)];
                // Samples are scaled as 0..255, so 255 fills the height; the 1 px floor keeps
                // silence visible as a line.
                float half = Math.max(1, level * height / 2f / 255);
                canvas.drawLine(x, height / 2f - half, x, height / 2f + half, wavePaint);
            }
        }
        if (count <= 0) {
            return;
        }
        float startX = start * (float) width / count, endX = end * (float) width / count;
        canvas.drawRect(startX, 0, endX, height, rangePaint);
        canvas.drawRect(startX, 0, startX + handleWidth, height, handlePaint);
        canvas.drawRect(endX - handleWidth, 0, endX, height, handlePaint);
        float progressX = progress * (float) width / Math.max(1, maxProgress);
        canvas.drawRect(progressX - 1, 0, progressX + 1, height, progressPaint);
    }
}
