/*
 * A full-size FrameLayout that the init block adds to the DataCaptureView; it owns the barcode
 * views as its children and leaves placing them to an augmenter chosen once by polling.
 * setViewForTrackedBarcode swaps child views and then forwards to the augmenter, while anchor and
 * offset calls go straight through. Attaching and detaching start and stop the augmenter, and a
 * size change after the first layout hands it a ViewTransform. As the AugmenterHost, the overlay
 * lets the augmenter post work to the UI thread and map frame coordinates through the
 * DataCaptureView.
 */
package com.belritra.datacapture.barcode.tracking.ui.overlay

import android.view.View
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.ViewTransform
import com.belritra.datacapture.barcode.internal.module.tracking.ui.overlay.AnchorAugmenter
import com.belritra.datacapture.barcode.internal.module.tracking.ui.overlay.DataCaptureViewSize
import com.belritra.datacapture.barcode.internal.module.tracking.ui.overlay.PollingAugmenter
import com.belritra.datacapture.barcode.internal.module.tracking.ui.overlay.TrackedBarcodeAugmenter
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Size2
import com.belritra.datacapture.core.ui.DataCaptureView

/**
 * Shows views on tracked barcodes, over a [DataCaptureView]. Each view is placed at an anchor of
 * its barcode, moved by an offset; with [polling] the views follow their barcodes every 30 ms.
 */
class BarcodeAugmentationOverlay @JvmOverloads constructor(
    private val dataCaptureView: DataCaptureView,
    polling: Boolean = false,
) : FrameLayout(dataCaptureView.context), TrackedBarcodeAugmenter.AugmenterHost {

    private val augmenter = when {
        polling -> PollingAugmenter.PollingAugmenterFactory()
        else -> AnchorAugmenter.AnchorAugmenterFactory()
    }.create(this)

    init {
        dataCaptureView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows [view] on the barcode, hidden until it is placed; null removes the barcode's view. */
    fun setViewForTrackedBarcode(trackedBarcode: TrackedBarcode, view: View?) {
        augmenter.augmentations()[trackedBarcode.identifier]?.view()?.let { removeView(it) }
        view?.let {
            // INVISIBLE, unlike GONE, still gets measured and laid out, so sizeOf reports a real
            // width and height when the augmenter centres it.
            it.visibility = INVISIBLE
            addView(it)
        }
        // A null view also reaches the augmenter, which drops the entry and calls
        // onAugmentationRemoved.
        augmenter.setViewForTrackedBarcode(trackedBarcode, view)
    }

    fun setAnchorForTrackedBarcode(trackedBarcode: TrackedBarcode, anchor: Anchor) {
        augmenter.setAnchorForTrackedBarcode(trackedBarcode, anchor)
    }

    fun setOffsetForTrackedBarcode(trackedBarcode: TrackedBarcode, offset: Point) {
        augmenter.setOffsetForTrackedBarcode(trackedBarcode, offset)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        augmenter.start()
    }

    override fun onDetachedFromWindow() {
        // The augmenter is stopped before super, while the overlay is still attached.
        augmenter.stop()
        super.onDetachedFromWindow()
    }

    /** The first layout has no earlier size to map from. */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: a resize from 1080×1920 to 1080×1600 passes both sizes with the same
        // densityDpi, so the transform reflects only the change in size.
        if (oldw == 0 || oldh == 0) return
        val density = resources.displayMetrics.densityDpi
        augmenter.applyTransformation(
            ViewTransform.fromSizes(
                from = DataCaptureViewSize(Size2(oldw, oldh), density),
                to = DataCaptureViewSize(Size2(w, h), density),
            )
        )
    }

    override fun post(action: () -> Unit) {
        // Wrapping in Runnable selects View.post(Runnable); calling post(action) here would
        // resolve to this same override and recurse.
        post(Runnable(action))
    }

    override fun postDelayed(delay: Long, action: () -> Unit) {
        // View.postDelayed takes the runnable first and the delay second, the reverse of the
        // host's order.
        postDelayed(Runnable(action), delay)
    }

    override fun mapFramePointToView(point: Point): Point = dataCaptureView.mapFramePointToView(point)

    override fun mapFrameQuadrilateralToView(quadrilateral: Quadrilateral): Quadrilateral =
        dataCaptureView.mapFrameQuadrilateralToView(quadrilateral)
}
