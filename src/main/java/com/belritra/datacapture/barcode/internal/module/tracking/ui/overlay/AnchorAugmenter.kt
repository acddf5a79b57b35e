/*
 * Places each augmentation's view at an anchor derived from its tracked barcode's predicted
 * location, keeping one AugmentationView per augmentation in a map filled on first positioning.
 * Added augmentations are shown and placed on the host's posted queue with the identity transform.
 * applyTransformation repositions every augmentation with the supplied transform.
 * computeAnchorPoint maps the predicted frame quadrilateral into view space, applies the
 * transform, averages the corners the anchor selects and then applies the augmentation's offset.
 */
package com.belritra.datacapture.barcode.internal.module.tracking.ui.overlay

import android.view.View
import com.belritra.datacapture.barcode.AugmentationView
import com.belritra.datacapture.barcode.BarcodeAugmentation
import com.belritra.datacapture.barcode.ViewTransform
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.Point

internal class AnchorAugmenter(host: TrackedBarcodeAugmenter.AugmenterHost) : TrackedBarcodeAugmenter(host) {

    /**
     * Wrappers keyed by augmentation; positionView is the only place that adds entries, and
     * removing the augmentation or replacing its barcode's view drops them.
     */
    private val augmentationViews = mutableMapOf<BarcodeAugmentation, AugmentationView>()

    override fun onAugmentationRemoved(augmentation: BarcodeAugmentation) {
        augmentationViews.remove(augmentation)
    }

    override fun onAugmentationUpdated(augmentation: BarcodeAugmentation) {
        // Updates reposition with the identity transform, not the last one passed to
        // applyTransformation.
        positionView(augmentation, ViewTransform.identity())
    }

    /**
     * Creates the [AugmentationView] of the augmentation on first use, then moves it
     * to the anchor point computed for the given transform.
     */
    private fun positionView(augmentation: BarcodeAugmentation, viewTransform: ViewTransform) {
        // An augmentation without a view is skipped and gets no cache entry.
        val view = augmentation.view() ?: return
        if (augmentationViews[augmentation] == null) {
            augmentationViews[augmentation] = AugmentationView(
                view,
                computeAnchorPoint(augmentation, viewTransform)
            )
        }

        augmentationViews[augmentation]?.updatePosition(
            computeAnchorPoint(augmentation, viewTransform)
        )
    }

    override fun setViewForTrackedBarcode(trackedBarcode: TrackedBarcode, view: View?) {
        super.setViewForTrackedBarcode(trackedBarcode, view)
        // augmentations() is keyed by barcode identifier; dropping the stale wrapper makes the
        // next positionView build a new one around the replacement view.
        augmentations()[trackedBarcode.identifier]?.let {
            augmentationViews.remove(it)
        }
    }

    override fun onAugmentationAdded(augmentation: BarcodeAugmentation) {
        host().post {
            augmentation.view()?.visibility = View.VISIBLE
            positionView(augmentation, ViewTransform.identity())
        }
    }

    override fun applyTransformation(transformation: ViewTransform) {
        augmentations().values.forEach {
            positionView(it, transformation)
        }
    }

    private fun computeAnchorPoint(
        augmentation: BarcodeAugmentation,
        viewTransform: ViewTransform
    ): Point {
        val trackedBarcodeImpl = augmentation.trackedBarcode()._impl()
        // Frame coordinates are mapped to view space first, and the extra transform is applied on
        // top of that result.
        val viewQuadrilateral = viewTransform.mapQuadrilateral(
            host().mapFrameQuadrilateralToView(trackedBarcodeImpl.predictedLocationIgnoringLicense)
        )

        // Corner anchors use one point, edge anchors the midpoint of two, and CENTER the mean of
        // all four; for example, TOP_CENTER with topLeft (10, 20) and topRight (30, 24) gives (20,
        // 22).
        val anchorPoint = when (augmentation.anchor()) {
            Anchor.TOP_LEFT -> average(viewQuadrilateral.topLeft)
            Anchor.TOP_CENTER -> average(viewQuadrilateral.topLeft, viewQuadrilateral.topRight)
            Anchor.TOP_RIGHT -> average(viewQuadrilateral.topRight)
            Anchor.CENTER_LEFT -> average(viewQuadrilateral.topLeft, viewQuadrilateral.bottomLeft)
            Anchor.CENTER -> {
                average(
                    viewQuadrilateral.topRight,
                    viewQuadrilateral.topLeft,
                    viewQuadrilateral.bottomLeft,
                    viewQuadrilateral.bottomRight
                )
            }
            Anchor.CENTER_RIGHT -> average(viewQuadrilateral.topRight, viewQuadrilateral.bottomRight)
            Anchor.BOTTOM_LEFT -> average(viewQuadrilateral.bottomLeft)
            Anchor.BOTTOM_CENTER -> average(viewQuadrilateral.bottomLeft, viewQuadrilateral.bottomRight)
            Anchor.BOTTOM_RIGHT -> average(viewQuadrilateral.bottomRight)
        }

        return computeOffsetPoint(anchorPoint, augmentation.offset(), sizeOf(augmentation.view()))
    }

    /**
     * Compute the average point given a list of points.
     */
    private fun average(vararg points: Point): Point {
        var sumX = 0f
        for (point in points) {
            sumX += point.x
        }
        // Every caller passes one, two or four points, so the division is never by zero.
        val x = sumX / points.size
        var sumY = 0f
        for (point in points) {
            sumY += point.y
        }
        val y = sumY / points.size
        return Point(x, y)
    }

    class AnchorAugmenterFactory : Factory {
        override fun create(host: AugmenterHost): TrackedBarcodeAugmenter {
            return AnchorAugmenter(host)
        }
    }
}
