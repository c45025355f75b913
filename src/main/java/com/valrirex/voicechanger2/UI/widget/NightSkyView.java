/*
 * Animates a starfield on a translucent SurfaceView placed above its window. It draws three star
 * layers of growing size and speed with a flat paint, plus a meteor layer with a blurred glow
 * paint. The constructor calls initPaints, which sets up the paints, stores the screen size in
 * static fields and registers the view as its own surface callback. surfaceCreated starts
 * drawFrame. drawFrame builds the layers once, draws one frame and reposts itself through the
 * handler every 30 ms. surfaceDestroyed removes the pending frame and nulls the handler, which
 * ends the loop.
 */
package com.valrirex.voicechanger2.UI.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valrirex.voicechanger2.UI.activity.UpdatePremiumActivity;

public class NightSkyView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private Canvas backCanvas;
    /**
     * Static, so the size is shared by every instance and set by whichever instance last ran
     * initPaints.
     */
    public static int screenWidth; //chiều rộng toàn phần
    public static int screenHeight;// chiều cao toàn phần;

    Paint backgroundPaint = new Paint();
    Paint starPaint = new Paint();
    Paint glowPaint = new Paint();
    Paint textPaint = new Paint();

    /**
     * Built lazily on the first drawFrame, not in the constructor.
     */
    private StarLayer[] layers;
    private StarLayer meteorLayer;
    private SurfaceHolder holder;

    /**
     * Recreated in surfaceCreated and set to null in surfaceDestroyed; drawFrame reschedules only
     * while it is non-null.
     */
    private Handler handler = new Handler();
    /**
     * Nothing resets this, so the layers built on the first frame survive later surface
     * recreation.
     */
    private boolean needsInit = true;

    public NightSkyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @Override
    public void run() {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d("thaocutesky", "surfaceCreated");
        // A new handler is needed because surfaceDestroyed nulled the previous one.
        handler = new Handler();
        drawFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Removing the queued frame before nulling the handler keeps the loop from drawing again
        // after the surface is gone.
        handler.removeCallbacks(frameRunnable);
        handler = null;
    }

    private void drawFrame() {
        if (this.needsInit) {
            this.needsInit = false;

            // The third argument is a 1-in-N spawn chance. With scale 1 it rounds to 3, 5, 7 and
            // 30 for the four layers. Each rounded value must stay at least 1, because StarLayer
            // passes it to Random.nextInt.
            StarLayer layer1 = new StarLayer(
                    SkyConfig.layer1Size,
                    SkyConfig.layer1Speed,
                    Math.round(SkyConfig.scale * 3f),
                    screenWidth,
                    screenHeight
            );
            StarLayer layer2 = new StarLayer(
                    SkyConfig.layer2Size,
                    SkyConfig.layer2Speed,
                    Math.round(SkyConfig.scale * 5f),
                    screenWidth,
                    screenHeight
            );
            StarLayer layer3 = new StarLayer(
                    SkyConfig.layer3Size,
                    SkyConfig.layer3Speed,
                    Math.round(SkyConfig.scale * 7f),
                    screenWidth,
                    screenHeight
            );
            this.meteorLayer = new StarLayer(
                    SkyConfig.layer4Size,
                    SkyConfig.layer4Speed,
                    Math.round(SkyConfig.scale * 30f),
                    screenWidth,
                    screenHeight
            );

            StarLayer[] layers = new StarLayer[]{
                    layer1, layer2, layer3
            };
            this.layers = layers;

            // Bắt đầu với ngôi sao rải rác
            int initialStars = screenWidth * 2;

            for (StarLayer layer : layers) {
                for (int i = 0; i < initialStars; i++) {
                    layer.update(SkyConfig.starType);
                }
            }

            for (int i = 0; i < initialStars; i++) {
                meteorLayer.update(SkyConfig.starType);
            }
        }

        try {
            // lockCanvas can return null, so both drawing and unlocking are guarded.
            backCanvas = holder.lockCanvas();
            if (backCanvas != null) {
                // The canvas is first cleared to transparent, then filled with the alpha-15
                // background, leaving a faint tint over what lies beneath.
                backCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                backCanvas.drawRect(0, 0, screenWidth, screenHeight, backgroundPaint);

                for (StarLayer layer : layers) {
                    layer.update(SkyConfig.starType);
                    layer.draw(backCanvas, screenWidth, 0, starPaint);
                }
                this.meteorLayer.update(SkyConfig.starType);
                this.meteorLayer.draw(backCanvas, screenWidth, 0, glowPaint);
            }
        } finally {
            // Running in finally, posting happens even if drawing throws, so the surface is not
            // left locked.
            if (backCanvas != null) {
                holder.unlockCanvasAndPost(backCanvas);
            }
        }

        if (handler != null) {
            // drawFrame runs both from surfaceCreated and from the queued runnable, so the pending
            // frame is removed first to keep only one frame queued.
            handler.removeCallbacks(frameRunnable);
            handler.postDelayed(frameRunnable, 30);
        }
    }

    private Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            drawFrame();
        }
    };

    public void initPaints() {
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setARGB(SkyConfig.bgAlpha, SkyConfig.bgRed, SkyConfig.bgGreen, SkyConfig.bgBlue);

        starPaint.setStyle(Paint.Style.FILL);
        starPaint.setColor(Color.argb(SkyConfig.starAlpha, SkyConfig.starRed, SkyConfig.starGreen, SkyConfig.starBlue));
        starPaint.setAntiAlias(true);

        glowPaint.setStyle(Paint.Style.FILL);
        // SOLID blur keeps each meteor square opaque and adds a glow of blurRadius around it.
        glowPaint.setMaskFilter(new BlurMaskFilter(SkyConfig.blurRadius, BlurMaskFilter.Blur.SOLID));
        glowPaint.setColor(Color.argb(SkyConfig.glowAlpha, SkyConfig.glowRed, SkyConfig.glowGreen, SkyConfig.glowBlue));
        glowPaint.setAntiAlias(true);

        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(16f);

        // On top of the window and with a TRANSLUCENT format, the pixels cleared each frame show
        // the content below.
        this.setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // The height is the display height plus 25 dp, converted by UpdatePremiumActivity.dpToPx.
        screenHeight = (int) (dm.heightPixels + UpdatePremiumActivity.dpToPx(25, getContext()));

        this.holder = this.getHolder();
        this.holder.addCallback(this);
    }

    /**
     * starType is read on every update; the other values are read only in initPaints or when the
     * layers are first built.
     */
    public static class SkyConfig {
        // Hệ số tần suất xuất hiện ngôi sao
        static float scale = 1f;
        // Độ nhòe ánh sáng thiên thể
        static float blurRadius = 5f;
        // Hướng bay ngôi sao (0 = sang trái, 1 = sang phải, 2 = ngẫu nhiên)
        static int starType = 0;
        // Màu nền
        static int bgAlpha = 15, bgRed = 0, bgGreen = 0, bgBlue = 0;
        // Màu ngôi sao
        static int starAlpha = 255, starRed = 255, starGreen = 255, starBlue = 255;
        // Màu thiên thể phát sáng
        static int glowAlpha = 255, glowRed = 255, glowGreen = 200, glowBlue = 255;
        // Kích thước lớp-ngôi sao
        static float layer1Size = 1f, layer2Size = 2.1f, layer3Size = 2.9f, layer4Size = 5f;
        // Tốc độ lớp-ngôi sao
        static float layer1Speed = 1f, layer2Speed = 1.5f, layer3Speed = 2.5f, layer4Speed = 12f;
    }
}
