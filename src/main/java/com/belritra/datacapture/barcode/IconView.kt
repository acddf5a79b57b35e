/*
 * Draws the status as a rounded square filling the view; only a scanned barcode gets its colour
 * from the list state, an unscanned one is white and a filtered or unknown one gray.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet

/**
 * Paints a rounded square whose colour tells the scan state and list state apart.
 */
internal class IconView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    BarcodeStatusView(context, attrs, defStyle) {

    override fun onDraw(canvas: Canvas) {
        paint.color = when (overlayState) {
            OverlayState.SCANNED -> when (listState) {
                BarcodeListState.IN_LIST -> Color.rgb(46, 160, 67)
                BarcodeListState.ADDED_TO_LIST -> Color.rgb(0, 150, 136)
                BarcodeListState.NOT_IN_LIST -> Color.rgb(229, 57, 53)
                BarcodeListState.NOT_USING_LIST -> Color.rgb(30, 136, 229)
            }
            OverlayState.UNSCANNED -> Color.WHITE
            OverlayState.FILTERED_OUT, OverlayState.UNKNOWN -> Color.GRAY
        }
        // Corner radii are a quarter of each side, so a 40 by 40 view gets radii of 10.
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), width / 4f, height / 4f, paint)
    }
}
