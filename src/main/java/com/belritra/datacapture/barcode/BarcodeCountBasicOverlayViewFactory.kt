/*
 * Builds the on-screen marker view for one tracked barcode, choosing a dot or icon view from the
 * configured style. Both view types are driven through the shared BarcodeCountCallbacks interface,
 * and the view is sized from the given base dimension.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

class BarcodeCountBasicOverlayViewFactory(
    private val style: NativeBarcodeCountBasicOverlayStyle,
    private val dotBrushProvider: (TrackedBarcode, OverlayState, BarcodeListState) -> Brush
) {

    fun createView(
        context: Context,
        scanStatus: OverlayState,
        listStatus: BarcodeListState,
        barcode: TrackedBarcode,
        defaultDimen: Int,
        onClickListener: (TrackedBarcode, OverlayState, BarcodeListState) -> Unit
    ): View {
        // Both values are assigned inside each branch of the exhaustive when over the enum, so
        // they are definitely set before use.
        val view: View
        val callbacks: BarcodeCountCallbacks
        when (style) {
            NativeBarcodeCountBasicOverlayStyle.DOT -> DotView(context, null, 0).apply {
                view = this
                callbacks = this
                // Only the dot style is coloured, bound to this barcode
                setBrushForStateProvider { scanStatus, listStatus ->
                    dotBrushProvider(barcode, scanStatus, listStatus)
                }
            }
            NativeBarcodeCountBasicOverlayStyle.ICON -> IconView(context, null, 0).apply {
                view = this
                callbacks = this
            }
        }

        // The scan state, list state, barcode and tap handler are pushed through the same
        // interface whichever view was built.
        callbacks.run {
            setOverlayState(scanStatus)
            setListMode(listStatus)
            setTrackedBarcode(barcode)
            setBarcodeTapHandler(onClickListener)
        }

        (defaultDimen * when (style) {
            // The icon style is 1.5 times the base dimension: with defaultDimen 40, an icon is
            // 60×60 and a dot is 40×40.
            NativeBarcodeCountBasicOverlayStyle.DOT -> 1f
            NativeBarcodeCountBasicOverlayStyle.ICON -> 1.5f
        }).toInt().let { size ->
            view.layoutParams = ViewGroup.LayoutParams(size, size)
        }

        return view
    }
}
