/*
 * Builds a dot view for a filtered barcode whose brush provider ignores the states it is given, so
 * it always paints with the filtered brush, and fixes the view in the filtered-out state so a tap
 * reports that state with the barcode.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.util.Size
import android.view.View
import android.view.ViewGroup
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

/**
 * Makes the box views of filtered barcodes, painted with the filtered brush.
 */
internal class FilteredViewFactory(
    private val filteredBrushProvider: () -> Brush,
) {

    fun createView(
        context: Context,
        size: Size,
        barcode: TrackedBarcode,
        onClickListener: (TrackedBarcode, OverlayState, BarcodeListState) -> Unit,
    ): View = DotView(context, null, 0).apply {
        setBrushForStateProvider { _, _ -> filteredBrushProvider() }
        setOverlayState(OverlayState.FILTERED_OUT)
        setTrackedBarcode(barcode)
        setBarcodeTapHandler(onClickListener)
        // The caller's size becomes the view's fixed layout size.
        layoutParams = ViewGroup.LayoutParams(size.width, size.height)
    }
}
