/*
 * Repositions augmentation views by polling. After start, a tick runs every 30 ms, and each tick
 * reads every tracked barcode's anchor position in frame coordinates, maps it to view space,
 * applies the offset and writes the result to the view's translation. A view stays hidden until a
 * one-shot layout listener sees a non-zero size. Because positions are recomputed on each tick,
 * transforms, updates and removals need no work here.
 */
package com.belritra.datacapture.barcode.internal.module.tracking.ui.overlay

import android.view.View
import com.belritra.datacapture.barcode.BarcodeAugmentation
import com.belritra.datacapture.barcode.ViewTransform

internal class PollingAugmenter(host: TrackedBarcodeAugmenter.AugmenterHost) : TrackedBarcodeAugmenter(host) {

    companion object {
        private const val POLL_INTERVAL = 30L
    }

    override fun onAugmentationRemoved(augmentation: BarcodeAugmentation) {
    }

    override fun onAugmentationUpdated(augmentation: BarcodeAugmentation) {
    }

    private var stopped = true

    /**
     * This is held as a single instance, so every tick posts the same action.
     */
    private val refreshAction = { refreshAll() }

    override fun start() {
        stopped = false
        host().postDelayed(POLL_INTERVAL, refreshAction)
    }

    override fun stop() {
        stopped = true
    }

    /**
     * Each tick re-posts itself every POLL_INTERVAL ms (30) and ends once `stopped` is true at the
     * next tick.
     */
    private fun refreshAll() {
        if (stopped) return
        augmentations().values.forEach { augmentation ->
            moveView(augmentation)
        }
        host().postDelayed(POLL_INTERVAL, refreshAction)
    }

    private fun moveView(augmentation: BarcodeAugmentation) {
        val view = augmentation.view() ?: return

        val frameLocation =
            augmentation.trackedBarcode()._impl().getAnchorPositionIgnoringLicense(augmentation.anchor())
        val viewPoint = host().mapFramePointToView(frameLocation)
        val finalPoint = computeOffsetPoint(viewPoint, augmentation.offset(), sizeOf(view))

        // Only translation is set, not layout bounds, so moving the view on each tick does not
        // request a new layout pass.
        view.translationX = finalPoint.x
        view.translationY = finalPoint.y
    }

    override fun onAugmentationAdded(augmentation: BarcodeAugmentation) {
        // The first placement and visibility wait until the view reports a non-zero size, so the
        // offset is computed with its real dimensions.
        augmentation.view()?.addOnLayoutChangeListener(LayoutChangeListener(this) { view ->
            moveView(augmentation)
            view.visibility = View.VISIBLE
        })
    }

    override fun applyTransformation(transformation: ViewTransform) {
        // noop
    }

    class PollingAugmenterFactory : Factory {
        override fun create(host: AugmenterHost): TrackedBarcodeAugmenter {
            return PollingAugmenter(host)
        }
    }
}
