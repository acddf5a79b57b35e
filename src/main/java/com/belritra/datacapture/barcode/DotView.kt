package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.ui.style.Brush

/**
 * Paints a dot, or after [setLocation] the barcode's outline, with the brush that the provider
 * gives for the current state.
 */
internal class DotView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    BarcodeStatusView(context, attrs, defStyle) {

    private var brushProvider: ((OverlayState, BarcodeListState) -> Brush)? = null
    private var location: Quadrilateral? = null

    fun setBrushForStateProvider(provider: (OverlayState, BarcodeListState) -> Brush) {
        brushProvider = provider
        invalidate()
    }

    /** [location] is in view coordinates; it is drawn moved so that its box starts at this view's corner. */
    fun setLocation(location: Quadrilateral) {
        this.location = location
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val brush = brushProvider?.invoke(overlayState, listState) ?: return
        val outline = location?.let { quad ->
            val corners = listOf(quad.topLeft, quad.topRight, quad.bottomRight, quad.bottomLeft)
            val left = corners.minOf { it.x }
            val top = corners.minOf { it.y }
            Path().apply {
                corners.forEachIndexed { index, point ->
                    if (index == 0) moveTo(point.x - left, point.y - top) else lineTo(point.x - left, point.y - top)
                }
                close()
            }
        }
        paint.style = Paint.Style.FILL
        paint.color = brush.fillColor
        drawShape(canvas, outline)
        paint.style = Paint.Style.STROKE
        paint.color = brush.strokeColor
        paint.strokeWidth = brush.strokeWidth
        drawShape(canvas, outline)
    }

    private fun drawShape(canvas: Canvas, outline: Path?) {
        if (outline != null) {
            canvas.drawPath(outline, paint)
        } else {
            canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
        }
    }
}
