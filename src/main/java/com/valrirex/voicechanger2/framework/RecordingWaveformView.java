package com.valrirex.voicechanger2.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording screen's waveform: one bar per 50 ms of recording, as high as the loudest sample
 * heard then, the newest on the right.
 */
public class RecordingWaveformView extends View {
    private static final int STEP_MS = 50;
    private final float[] levels = new float[100];
    private int count;
    private int lastStep = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecordingWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /**
     * level: the loudest sample of the last read, 0..32768; elapsedMs: the recorded time. A time
     * below the last one starts a new recording.
     */
    public void updateWaveform(int level, int elapsedMs) {
        int step = elapsedMs / STEP_MS;
        if (step < lastStep) {
            count = 0;
        }
        if (step != lastStep) {
            lastStep = step;
            levels[count++ % levels.length] = Math.min(level, 32768) / 32768f;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = (float) getWidth() / levels.length;
        float middle = getHeight() / 2f;
        int shown = Math.min(count, levels.length);
        for (int i = 0; i < shown; i++) {
            float half = Math.max(1, levels[(count - 1 - i) % levels.length] * middle);
            float right = getWidth() - i * width;
            canvas.drawRect(right - width * 0.6f, middle - half, right, middle + half, paint);
        }
    }
}
