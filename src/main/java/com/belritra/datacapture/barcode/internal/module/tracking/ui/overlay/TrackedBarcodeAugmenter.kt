package com.belritra.datacapture.barcode.internal.module.tracking.ui.overlay

import android.view.View
import com.belritra.datacapture.barcode.BarcodeAugmentation
import com.belritra.datacapture.barcode.ViewTransform
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Size2
import com.belritra.datacapture.core.internal.sdk.common.geometry.SIZE_2_ZERO

/**
 * Keeps one augmentation per tracked barcode identifier and leaves placing their views to the
 * subclass.
 */
internal abstract class TrackedBarcodeAugmenter(private val host: AugmenterHost) {

    private val augmentations = LinkedHashMap<Int, BarcodeAugmentation>()

    fun host(): AugmenterHost = host

    fun augmentations(): Map<Int, BarcodeAugmentation> = augmentations

    /** A null view removes the barcode's augmentation; another view replaces the current one. */
    open fun setViewForTrackedBarcode(trackedBarcode: TrackedBarcode, view: View?) {
        if (view == null) {
            augmentations.remove(trackedBarcode.identifier)?.let { onAugmentationRemoved(it) }
            return
        }
        val augmentation = augmentationOf(trackedBarcode)
        augmentation.view = view
        onAugmentationAdded(augmentation)
    }

    fun setAnchorForTrackedBarcode(trackedBarcode: TrackedBarcode, anchor: Anchor) {
        augmentationOf(trackedBarcode).let {
            it.anchor = anchor
            onAugmentationUpdated(it)
        }
    }

    fun setOffsetForTrackedBarcode(trackedBarcode: TrackedBarcode, offset: Point) {
        augmentationOf(trackedBarcode).let {
            it.offset = offset
            onAugmentationUpdated(it)
        }
    }

    private fun augmentationOf(trackedBarcode: TrackedBarcode) =
        augmentations.getOrPut(trackedBarcode.identifier) { BarcodeAugmentation(trackedBarcode) }

    open fun start() {}

    open fun stop() {}

    abstract fun onAugmentationAdded(augmentation: BarcodeAugmentation)

    abstract fun onAugmentationUpdated(augmentation: BarcodeAugmentation)

    abstract fun onAugmentationRemoved(augmentation: BarcodeAugmentation)

    abstract fun applyTransformation(transformation: ViewTransform)

    /** The laid-out size of the view; zero for no view. */
    fun sizeOf(view: View?): Size2 = view?.let { Size2(it.width, it.height) } ?: SIZE_2_ZERO

    /** The top-left corner that centres a view of [size] on [point], moved by [offset]. */
    fun computeOffsetPoint(point: Point, offset: Point, size: Size2) =
        Point(point.x + offset.x - size.width / 2, point.y + offset.y - size.height / 2)

    /** The overlay that shows the augmentations' views. */
    interface AugmenterHost {
        fun post(action: () -> Unit)

        fun postDelayed(delay: Long, action: () -> Unit)

        fun mapFramePointToView(point: Point): Point

        fun mapFrameQuadrilateralToView(quadrilateral: Quadrilateral): Quadrilateral
    }

    interface Factory {
        fun create(host: AugmenterHost): TrackedBarcodeAugmenter
    }
}
