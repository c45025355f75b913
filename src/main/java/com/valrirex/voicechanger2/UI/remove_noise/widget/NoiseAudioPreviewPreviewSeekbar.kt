/*
 * A custom View that shows a seekbar preview of an audio track. It draws a full-width progress
 * bar, a waveform built from WaveformData, translucent masks outside a left and a right bound, a
 * thin handle, and a time label above the handle. setAudio loads the waveform on Dispatchers.IO,
 * and computeWaveform turns it into 0..1 heights that onDraw renders. Times and pixels convert
 * through time / duration * (width - 2*padding) + padding. Dragging the handle reports a time
 * through NoiseSliderListener. setAudio must come first, because the bound, handle and progress
 * setters do nothing while audio is null.
 */
package com.valrirex.voicechanger2.UI.remove_noise.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.valrirex.voicechanger2.UI.model.StudioTrack
import com.valrirex.voicechanger2.cutter.WaveformData
import com.valrirex.voicechanger2.utils.AppUtils
import com.valrirex.voicechanger2.utils.TimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class NoiseAudioPreviewPreviewSeekbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var padding = AppUtils.dp(32,context).toFloat()
    private var barHeight = AppUtils.dp(48,context).toFloat()
    private var topOffset = AppUtils.dp(18,context).toFloat()
    private var handleOffset = AppUtils.dp(1,context).toFloat()
    private var handleWidth = AppUtils.dp(2,context).toFloat()

    private var textSize = AppUtils.sp(14,context).toFloat()

    /**
     * Dragging is confined between leftLimit and rightLimit. leftLimit starts at padding, and
     * rightLimit stays 0 until onLayout calls setRightBound.
     */
    private var leftLimit = padding
    private var rightLimit = 0f

    private val handlePaint = Paint().apply {
        color = Color.parseColor("#F32121")
    }
    private val labelPaint = Paint().apply {
        color = Color.parseColor("#F32121")
        flags = Paint.ANTI_ALIAS_FLAG
        textSize = this@NoiseAudioPreviewPreviewSeekbar.textSize
        textAlign = Paint.Align.CENTER
    }

    private val dimPaint = Paint().apply {
        color = Color.parseColor("#80000000")
    }

    private val accentPaint = Paint().apply {
        strokeWidth = handleWidth
        flags = Paint.ANTI_ALIAS_FLAG
        color = Color.parseColor("#E254FF")
    }

    private val waveformPaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        color = Color.parseColor("#ffffff")
    }
    private val progressPaint = Paint().apply {
        color = Color.parseColor("#3D94EA")
    }

    private val overlayPaint = Paint().apply {
        color = Color.parseColor("#80ffffff")
    }

    private val handleRect = RectF(0f, 0f, 0f, 0f)
    /**
     * Every rect spans topOffset..topOffset+barHeight vertically. Their horizontal edges are
     * filled in by onLayout and the bound setters.
     */
    private val progressRect = RectF(0f, topOffset, 0f, barHeight + topOffset)
    private val leftMaskRect = RectF(0f, topOffset, leftLimit, barHeight + topOffset)
    private val rightMaskRect = RectF(rightLimit, topOffset, 0f, barHeight + topOffset)
    private val labelBounds = Rect()

    /**
     * The last time passed to setRightBound, kept so onLayout can convert it again once
     * measuredWidth is known.
     */
    private var lastRightBound = 0f
    private var currentValue = 0f
    private var progressListener: NoiseSliderListener? = null

    private var viewWidth = 0f
    private var handleStart = 0f

    private var dragging = false

    private var labelX = 0f

    private var audio: StudioTrack? = null
    private var waveform: DoubleArray?=null
    private var waveData: WaveformData? =null

    /**
     * The samples are smoothed with a 3-point average and scaled so the peak fits 0..255. The
     * lowest bins holding sampleCount/20 samples and the highest bins holding sampleCount/45 are
     * cut off the display range. Values are then normalised to 0..1 and squared, short inputs are
     * upsampled, and the result is smoothed again.
     */
    private fun computeWaveform(waveData: WaveformData?) {
        if (waveData == null) return
        val sampleCount = waveData!!.sampleCount
        val samples = waveData.samples

        var analyzedSamples = DoubleArray(sampleCount)

        // Fewer than three samples yields three zeros, so drawWaveform shows a flat line.
        if (sampleCount < 3) {
            waveform = DoubleArray(3)
            return
        }

        // max starts at 1.0, so gain only drops below 1 when a smoothed value exceeds 255; a peak
        // of 510 gives gain 0.5.
        var max = 1.0
        var gain = 1.0

        // average with the neighbouring values
        analyzedSamples[0] = samples[0] / 2.0 + samples[1] / 2.0

        for (i in 1 until sampleCount - 1) {
            analyzedSamples[i] = (samples[i - 1] / 3.0 + samples[i] / 3.0 + samples[i + 1] / 3.0)
        }

        // average with the neighbouring value
        analyzedSamples[sampleCount - 1] = samples[sampleCount - 2] / 2.0 + samples[sampleCount - 1] / 2.0

        // find max value
        for (i in 0 until sampleCount) {
            if (analyzedSamples[i] > max) {
                max = analyzedSamples[i]
            }
        }

        if (max > 255) {
            gain = 255 / max
        }

        // This is a histogram of the scaled, clamped values, and max is recomputed as the highest
        // occupied bin.
        val hist = IntArray(256) { 0 }
        var min = 0.0
        max = 0.0

        for (i in 0 until sampleCount) {
            // scale to 0-255 and clamp
            var idx = (analyzedSamples[i] * gain).toInt()
            if (idx < 0) idx = 0
            if (idx > 255) idx = 255
            if (idx > max) max = idx.toDouble()
            hist[idx] = hist[idx] + 1
        }

        // skip the quietest and loudest values when picking the display range
        run {
            var i = 0
            var count = 0
            // min ends as the number of low bins walked; with 1000 samples it stops once at least
            // 50 samples are counted.
            while (i < 255 && count < sampleCount / 20) {
                count += hist[i]
                min++
                i += 1
            }
        }

        run {
            var i = max
            var count = 0
            // With 1000 samples the threshold is 1000/45 = 22, and max drops one bin per step
            // until at least that many samples are counted.
            while (i > 2 && count < sampleCount / 45) {
                count += hist[i.toInt()]
                max--
                i -= 1.0
            }
        }

        for (i in 0 until sampleCount) {
            // This maps [min, max] to [0, 1] and clamps; squaring then makes quiet parts smaller
            // relative to loud ones. If max is not above min, every value becomes 0.
            var `val` = if (max > min) (analyzedSamples[i] * gain - min) / (max - min) else 0.0
            if (`val` < 0.0) `val` = 0.0
            if (`val` > 1.0) `val` = 1.0
            analyzedSamples[i] = `val` * `val`
        }

        // upsample short waveforms
        if (sampleCount < 200) {
            // Each sample becomes four linearly interpolated points, and the first four ramp up
            // from zero. Neighbours 0.4 and 0.8 give 0.5, 0.6, 0.7, 0.8.
            val tmp = DoubleArray(sampleCount * 4)
            tmp[0] = 0.25 * analyzedSamples[0]
            tmp[1] = 0.50 * analyzedSamples[0]
            tmp[2] = 0.75 * analyzedSamples[0]
            tmp[3] = analyzedSamples[0]
            for (i in 1 until sampleCount) {
                tmp[4 * i] = 0.25 * (3.0 * analyzedSamples[i - 1] + analyzedSamples[i])
                tmp[4 * i + 1] = (analyzedSamples[i - 1] + analyzedSamples[i]) / 2.0
                tmp[4 * i + 2] = 0.25 * (analyzedSamples[i - 1] + 3.0 * analyzedSamples[i])
                tmp[4 * i + 3] = analyzedSamples[i]
            }
            analyzedSamples = tmp
        } else if (sampleCount < 400) {
            val tmp = DoubleArray(sampleCount * 2)
            tmp[0] = 0.5 * analyzedSamples[0]
            tmp[1] = analyzedSamples[0]
            for (i in 1 until sampleCount) {
                tmp[2 * i] = (analyzedSamples[i - 1] + analyzedSamples[i]) / 2.0
                tmp[2 * i + 1] = analyzedSamples[i]
            }
            analyzedSamples = tmp
        }

        // average with the neighbouring values
        analyzedSamples[0] = analyzedSamples[0] / 2.0 + analyzedSamples[1] / 2.0

        for (i in 1 until analyzedSamples.size - 1) {
            analyzedSamples[i] = (analyzedSamples[i - 1] / 3.0 + analyzedSamples[i] / 3.0 + analyzedSamples[i + 1] / 3.0)
        }

        // average with the neighbouring value
        analyzedSamples[analyzedSamples.size - 1] = analyzedSamples[analyzedSamples.size - 2] / 2.0 + analyzedSamples[analyzedSamples.size - 1] / 2.0

        waveform = analyzedSamples
    }

    private fun notifyProgress() {
        audio?.apply {
            // The handle's right edge is converted from pixels to time. With padding 100 and width
            // 1000, a right edge of 550 gives 450/800 = 0.5625 of duration.
            currentValue = (handleRect.right - padding) / (viewWidth - (2 * padding))  * duration
            progressListener?.onValueChanged(currentValue)
        }

    }

    private fun drawProgress(canvas: Canvas) {
        canvas.drawRect(progressRect, progressPaint)
    }

    private fun drawHandle(canvas: Canvas) {
        canvas.drawRect(handleRect, handlePaint)
    }

    private fun drawLabel(canvas: Canvas) {
        // The text is centred on labelX with its baseline just above the bar.
        canvas.drawText(TimeFormatter.format(currentValue.roundToInt()), labelX, topOffset - handleWidth, labelPaint)
    }

    private fun drawWaveform(canvas: Canvas) {
        val waveform = waveform

        // Nothing is drawn until the background load in setAudio has produced both fields.
        if (waveData == null || waveform == null) return

        val left = padding.toInt()
        val right = measuredWidth - padding.toInt()

        val wh2 = barHeight / 2 + topOffset

        val dw = (right - left)

        // One vertical line is drawn per pixel column between the paddings, with the column mapped
        // proportionally to a waveform index. With dw 800 and 400 values, column offset 10 reads
        // index 5, and its line spans strength*barHeight centred on wh2.
        for (x in left until right) {
            val position: Float = ((x - left).toFloat()) / dw * waveform.size
            var pos = position.toInt()
            if (pos >= waveform.size) pos = waveform.size - 1
            else if (pos < 0) pos = 0
            val strength: Double = waveform[pos]
            val lineHalf = strength * barHeight / 2
            canvas.drawLine(x.toFloat(), (wh2 - lineHalf).toFloat(), x.toFloat(), (wh2 + lineHalf).toFloat(), waveformPaint)
        }
    }



    private fun drawMasks(canvas: Canvas) {
        canvas.drawRect(leftMaskRect, overlayPaint)
        canvas.drawRect(rightMaskRect, overlayPaint)
    }

    private fun isTouchInHandle(x: Float, y: Float): Boolean {

        // Any press inside the bar between the two limits counts, not only one on the handle
        // itself, so tapping there jumps the handle.
        return ((x <= rightLimit) && (leftLimit <= x) && (y >= topOffset) && (y <= topOffset + barHeight))
    }

    private fun moveHandle(x: Float) {
        // At the right limit, the left edge is placed handleWidth earlier so the handle ends
        // exactly at rightLimit.
        val position = when {
            x <= leftLimit -> leftLimit
            x >= rightLimit -> rightLimit - handleWidth
            else -> x
        }



        handleRect.left = position
        handleRect.right = position + handleWidth
        labelX = (handleRect.left + handleRect.right )/2f

        // The listener hears every drag step, before the redraw is requested.
        notifyProgress()

        invalidate()
    }

    /**
     * labelBounds is measured from the text origin, so its centerX is about half the text width.
     * When the handle is closer to an edge than that, the label is shifted inward so it stays
     * inside the view.
     */
    private fun updateLabelPosition() {
        val label = TimeFormatter.format(currentValue.roundToInt())
        labelPaint.getTextBounds(label, 0, label.length, labelBounds)
        if (handleRect.centerX() < labelBounds.centerX()) {
            labelX = labelBounds.centerX().toFloat()
        }
        if (viewWidth - labelBounds.centerX() < handleRect.centerX()) {
            labelX = viewWidth - labelBounds.centerX()
        }
    }

    fun setRightBound(position: Float) {
        lastRightBound = position
        audio?.apply {
            // This converts time to pixels and clamps the result to the right padding. The negated
            // comparison also replaces a NaN result.
            var newHandle = position / duration * (measuredWidth - 2 * padding) + padding
            if (!(newHandle <= measuredWidth - padding)) newHandle = measuredWidth - padding
            rightLimit = newHandle
            rightMaskRect.left  = newHandle
            rightMaskRect.right = measuredWidth.toFloat()

            invalidate()
        }
    }


    fun setHandlePosition(position: Float, current: Float) {
        audio?.apply {
            currentValue = current + position
            // The pixel offset is measured from leftLimit, not padding, so position is relative to
            // the left bound. The label, meanwhile, shows current + position.
            val handle = position / duration * (measuredWidth - 2 * padding) - handleOffset + leftLimit
            handleRect.left  = handle
            handleRect.right = handle + handleWidth

            labelX = (handleRect.left + handleRect.right )/2f

            updateLabelPosition()

            invalidate()
        }
    }

    fun setLeftBound(position: Float) {
        audio?.apply {
            // This converts time to pixels. The left mask covers everything before the result, and
            // the result becomes the leftmost point a drag can reach.
            val newHandle = position / duration * (measuredWidth - 2 * padding) + padding

            leftLimit = newHandle
            leftMaskRect.right = newHandle

            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Order matters: the masks dim the waveform, and the handle and label are drawn on top.
        // Exceptions are printed rather than thrown out of onDraw.
        try {
            drawProgress(canvas)
            drawWaveform(canvas)
            drawMasks(canvas)
            drawHandle(canvas)
            drawLabel(canvas)
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Once the width is known, this recomputes the right bound, stretches the right mask and
        // progress bar to the full width, and gives the handle the full bar height while keeping
        // its left edge.
        viewWidth = measuredWidth.toFloat()

        setRightBound(lastRightBound)
        leftMaskRect.right = leftLimit
        rightMaskRect.left = rightLimit
        rightMaskRect.right = viewWidth
        progressRect.right  = viewWidth
        handleStart = handleRect.left
        handleRect.right = handleStart + handleWidth
        handleRect.top = topOffset
        handleRect.bottom = topOffset + barHeight

        labelX = (handleStart + handleRect.right )/2f

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        var handled = true

        // DOWN decides whether a drag starts, and MOVE follows only while dragging. UP is consumed
        // without clearing dragging, which the next DOWN resets. Other actions, such as CANCEL,
        // return false.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = isTouchInHandle(x, y)
                if (dragging) {
                    moveHandle(x)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    moveHandle(x)
                }
            }
            MotionEvent.ACTION_UP -> {}

            else -> handled = false
        }

        return handled
    }


    fun setAudio(audio: StudioTrack) {
        this@NoiseAudioPreviewPreviewSeekbar.audio = audio
        // The track is stored at once, so the setters work before loading finishes.
        // computeWaveform runs on the IO thread, and only invalidate is posted to Main. Null data
        // or a failure leaves any earlier waveform in place.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val data =  WaveformData.load(audio.getUrl(),null)
                if (data != null) {
                    this@NoiseAudioPreviewPreviewSeekbar.waveData = data
                    computeWaveform(data)
                }
                withContext(Dispatchers.Main) {
                    invalidate()
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }


    }

    fun  setProgress(progress: Float) {
        audio?.apply {
            currentValue = progress
            // This uses viewWidth from onLayout and measures from padding rather than leftLimit,
            // unlike setHandlePosition.
            var newHandle = progress / duration * (viewWidth - 2 * padding)
            handleRect.left = newHandle - handleOffset + padding
            handleRect.right = handleRect.left  + handleWidth
            labelX = (handleRect.left + handleRect.right )/2f
            updateLabelPosition()
            invalidate()
        }

    }

    fun setProgressListener(listener: NoiseSliderListener) {
        // Only one listener is kept; a new one replaces the old.
        progressListener = listener
    }



}
