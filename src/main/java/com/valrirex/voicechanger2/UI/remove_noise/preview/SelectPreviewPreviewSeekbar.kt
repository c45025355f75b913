/*
 * Draws an audio track as a smoothed waveform bar with a fixed-length selection window, a playhead
 * kept inside that window, a time label above the bar and a drag thumb below it, and passes touch
 * results to a NoisePreviewListener. setAudio decodes the track off the main thread,
 * computeWaveform turns its samples into heights in 0..1, and drawWaveform spreads those heights
 * over the pixel columns between the two edge paddings. Time and x are converted through the width
 * minus twice edgePadding: timeToX and setProgress go from time to x, while
 * updateProgressFromPlayhead and updateLabel go from the playhead's right edge back to progress.
 * leftEdge, rightEdge, centerX and the two handle rectangles are shared state that setStart,
 * moveSelection and onLayout keep in step, and positions only make sense after onLayout has set
 * viewWidth.
 */
package com.valrirex.voicechanger2.UI.remove_noise.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.UI.model.StudioTrack
import com.valrirex.voicechanger2.cutter.WaveformData
import com.valrirex.voicechanger2.utils.AppUtils
import com.valrirex.voicechanger2.utils.TimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class SelectPreviewPreviewSeekbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    /**
     * Heights in 0..1 built by computeWaveform; null until the first decode finishes, and nothing
     * is drawn for the waveform while it or spectrum is null.
     */
    private var waveform: DoubleArray? = null
    /**
     * Vertical line marking the current position, lineWidth wide; its top and bottom are set only
     * in onLayout, to match the bar.
     */
    private val playhead = RectF(0F, 0F, 0F, 0F)
    /**
     * Cached measuredWidth from the last onLayout; stays 0 until then.
     */
    private var viewWidth = 0F
    private lateinit var indicatorPaint: Paint
    private lateinit var selectionPaint: Paint
    private lateinit var waveformPaint: Paint
    private lateinit var dimPaint: Paint
    private lateinit var textPaint: Paint
    private lateinit var strokePaint: Paint
    private lateinit var rangePaint: Paint
    private lateinit var handlePaint: Paint
    /**
     * Playhead x computed in onLayout, from progress when a track is set or leftEdge otherwise.
     */
    private var leftPos = 0F
    /**
     * Horizontal inset on both sides: time 0 maps to x = edgePadding and the full duration to the
     * width minus edgePadding.
     */
    private var edgePadding = 0F
    private var progressListener: NoisePreviewListener? = null
    private var audio: StudioTrack? = null
    /**
     * Window start time last passed to setStart, kept so onLayout can place the window again once
     * the width is known.
     */
    private var startPosition = 0F
    private var spectrum: WaveformData? = null
    /**
     * Current position in the track's duration units; written by dragging, moveSelection and
     * setProgress, and read by the time label and onLayout.
     */
    private var progress = 0
    private var textSize = 0F
    /**
     * Subtracted from the playhead x whenever it is placed from a progress value.
     */
    private var offset = 0F
    private var gap = 0F
    private var lineWidth = 0F
    private var barHeight = 0F
    private var barTop = 0F
    private var textBounds = Rect()
    /**
     * Set on ACTION_DOWN when the touch lands inside the window on the bar; the playhead then
     * follows the finger.
     */
    private var draggingStart = false
    /**
     * Set on ACTION_DOWN when the touch lands on the thumb; the whole window then follows the
     * finger. Neither flag is cleared on ACTION_UP, the next ACTION_DOWN overwrites both.
     */
    private var draggingEnd = false
    /**
     * Center x of the time label, which textPaint draws with centered alignment.
     */
    private var labelX = 0F
    private lateinit var thumbBitmap: Bitmap
    private val thumbTop: Float
    private val thumbBottom: Float
    /**
     * Middle of the selection window; hitsThumb tests touches around it and thumbLeft is derived
     * from it.
     */
    private var centerX = 0F
    private var thumbLeft = 0F
    /**
     * x of the window start; edgePadding until setStart runs with a track.
     */
    private var leftEdge = 0f
    /**
     * Strip below the bar that holds the thumb; onLayout stretches its right side to the view
     * width.
     */
    private val thumbRect: RectF
    private val topBar: RectF
    /**
     * x of the window end; 0 until setStart runs with a track.
     */
    private var rightEdge = 0f
    /**
     * Overlay from x 0 to leftEdge, covering the bar to the left of the window.
     */
    private val leftHandle: RectF
    /**
     * Overlay from rightEdge to the view width, covering the bar to the right of the window.
     */
    private val rightHandle: RectF


    /**
     * Turns raw samples into heights in five steps: three-point smoothing, scaling into 0..255,
     * picking low and high cutoffs from a 256-bin histogram, normalizing and squaring, then
     * oversampling short inputs and smoothing again. A null argument leaves waveform unchanged.
     */
    private fun computeWaveform(spectrum: WaveformData?) {
        if (spectrum == null) {
            return
        }
        val raw = spectrum.sampleCount
        val raw2 = spectrum.samples
        val amp = DoubleArray(raw)
        // With fewer than three samples the neighbour averages cannot be formed, so a flat
        // three-point zero waveform is stored instead.
        if (raw < 3) {
            waveform = DoubleArray(3)
            return
        }

        // The ends have only one neighbour, so they average two values instead of three.
        amp[0] = (0.5 * raw2[0]) + (0.5 * raw2[1])  // Particular case 1

        for (i in 1 until amp.lastIndex) {
            amp[i] = raw2[i - 1] / 3.0 + raw2[i] / 3.0 + raw2[i + 1] / 3.0
        }

        val last = amp.lastIndex
        amp[last] =
            (0.5 * raw2[raw - 2]) + (0.5 * raw2[last])  // Particular case 3


        // Starting at 1.0 keeps max at least 1, so the scale below never divides by zero.
        var max = 1.0
        for (i in amp.indices) {
            if (amp[i] > max) {
                max = amp[i]
            }
        }

        // Only peaks above 255 are scaled down to fit the bins: a peak of 510 gives scale 0.5, a
        // peak of 200 keeps scale 1.
        val scale =
            if (max > 255) {
                255 / max
            } else {
                1.0
            }


        // Find the low and upper limit
        val histogram = IntArray(256) { 0 }
        var total = 0
        var pct5th = 0.0
        var pct95th = 0.0
        // Each value is bucketed after scaling and clamping to 0..255, and pct95th first tracks
        // the highest bucket used.
        for (i in amp.indices) {
            var index = (amp[i] * scale).toInt()
            if (index < 0) {
                index = 0
            }
            if (index > 255) {
                index = 255
            }

            if (index > pct95th) {
                pct95th = index.toDouble()
            }

            histogram[index]++
        }

        // pct5th ends one past the bucket where the running count reaches 1/20 of the samples;
        // with 100 samples it walks up until at least 5 values are counted.
        for (i in 0..254) {
            if (total < amp.size / 20) {
                total += histogram[i.toInt()]
                pct5th = (i + 1).toDouble()
            } else {
                break
            }
        }

        // Walking down from the highest bucket, pct95th drops until the buckets above it hold 1/45
        // of the samples or it reaches 2; with 100 samples that is 2 values, and under 45 samples
        // it does not move.
        total = 0
        while (pct95th > 2 && total < amp.size / 45) {
            total += histogram[pct95th.toInt()]
            pct95th -= 1.0
        }

        val waveformFiltered = DoubleArray(amp.size)
        // Values map linearly so pct5th becomes 0 and pct95th becomes 1, e.g. cutoffs 10 and 110
        // turn a scaled 60 into 0.5; if the cutoffs meet or cross, every value becomes 0.
        val depthFactor = pct95th - pct5th
        for (i in waveformFiltered.indices) {
            var value = if (depthFactor > 0) ((amp[i] * scale) - pct5th) / depthFactor else 0.0


            // Clip values
            if (value < 0.0) {
                value = 0.0
            }
            if (value > 1.0) {
                value = 1.0
            }

            // Squaring after clipping shrinks quiet parts more than loud ones: 0.5 becomes 0.25
            // while 1.0 stays 1.0.
            waveformFiltered[i] = value * value
        }

        // Generate the final array
        val waveform1 = when {
            raw < 200 -> {
                val oversampleWave = DoubleArray(waveformFiltered.size * 4)
                // The first group ramps from 0 up to the first value in quarter steps, since there
                // is no earlier value to interpolate from.
                oversampleWave[0] = 0.25 * waveformFiltered[0]
                oversampleWave[1] = 0.50 * waveformFiltered[0]
                oversampleWave[2] = 0.75 * waveformFiltered[0]
                oversampleWave[3] = waveformFiltered[0]

                for (i in 1 until waveformFiltered.size) {
                    oversampleWave[i * 4] = 0.25 * (
                            3 * waveformFiltered[i - 1]
                                    + waveformFiltered[i]
                            )

                    oversampleWave[i * 4 + 1] = 0.5 * (
                            waveformFiltered[i - 1]
                                    + waveformFiltered[i]
                            )

                    oversampleWave[i * 4 + 2] = 0.25 * (
                            waveformFiltered[i - 1]
                                    + 3 * waveformFiltered[i]
                            )

                    oversampleWave[i * 4 + 3] = waveformFiltered[i]
                }
                oversampleWave
            }
            raw < 400 -> {
                val oversampleWave = DoubleArray(waveformFiltered.size * 2)
                oversampleWave[0] = 0.5 * waveformFiltered[0]
                oversampleWave[1] = waveformFiltered[0]

                for (i in 1 until waveformFiltered.size) {
                    oversampleWave[i * 2] = 0.5 * (
                            waveformFiltered[i - 1]
                                    + waveformFiltered[i]
                            )

                    oversampleWave[i * 2 + 1] = waveformFiltered[i]
                }
                oversampleWave
            }
            else -> {
                waveformFiltered
            }
        }
        // With 400 or more samples this is the same array as waveformFiltered, so the smoothing
        // below changes it in place.
        val waveform = waveform1


        // This last end filtering
        waveform[0] = ((0.5 * waveform[0]) + (0.5 * waveform[1]))
        // This pass runs in place, so each point averages the already smoothed previous point with
        // the current and next points, which smooths more strongly than the first pass; both ends
        // again use two-point averages.
        val last2 = waveform.size - 1
        for (i in 1 until last2) {
            waveform[i] = waveform[i - 1] / 3.0 + waveform[i] / 3.0 + waveform[i + 1] / 3.0
        }
        waveform[last2] = (0.5 * waveform[waveform.size - 2] + 0.5 * waveform[last2])
        this.waveform = waveform


    }


    /**
     * Converts the playhead's right edge back to a time: with width 1000, edgePadding 100 and
     * duration 60000, a right edge at 300 is 0.25 of the usable 800 pixels, so progress becomes
     * 15000. Does nothing without a track.
     */
    private fun updateProgressFromPlayhead() {
        audio?.let {
            progress = ((playhead.right - edgePadding) / (viewWidth - (edgePadding * 2)) * it.duration).roundToInt()
        }
    }


    /**
     * Fills the full-width bar background that the waveform and overlays are drawn over.
     */
    private fun drawTopBar(canvas: Canvas) {
        val rect = this.topBar
        canvas.drawRect(rect, selectionPaint)
    }

    /**
     * Fills the strip below the bar, then draws the thumb image at thumbLeft so it stays centered
     * on the window.
     */
    private fun drawThumb(canvas: Canvas) {
        canvas.drawRect(thumbRect, rangePaint)
        canvas.drawBitmap(thumbBitmap, thumbLeft, thumbTop, null)
    }

    private fun drawPlayhead(canvas: Canvas) {
        canvas.drawRect(playhead, indicatorPaint)
    }

    /**
     * The baseline sits lineWidth above barTop, so the label is drawn just above the bar.
     */
    private fun drawTimeLabel(canvas: Canvas) {
        canvas.drawText(
            TimeFormatter.format(progress),
            labelX,
            barTop - lineWidth,
            textPaint
        )

    }

    /**
     * Draws one vertical line per pixel column between the paddings, centered on the bar's middle
     * with half-height equal to the point's value times barHeight/2. Columns map proportionally to
     * points: with 600 columns and 400 points, column 300 past the left padding reads point 200.
     */
    private fun drawWaveform(canvas: Canvas) {
        val data = waveform
        if (spectrum != null && data != null) {
            val min = edgePadding.toInt()
            val max = measuredWidth - edgePadding.toInt()
            val center = barTop + barHeight / 2
            val range = max - min
            for (x in min until max) {
                val index = ((x - min).toFloat() / range * data.size).toInt()
                // Indices outside the array are clamped to the last or first point, and height
                // holds that clamped index.
                val height = if (index >= data.size) {
                    data.size - 1
                } else if (index < 0) {
                    0
                } else {
                    val value = data[index] * barHeight / 2

                    canvas.drawLine(x.toFloat(), (center - value).toFloat(), x.toFloat(), (center + value).toFloat(), waveformPaint)
                    continue
                }
                val value = data[height] * barHeight / 2

                canvas.drawLine(x.toFloat(), (center - value).toFloat(), x.toFloat(), (center + value).toFloat(), waveformPaint)
            }
        }
    }


    /**
     * Drawn after the waveform, so the semi-transparent white overlays tint the parts outside the
     * window.
     */
    private fun drawDimmedHandles(canvas: Canvas) {
        canvas.drawRect(leftHandle, handlePaint)
        canvas.drawRect(rightHandle, handlePaint)
    }

    /**
     * Maps a time to x inside the paddings: with width 1000, edgePadding 100 and duration 60000,
     * position 15000 gives 0.25 × 800 + 100 = 300.
     */
    private fun timeToX(track: StudioTrack, pos: Float): Float {
        val maxWidth = measuredWidth - (edgePadding * 2)
        val per = pos / track.duration
        Log.d("loghehehe", "pos: $pos")
        Log.d("loghehehe", "maxWidth: $maxWidth")
        Log.d("loghehehe", "posInPercent: $per")
        val value = (per) * maxWidth
        Log.d("loghehehe", "value: ${value + edgePadding}")
        return value + edgePadding
    }


    /**
     * True when the touch is between leftEdge and rightEdge and within the bar vertically, so any
     * touch inside the window on the bar starts a playhead drag.
     */
    private fun hitsLeftHandle(x: Float, y: Float): Boolean {
        val handleCenter = leftEdge
        val handleRightEdge = rightEdge
        val touchTolerance = barTop

        return x in handleCenter..handleRightEdge &&
                y in touchTolerance..(touchTolerance + barHeight)
    }

    /**
     * The hit box is the thumb image's width centered on centerX, from thumbTop to thumbBottom.
     */
    private fun hitsThumb(x: Float, y: Float): Boolean {
        val handleLeftEdge = centerX - thumbBitmap.width / 2
        val handleRightEdge = centerX + thumbBitmap.width / 2
        val touchTolerance = thumbTop

        return x in handleLeftEdge..handleRightEdge &&
                y in touchTolerance..thumbBottom
    }


    /**
     * Sizes are set once here through AppUtils. rightEdge is still 0, so centerX and the right
     * overlay hold placeholder positions until setStart runs with a track.
     */
    init {

        thumbBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_new_move)
        edgePadding = AppUtils.dp(32, context)
        barHeight = AppUtils.dp(48, context)
        barTop = AppUtils.dp(18, context)
        offset = AppUtils.dp(1, context)
        lineWidth = AppUtils.dp(2, context)
        gap = AppUtils.dp(8, context)
        textSize = AppUtils.sp(14, context)
        leftEdge = edgePadding // Default value
        indicatorPaint = Paint().apply { color = Color.parseColor("#F32121") }
        textPaint = Paint().apply {
            color = Color.parseColor("#F32121")
            flags = Paint.ANTI_ALIAS_FLAG
            textSize = this@SelectPreviewPreviewSeekbar.textSize
            textAlign = Paint.Align.CENTER
        }
        dimPaint = Paint().apply { color = Color.parseColor("#80000000") }
        strokePaint = Paint().apply {
            strokeWidth = lineWidth
            flags = Paint.ANTI_ALIAS_FLAG
            color = Color.parseColor("#E254FF")
        }
        rangePaint = Paint().apply {
            color = Color.parseColor("#CFDEFF")
        }
        waveformPaint = Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            color = Color.parseColor("#ffffff")
        }
        selectionPaint = Paint().apply {
            color = Color.parseColor("#3D94EA")
        }
        handlePaint = Paint().apply {
            color = Color.parseColor("#80ffffff")

        }

        // The thumb strip sits gap below the bar and is as tall as the thumb image, so its
        // vertical range never overlaps the bar's.
        thumbTop = barTop + barHeight + gap
        thumbBottom = barTop + barHeight + gap + thumbBitmap.height
        centerX = (leftEdge + rightEdge) / 2
        thumbRect = RectF(0f, thumbTop, 0f, thumbBottom)
        topBar = RectF(0f, barTop, 0f, barTop + barHeight)
        leftHandle = RectF(0f, barTop, leftEdge, barTop + barHeight)
        rightHandle = RectF(rightEdge, barTop, 0f, barTop + barHeight)
    }

    /**
     * Centers the fixed-width window on x and clamps it inside the paddings: with width 1000,
     * edgePadding 100 and a 200-pixel window, x = 150 would start it at 50, so it is pushed to
     * 100..300 with centerX 200. The playhead then jumps to the new start and progress is
     * recomputed from it.
     */
    private fun moveSelection(x: Float) {
        centerX = x
        val selectionWidth = rightEdge - leftEdge

        // Move left handle
        leftHandle.apply {
            right = x - selectionWidth / 2
        }

        // Move right handle
        rightHandle.apply {
            // Deriving the right side from the left keeps the window exactly selectionWidth wide.
            left = leftHandle.right + selectionWidth
        }


        if (leftHandle.right < edgePadding) {
            leftHandle.right = edgePadding
            rightHandle.left = edgePadding + selectionWidth
            centerX = (leftHandle.right + rightHandle.left) / 2
        }

        // This clamp runs after the left one, so a window wider than the usable width ends up
        // aligned to the right padding.
        if (rightHandle.left >= measuredWidth - edgePadding) {
            rightHandle.left = measuredWidth - edgePadding
            leftHandle.right = rightHandle.left - selectionWidth
            centerX = (leftHandle.right + rightHandle.left) / 2
        }

        leftEdge = leftHandle.right
        rightEdge = rightHandle.left

        thumbLeft = centerX - thumbBitmap.width / 2
        setPlayheadX(leftHandle.right , true)
        invalidate()
    }

    /**
     * Keeps the playhead inside the window: at or before leftEdge it starts there, at or past
     * rightEdge it starts lineWidth before it. Progress follows from the new right edge, and the
     * label is centered on the line without the edge clamping of updateLabel.
     */
    private fun movePlayhead(x: Float) {
        val left = when {
            x <= leftEdge -> leftEdge
            x >= rightEdge -> rightEdge - lineWidth
            else -> x
        }

        playhead.apply {
            this.left = left
            this.right = this.left + lineWidth
        }

        labelX = (playhead.left + playhead.right) / 2f

        updateProgressFromPlayhead()
        invalidate()
    }

    /**
     * Unlike movePlayhead, x is not clamped to the window; isManualMove decides whether progress
     * is recomputed from the new position or kept as the caller gave it.
     */
    private fun setPlayheadX(x: Float, isManualMove: Boolean) {

        playhead.apply {
            this.left = x
            this.right = this.left + lineWidth
        }

        labelX = (playhead.left + playhead.right) / 2f

        updateLabel(isManualMove)
    }

    /**
     * Keeps the centered label inside the view: textBounds.centerX() serves as the margin, so a
     * playhead closer than that to either side pins labelX that far from the edge.
     */
    private fun updateLabel(isManualMove: Boolean) {
        if (isManualMove) {
            audio?.let {
                progress = ((playhead.right - edgePadding) / (viewWidth - (edgePadding * 2)) * it.duration).roundToInt()
            }
        }
        val text = TimeFormatter.format(progress)
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        if (playhead.centerX() < textBounds.centerX()) {
            labelX = textBounds.centerX().toFloat()
        }
        if (viewWidth - textBounds.centerX() < playhead.centerX()) {
            labelX = viewWidth - textBounds.centerX()
        }
    }

    /**
     * The call order sets the layering: background, waveform, overlays, playhead, label, then
     * thumb. Any exception is printed and the rest of that frame is skipped.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            drawTopBar(canvas)
            drawWaveform(canvas)
            drawDimmedHandles(canvas)
            drawPlayhead(canvas)
            drawTimeLabel(canvas)
            drawThumb(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * viewWidth is set first because setStart uses it for the right overlay. The playhead is
     * placed from progress, or at leftEdge without a track, and only here gets its top and bottom.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewWidth = measuredWidth.toFloat()



        thumbRect.right = viewWidth
        setStart(startPosition)
        topBar.right = viewWidth

        leftPos = audio?.let { timeToX(it, progress.toFloat()) - offset } ?: leftEdge
        playhead.apply {
            this.left = leftPos
            this.right = leftPos + lineWidth
            this.top = barTop
            this.bottom = this.top + barHeight
        }
        labelX = (playhead.left + playhead.right) / 2f
    }

    /**
     * A down inside the window on the bar starts a playhead drag; a down on the thumb calls
     * onPreviewStop and starts a window drag. On up, either drag passes progress to
     * onNoiseChanged, and a window drag also passes it to onPresetSelected. Down, move and up are
     * always consumed, even outside both targets.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                draggingStart = hitsLeftHandle(x, y)
                draggingEnd = hitsThumb(x, y)

                if (draggingStart) {
                    movePlayhead(x)
                } else if (draggingEnd) {
                    progressListener?.onPreviewStop()
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (draggingStart) {
                    movePlayhead(x)
                } else if (draggingEnd) {
                    moveSelection(x)
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (draggingStart || draggingEnd) {
                    progressListener?.onNoiseChanged(progress.toFloat())
                    if(draggingEnd) {
                        progressListener?.onPresetSelected(progress)
                    }
                }
                return true
            }
        }
        return false
    }

    fun setAudio(t: StudioTrack) {
        // Decoding runs on the IO dispatcher. The waveform is computed and stored on the main
        // thread, only for the track set last, and invalidate follows there.
        audio = t
        // If decoding throws, the exception is printed and the previous spectrum and waveform stay
        // in place.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val s = WaveformData.fromPath(t.url, null)
                withContext(Dispatchers.Main) {
                    if (s != null && audio === t) {
                        spectrum = s
                        computeWaveform(s)
                    }
                    invalidate()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Ignored without a track. With width 1000, edgePadding 100 and duration 60000, progress 30000
     * gives 0.5 × 800 + 100 − offset = 500 − offset. Progress keeps the given value and is not
     * derived again from the pixel position.
     */
    fun setProgress(progress: Int) {
        audio?.let {
            this.progress = progress
            val usableWidth = (viewWidth - (edgePadding * 2))
            val x = progress.toFloat() / it.duration * usableWidth
            setPlayheadX(x - offset + edgePadding, false)
            invalidate()
        }
    }

    fun setProgressListener(listener: NoisePreviewListener) {
        progressListener = listener
    }

    /**
     * Places the window from start to 15000 time units later, capped at the duration: with
     * duration 10000 and start 0 it spans the whole track. Without a track only the start is
     * stored, and onLayout applies it later.
     */
    fun setStart(start: Float) {
        startPosition = start
        audio?.let {
            leftEdge = timeToX(it, start)
            rightEdge = timeToX(it, minOf(start + 15000, it.duration.toFloat()))
            leftHandle.right = leftEdge
            rightHandle.left = rightEdge
            rightHandle.right = viewWidth
            centerX = (leftEdge + rightEdge) / 2
            thumbLeft = centerX - thumbBitmap.width / 2
            invalidate()
        }
    }


}
