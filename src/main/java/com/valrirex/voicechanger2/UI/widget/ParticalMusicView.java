/*
 * Animates a full-screen translucent surface: when the surface is created it draws one frame, and
 * each frame reposts itself through a Handler every 35 ms until the surface is destroyed. The
 * first frame shows a "Loading" placeholder, builds eight StarLayer objects from the static
 * Settings values and steps each of them screenWidth * 2 times before anything animates. After
 * that, each frame advances every layer once by Settings.stepCount and draws three layers with
 * glowPaint and five with note bitmaps. The bitmaps are decoded in init, recycled when the view is
 * detached and decoded again in onMeasure when they are missing.
 */
package com.valrirex.voicechanger2.UI.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valrirex.voicechanger.R;

public class ParticalMusicView extends SurfaceView implements SurfaceHolder.Callback, Runnable {


    /**
     * Static, so one set of values is shared by every instance. Paint colours are read only in
     * init, and layer parameters are read only on the first frame, so later changes to those do
     * not reach an existing view; stepCount is the exception and is read on every frame. The
     * background components default to 0, which gives argb(0,0,0,0), a fully transparent
     * background.
     */
    public static class Settings {
        static float speedA = 1.0F;
        static float speedB = 1.5F;
        static float speedC = 2.1F;
        static float density = 1.0F;
        static float blurRadius = 5.0F;
        static int stepCount = 1;
        static int bgAlpha, bgRed, bgGreen, bgBlue; // background
        static int glowAlpha = 255, glowRed = 255, glowGreen = 255, glowBlue = 255; // bars
        static int blurAlpha = 255, blurRed = 255, blurGreen = 200, blurBlue = 255;
        static float bar1Speed = 1.0F, bar2Speed = 2.1F, bar3Speed = 2.9F, bar4Speed = 5.0F;
        static float bar1Phase = 1.0F, bar2Phase = 1.5F, bar3Phase = 2.5F, bar4Phase = 12.0F;
        static float offsetX = 52.0F, offsetY = 48.0F, offsetZ = 58.0F;
    }

    private Bitmap note10;
    private Bitmap note5;
    private Bitmap note7;
    private Bitmap note11;
    private Handler handler = new Handler();
    private Canvas canvas ;
    private SurfaceHolder holder;
    /**
     * Static, so it holds the display metrics of whichever instance ran init last and is shared
     * with any outside reader.
     */
    public static int screenWidth, screenHeight;
    private StarLayer[] bars2;
    private StarLayer[] bars1;
    private StarLayer bottomBar;

    Paint backgroundPaint = new Paint(), glowPaint = new Paint(), blurPaint = new Paint(), textPaint = new Paint(),
            bitmapPaint = new Paint();
    /**
     * True until the first drawFrame call performs the one-time setup. It is never set back, so a
     * surface that is recreated keeps the layers that already exist.
     */
    private boolean initialized = true;


    public ParticalMusicView(Context context) {
        super(context);
        init();
    }

    public ParticalMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParticalMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The context must be an Activity, because the display metrics are read through a cast that
     * throws ClassCastException for any other Context.
     */
    public void init() {
        note10 = BitmapFactory.decodeResource(getResources(), R.drawable.note10);
        note5 = BitmapFactory.decodeResource(getResources(), R.drawable.note5);
        note11 = BitmapFactory.decodeResource(getResources(), R.drawable.note11);
        note7 = BitmapFactory.decodeResource(getResources(), R.drawable.note7);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setARGB(Settings.bgAlpha, Settings.bgRed, Settings.bgGreen, Settings.bgBlue); // ARGB

        glowPaint.setStyle(Paint.Style.FILL);
        glowPaint.setColor(Color.argb(Settings.glowAlpha, Settings.glowRed, Settings.glowGreen, Settings.glowBlue));
        glowPaint.setAntiAlias(true);

        blurPaint.setStyle(Paint.Style.FILL);
        blurPaint.setMaskFilter(new BlurMaskFilter(Settings.blurRadius, BlurMaskFilter.Blur.SOLID));
        blurPaint.setColor(Color.argb(Settings.blurAlpha, Settings.blurRed, Settings.blurGreen, Settings.blurBlue));
        blurPaint.setAntiAlias(true);

        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(16f);

        // set surfaceView transparent
        this.setZOrderOnTop(true);
        // With Z order on top and a translucent pixel format, pixels the frame leaves transparent
        // show whatever lies beneath the surface.
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // get screen size
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // These are the display dimensions, not the view's measured size, so layers and background
        // rectangles span the whole screen whatever the layout gives the view.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        holder = getHolder();
        holder.addCallback(this);
    }

   @Override
    protected void onDetachedFromWindow() {
        // The bitmaps are recycled and nulled so that onMeasure can tell they must be decoded
        // again if the view is attached again.
        super.onDetachedFromWindow();
        if (note10 != null && !note10.isRecycled()) {
            note10.recycle();
            note10 = null;
        }
        if (note5 != null && !note5.isRecycled()) {
            note5.recycle();
            note5 = null;
        }
        if (note11 != null && !note11.isRecycled()) {
            note11.recycle();
            note11 = null;
        }
        if (note7 != null && !note7.isRecycled()) {
            note7.recycle();
            note7 = null;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Restores any bitmap that onDetachedFromWindow recycled, so a view attached again can
        // still draw its note layers.
        if (note10 == null || note10.isRecycled())
            note10 = BitmapFactory.decodeResource(getResources(), R.drawable.note10);
        if (note5 == null || note5.isRecycled())
            note5 = BitmapFactory.decodeResource(getResources(), R.drawable.note5);
        if (note11 == null || note11.isRecycled())
            note11 = BitmapFactory.decodeResource(getResources(), R.drawable.note11);
        if (note7 == null || note7.isRecycled())
            note7 = BitmapFactory.decodeResource(getResources(), R.drawable.note7);    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new Handler is needed because surfaceDestroyed nulls the field, and drawFrame reposts
        // itself only while a Handler exists.
        handler = new Handler();
        drawFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropping the pending task and nulling the handler ends the loop, since the next
        // drawFrame sees no handler and does not repost.
        handler.removeCallbacks(drawTask);
        handler = null;
    }

    @Override
    public void run() {

    }

    private void drawFrame() {
        // One-time setup branch. Everything inside it runs synchronously on the calling thread, so
        // the placeholder frame is posted before the long pre-stepping below starts.
        if (initialized) {
            initialized = false;
            try {
                // lockCanvas returns null when the surface is not ready, so drawing and unlocking
                // happen only when a canvas was obtained.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawRect(0, 0, screenWidth, screenHeight, backgroundPaint);
                    canvas.drawText("Loading", 5, 75, textPaint);
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
                // Cleared so that the field never keeps a canvas that has already been posted.
                canvas = null;
            }

            // create the four bars drawn with note bitmaps
            bars2 = new StarLayer[]{
                    new StarLayer(Settings.offsetX, Settings.speedA, Math.round(70f * Settings.density), screenWidth, screenHeight),
                    new StarLayer(Settings.offsetY, Settings.speedB, Math.round(75f * Settings.density), screenWidth, screenHeight),
                    new StarLayer(Settings.offsetZ, Settings.speedC, Math.round(65f * Settings.density), screenWidth, screenHeight),
                    new StarLayer(Settings.offsetZ, Settings.speedC, Math.round(65f * Settings.density), screenWidth, screenHeight)
            };
            // create the bars drawn with the glow paint and the bottom bar
            StarLayer bar1 = new StarLayer(Settings.bar1Speed, Settings.bar1Phase, Math.round(7f * Settings.density),
                    screenWidth, screenHeight);
            StarLayer bar2 = new StarLayer(Settings.bar2Speed, Settings.bar2Phase, Math.round(10f * Settings.density),
                    screenWidth, screenHeight);
            StarLayer bar3 = new StarLayer(Settings.bar3Speed, Settings.bar3Phase, Math.round(15f * Settings.density),
                    screenWidth, screenHeight);
            bottomBar = new StarLayer(Settings.bar4Speed, Settings.bar4Phase, Math.round(30f * Settings.density), screenWidth,
                    screenHeight);

            // pre-step every bar so the first frame is already filled
            bars1 = new StarLayer[]{bar1, bar2, bar3};

            // With a 1080-pixel-wide display this gives 2160 updates per layer, or 17,280 update
            // calls across the eight layers before the first animated frame.
            int preIterations = screenWidth * 2;

            for (StarLayer bar : bars1) {
                for (int i = 0; i < preIterations; i++) {
                    bar.update(Settings.stepCount);
                }
            }

            for (StarLayer bar : bars2) {
                for (int i = 0; i < preIterations; i++) {
                    bar.update(Settings.stepCount);
                }
            }

            for (int i = 0; i < preIterations; i++) {
                bottomBar.update(Settings.stepCount);
            }
        }
        // Per-frame path. It runs on every call, including the first call right after the setup
        // above.
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                // A locked canvas is not guaranteed to be blank. CLEAR erases the previous pixels;
                // filling with a transparent backgroundPaint alone would leave them in place.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawRect(0, 0, screenWidth, screenHeight, backgroundPaint);

                // Draw order sets stacking: the glow layers are painted first, so the bitmap
                // layers and the bottom bar appear on top of them.
                for (StarLayer bar : bars1) {
                    bar.update(Settings.stepCount);
                    bar.draw(canvas, screenWidth, 0, glowPaint);
                }

                bars2[0].update(Settings.stepCount);
                bars2[0].draw(canvas, screenWidth, 0, bitmapPaint, note10);

                bars2[1].update(Settings.stepCount);
                bars2[1].draw(canvas, screenWidth, 0, bitmapPaint, note5);

                bars2[2].update(Settings.stepCount);
                bars2[2].draw(canvas, screenWidth, 0, bitmapPaint, note11);

                bars2[3].update(Settings.stepCount);
                bars2[3].draw(canvas, screenWidth, 0, bitmapPaint, note7);

                bottomBar.update(Settings.stepCount);
                // The bottom layer reuses the note5 bitmap that bars2[1] also draws.
                bottomBar.draw(canvas, screenWidth, 0, bitmapPaint, note5);




            }
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }

        if (handler != null) {
            // Removing any queued task before posting keeps at most one drawTask pending, even
            // when drawFrame is reached from both surfaceCreated and the handler.
            handler.removeCallbacks(drawTask);
            handler.postDelayed(drawTask, 35L);
        }
    }

    /**
     * Posted by drawFrame and re-entering it, which forms the 35 ms frame loop on the handler's
     * thread.
     */
    private Runnable drawTask = new Runnable() {

        @Override
        public void run() {
            drawFrame();
        }

    };

}
