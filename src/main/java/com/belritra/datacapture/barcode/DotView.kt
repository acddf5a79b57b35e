/*
 * A barcode status view that draws its shape twice, filled and then stroked, with a brush asked of
 * the provider on every draw for the view's current scan and list state; with no provider set it
 * draws nothing. The shape is a circle sized by the smaller side until setLocation gives an
 * outline path.
 */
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
    private var outline: Path? = null

    fun setBrushForStateProvider(provider: (OverlayState, BarcodeListState) -> Brush) {
        brushProvider = provider
        invalidate()
    }

    /** [location] is in view coordinates; it is drawn moved so that its box starts at this view's corner. */
    fun setLocation(location: Quadrilateral) {
        // Corners go in drawing order around the box, and shifting by the smallest x and y puts
        // the box at the origin, e.g. (10,20),(50,20),(50,60),(10,60) becomes
        // (0,0),(40,0),(40,40),(0,40).
        val corners = with(location) { listOf(topLeft, topRight, bottomRight, bottomLeft) }
        val left = corners.minOf { it.x }
        val top = corners.minOf { it.y }
        outline = Path().apply {
            corners.forEachIndexed { index, point ->
                if (index == 0) moveTo(point.x - left, point.y - top) else lineTo(point.x - left, point.y - top)
            }
            close()
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val brush = brushProvider?.invoke(overlayState, listState) ?: return
        // The paint is shared from the base class and keeps its last style, so each pass sets
        // style and colour again.
        paint.style = Paint.Style.FILL
        paint.color = brush.fillColor
        drawShape(canvas)
        paint.style = Paint.Style.STROKE
        paint.color = brush.strokeColor
        paint.strokeWidth = brush.strokeWidth
        drawShape(canvas)
    }

    private fun drawShape(canvas: Canvas) {
        val outline = outline
        if (outline != null) {
            canvas.drawPath(outline, paint)
        } else {
            canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
        }
    }
}
