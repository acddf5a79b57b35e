/*
 * Keeps Android views over a camera preview in step with tracked barcodes, one view per barcode
 * id. On each frame, onFrameUpdated sorts the reported barcodes into added, updated and removed
 * sets and folds them into three maps: scanned, unscanned and filtered out. It then posts
 * applyFrameUpdate to the backing view 33 ms later. That step detaches views whose ids went away,
 * creates or reuses cached views for new ids, resizes the rest and moves each one onto its
 * barcode's predicted location. Views are attached and detached only through posts to the backing
 * view, so attachedViews can run ahead of the real view tree.
 */
package com.belritra.datacapture.barcode

import android.graphics.RectF
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.count.capture.list.BarcodeCountCaptureListSession
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.internal.module.tracking.ui.overlay.DataCaptureViewSize
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Size2
import com.belritra.datacapture.core.internal.sdk.common.geometry.getCenter
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.style.Brush
import java.lang.ref.WeakReference
import kotlin.math.min

internal class BarcodeCountOverlayManager(
    backingView: ViewGroup,
    view: DataCaptureView?,
    style: NativeBarcodeCountBasicOverlayStyle,
    dotBrushProvider: (TrackedBarcode, OverlayState, BarcodeListState) -> Brush,
    filteredBrushProvider: () -> Brush,
    private val onBarcodeViewClickedListener: (
        TrackedBarcode,
        OverlayState,
        BarcodeListState,
    ) -> Unit,
) {
    /**
     * Barcodes keyed by identifier, by the overlay state they are shown in; positionViews and
     * updateViews look an id up in this order: scanned, then unscanned, then filtered.
     */
    private val scannedBarcodes = LinkedHashMap<Int, TrackedBarcode>()
    private val unscannedBarcodes = LinkedHashMap<Int, TrackedBarcode>()
    private val filteredBarcodes = LinkedHashMap<Int, TrackedBarcode>()

    /**
     * Starts at 0, so a first frame with id 0 does not trigger the frame-change detach in
     * applyFrameUpdate.
     */
    private var lastFrameId: Long = 0
    private var viewSize: DataCaptureViewSize? = null
    /**
     * Holds the latest size from setViewSize; viewSize catches up at the end of each
     * onFrameUpdated, and positionViews maps from viewSize to this one.
     */
    private var pendingViewSize: DataCaptureViewSize? = null

    /**
     * Both views are held weakly; once either is gone, the steps that need it are skipped rather
     * than failing.
     */
    private val dataCaptureViewRef = WeakReference(view)
    private val backingViewRef = WeakReference(backingView)
    /**
     * Ids whose views are attached, or have an attach posted; entries are removed before the
     * matching detach actually runs.
     */
    private val attachedViews = LinkedHashMap<Int, View>()

    private val dotViewFactory = BarcodeCountBasicOverlayViewFactory(style, dotBrushProvider)
    /**
     * Cache of created views by id, kept across frames while any of the three maps still holds the
     * id, so a barcode that returns reuses its view.
     */
    private val dotViews = LinkedHashMap<Int, View>()

    private val filteredViewFactory = FilteredViewFactory(filteredBrushProvider)

    private var usingList = false
    private var correctBarcodes: List<TrackedBarcode>? = null

    /**
     * Guards correctBarcodes and the view work done in applyFrameUpdate.
     */
    private val lock = Any()

    /**
     * Only affects views created afterwards; cached views keep the list state they were built
     * with.
     */
    fun setUsingList(usingList: Boolean) {
        this.usingList = usingList
    }

    fun updateCaptureList(session: BarcodeCountCaptureListSession) {
        synchronized(lock) {
            correctBarcodes = session.correctBarcodes
        }
    }

    fun setViewSize(width: Int, height: Int, scale: Int) {
        pendingViewSize = DataCaptureViewSize(
            Size2(width, height),
            scale,
        )
    }

    /**
     * Each classification compares against the map before it is merged, so "added" means not seen
     * in the previous accumulated state.
     */
    fun onFrameUpdated(
        frameId: Long,
        addedRecognizedBarcodes: List<TrackedBarcode>,
        removedRecognizedBarcodeIds: List<Int>,
        updatedRecognizedBarcodes: List<TrackedBarcode>,
        unrecognizedBarcodes: List<TrackedBarcode>,
        filteredBarcodes: Map<Int, TrackedBarcode>,
    ) {
        val classifiedRecognizedBarcodes = BarcodeClassifier().classifyRecognized(
            addedBarcodes = addedRecognizedBarcodes,
            updatedBarcodes = updatedRecognizedBarcodes,
            removedBarcodeIds = removedRecognizedBarcodeIds,
        )
        scannedBarcodes.merge(classifiedRecognizedBarcodes)

        // For barcodes with no removed list, removal is inferred: any accumulated id missing from
        // this frame is reported as removed.
        val classifiedUnrecognizedBarcodes = BarcodeClassifier().classifyByAccumulated(
            barcodes = unrecognizedBarcodes,
            accumulated = unscannedBarcodes,
        )
        unscannedBarcodes.merge(classifiedUnrecognizedBarcodes)

        val classifiedFilteredBarcodes = BarcodeClassifier().classifyByAccumulated(
            barcodes = filteredBarcodes.values.toList(),
            accumulated = this.filteredBarcodes,
        )
        this.filteredBarcodes.merge(classifiedFilteredBarcodes)

        // If the backing view is gone, the maps are still merged but no view work is scheduled for
        // this frame.
        backingViewRef.get()
            ?.postDelayed(
                {
                    applyFrameUpdate(
                        frameId,
                        classifiedRecognizedBarcodes,
                        classifiedUnrecognizedBarcodes,
                        classifiedFilteredBarcodes,
                    )
                },
                33,
            )

        // Runs after the post, so by the time the delayed update runs, viewSize normally equals
        // pendingViewSize unless setViewSize was called in between.
        if (viewSize != pendingViewSize) {
            viewSize = pendingViewSize
        }
    }

    /**
     * Only detaches views; the dotViews cache is left intact for reuse.
     */
    fun removeAllViews() {
        removeViewsById(attachedViews.keys.toSet())
    }

    // region Updating
    private fun applyFrameUpdate(
        frameId: Long,
        recognizedBarcodes: BarcodeClassifier,
        unrecognizedBarcodes: BarcodeClassifier,
        filteredBarcodes: BarcodeClassifier,
    ) {
        // A new frame id clears every attached view but those of updated barcodes, which
        // updateViews keeps and never re-adds. The detach is posted before any re-add posted by
        // updateViews. Handler posts run in order, so a view is never added while it still has a
        // parent, which addView rejects.
        if (lastFrameId != frameId) {
            lastFrameId = frameId
            removeViewsById(
                attachedViews.keys - (recognizedBarcodes.getUpdated() + unrecognizedBarcodes.getUpdated() +
                    filteredBarcodes.getUpdated()).map { it.identifier }.toSet(),
            )
        }

        // Sets from all three classifiers are combined, because one set of attached views serves
        // every state.
        val allAdded = recognizedBarcodes.getAdded() +
            unrecognizedBarcodes.getAdded() + filteredBarcodes.getAdded()
        val allUpdated = recognizedBarcodes.getUpdated() +
            unrecognizedBarcodes.getUpdated() + filteredBarcodes.getUpdated()
        val allRemovedIds = recognizedBarcodes.getRemovedIds() +
            unrecognizedBarcodes.getRemovedIds() + filteredBarcodes.getRemovedIds()

        synchronized(lock) {
            updateViews(
                allAdded,
                allUpdated,
                allRemovedIds,
            )
            // Dot sizes apply to scanned and unscanned barcodes; filtered ones get their box size
            // and location in updateDotLayouts instead.
            updateDotSizes(recognizedBarcodes.getUpdated() + unrecognizedBarcodes.getUpdated())
            updateDotLayouts(filteredBarcodes.getUpdated())
            positionViews()
        }
    }

    /**
     * Added entries are inserted, removed ids dropped, and updated entries replace only ids
     * already present. For example, {1,2} with added [3], removed [2] and updated [1,4] becomes {1
     * (new value),3}, and 4 is ignored.
     */
    private fun MutableMap<Int, TrackedBarcode>.merge(
        changeset: BarcodeClassifier,
    ) {
        putAll(changeset.getAdded().associateBy { it.identifier })
        changeset.getRemovedIds().forEach { remove(it) }
        changeset.getUpdated().forEach {
            if (containsKey(it.identifier)) {
                this[it.identifier] = it
            }
        }
    }

    private fun updateViews(
        addedBarcodes: List<TrackedBarcode>,
        updatedBarcodes: List<TrackedBarcode>,
        removedBarcodeIds: List<Int>,
    ) {
        val updatedIds = updatedBarcodes.map { it.identifier }
        // Views stay attached only if their id is in the updated list. Removed ids and all other
        // attached ids are detached.
        removeViewsById(removedBarcodeIds.plus(attachedViews.keys.minus(updatedIds.toSet())).toSet())
        // Cached views of barcodes that no map holds any more are dropped.
        dotViews.keys.retainAll(scannedBarcodes.keys + unscannedBarcodes.keys + filteredBarcodes.keys)

        addedBarcodes.forEach { barcode ->
            val context = backingViewRef.get()?.context ?: return@forEach

            // An id held in more than one map takes the first match in this order; an id in none
            // is shown as UNKNOWN.
            val state = when {
                scannedBarcodes.containsKey(barcode.identifier) -> OverlayState.SCANNED
                unscannedBarcodes.containsKey(barcode.identifier) -> OverlayState.UNSCANNED
                filteredBarcodes.containsKey(barcode.identifier) -> OverlayState.FILTERED_OUT
                else -> OverlayState.UNKNOWN
            }

            val listState = if (!usingList) {
                BarcodeListState.NOT_USING_LIST
            } else {
                // A null list (no capture list session yet) counts as NOT_IN_LIST.
                if (correctBarcodes?.any { correct ->
                        correct.identifier == barcode.identifier
                    } == true) {
                    BarcodeListState.IN_LIST
                } else {
                    BarcodeListState.NOT_IN_LIST
                }
            }

            // A cached view is reused as-is, so its state and list state stay as they were when it
            // was first created.
            val view = dotViews.getOrPut(barcode.identifier) {
                if (state == OverlayState.FILTERED_OUT) {
                    val box = barcode.toBoundingBox()
                    filteredViewFactory.createView(
                        context = context,
                        size = Size(box.width().toInt(), box.height().toInt()),
                        barcode = barcode,
                        onClickListener = onBarcodeViewClickedListener,
                    )
                } else {
                    // The dot uses the shorter side of the bounding box, clamped to the bounds.
                    // With bounds of 16 and 32 px, a 50×20 box gives 20, and a 10×40 box gives 16.
                    val size = barcode.toBoundingBox().let { minOf(it.width(), it.height()) }
                        .coerceIn(minDotSizePx, maxDotSizePx).toInt()
                    dotViewFactory.createView(
                        context = context,
                        scanStatus = state,
                        listStatus = listState,
                        barcode = barcode,
                        defaultDimen = size,
                        onClickListener = onBarcodeViewClickedListener,
                    )
                }
            }
            // Recorded before the posted attach runs, so a removal in the same pass already sees
            // the view as attached.
            attachedViews[barcode.identifier] = view

            backingViewRef.get()?.post { backingViewRef.get()?.addViewToGroup(view) }
        }
    }

    private fun ViewGroup.addViewToGroup(viewToAdd: View) {
        addView(viewToAdd)
    }

    private fun ViewGroup.removeViewsFromGroup(viewsToRemove: List<View>) {
        viewsToRemove.forEach { view ->
            removeView(view)
        }
    }

    /**
     * Needs both sizes; until setViewSize and a following onFrameUpdated have run, nothing is
     * moved.
     */
    fun positionViews() {
        val fromViewSize = viewSize ?: return
        val toViewSize = pendingViewSize ?: return
        val mapping = ViewTransform.fromSizes(
            from = fromViewSize,
            to = toViewSize,
        )

        attachedViews.forEach { (id, view) ->
            val barcode = scannedBarcodes[id]
                ?: unscannedBarcodes[id]
                ?: filteredBarcodes[id]
                ?: return@forEach

            // Uses the predicted location, then maps it from frame space to view space, or keeps
            // it unmapped if the DataCaptureView is gone, and then applies the size change.
            val frameLocation = barcode._impl().predictedLocationIgnoringLicense
            val oldViewLocation =
                dataCaptureViewRef.get()?.mapFrameQuadrilateralToView(frameLocation) ?: frameLocation
            val trackedBarcodeViewLocation = mapping.mapQuadrilateral(oldViewLocation)

            // The barcode's center is the average of its four corners.
            val corners = listOf(
                trackedBarcodeViewLocation.topRight,
                trackedBarcodeViewLocation.topLeft,
                trackedBarcodeViewLocation.bottomLeft,
                trackedBarcodeViewLocation.bottomRight,
            )
            // With corners (0,0), (10,0), (10,20) and (0,20), the center is (5,10).
            val barcodeCenter = Point(
                corners.map { it.x }.sum() / corners.size,
                corners.map { it.y }.sum() / corners.size,
            )

            // Before the view's first layout, its width and height are zero.
            val viewCenter = Size2(view.width, view.height).getCenter()
            val position = barcodeCenter.minus(viewCenter)

            view.x = position.x
            view.y = position.y
        }
    }

    /**
     * Holds one classification result; each classify call overwrites all three lists and returns
     * this, so callers create a fresh instance per use.
     */
    private class BarcodeClassifier {
        private var addedBarcodes: List<TrackedBarcode> = listOf()
        private var updatedBarcodes: List<TrackedBarcode> = listOf()
        private var removedBarcodeIds: List<Int> = listOf()

        fun getAdded() = addedBarcodes
        fun getUpdated() = updatedBarcodes
        fun getRemovedIds() = removedBarcodeIds

        fun classifyRecognized(
            addedBarcodes: List<TrackedBarcode>,
            updatedBarcodes: List<TrackedBarcode>,
            removedBarcodeIds: List<Int>,
        ): BarcodeClassifier {
            this.addedBarcodes = addedBarcodes
            this.removedBarcodeIds = removedBarcodeIds
            this.updatedBarcodes = updatedBarcodes
            return this
        }

        fun classifyByAccumulated(
            barcodes: List<TrackedBarcode>,
            accumulated: Map<Int, TrackedBarcode>,
        ): BarcodeClassifier {
            // For example, with accumulated {1,2} and barcodes [2,3], added is [3], updated is [2]
            // and removed is [1]; an empty list marks every accumulated id removed.
            val grouped = barcodes.groupBy { accumulated.containsKey(it.identifier) }
            val trackedIds = barcodes.map { it.identifier }

            addedBarcodes = grouped[false] ?: listOf()
            removedBarcodeIds = accumulated.keys.filter { it !in trackedIds }
            updatedBarcodes = grouped[true] ?: listOf()
            return this
        }
    }

    /**
     * Maps each corner through the DataCaptureView, or returns the quadrilateral unchanged when
     * that view is gone.
     */
    private fun Quadrilateral.mapToViewSpace(): Quadrilateral =
        dataCaptureViewRef.get()?.let { view ->
            Quadrilateral(
                view.mapFramePointToView(topLeft),
                view.mapFramePointToView(topRight),
                view.mapFramePointToView(bottomRight),
                view.mapFramePointToView(bottomLeft),
            )
        } ?: this

    private fun updateDotSizes(barcodes: List<TrackedBarcode>) {
        barcodes.forEach { barcode ->
            val box = barcode.toBoundingBox()
            val size = min(box.width(), box.height())
                .coerceIn(minDotSizePx, maxDotSizePx).toInt()
            // Only cached views are resized, as a square of the clamped size; ids with no view are
            // skipped.
            dotViews[barcode.identifier]?.layoutParams =
                FrameLayout.LayoutParams(size, size)
        }
    }

    private fun updateDotLayouts(barcodes: List<TrackedBarcode>) {
        barcodes.forEach { barcode ->
            val view = dotViews[barcode.identifier] as? DotView ?: return@forEach
            val box = barcode.toBoundingBox()
            view.layoutParams = FrameLayout.LayoutParams(box.width().toInt(), box.height().toInt())
            view.setLocation(barcode.location.mapToViewSpace())
        }
    }

    private fun TrackedBarcode.toBoundingBox(): RectF = location.toBoundingBox()

    /**
     * Axis-aligned box built from the smallest and largest corner coordinates. Corners (10,5),
     * (30,8), (28,40) and (8,37) give RectF(8,5,30,40), which is 22 wide and 35 tall.
     */
    private fun Quadrilateral.toBoundingBox(): RectF =
        mapToViewSpace().run {
            // Without a DataCaptureView the box is empty, so dots fall back to the minimum size
            // and filtered views get zero size.
            if (dataCaptureViewRef.get() == null) return RectF(0f, 0f, 0f, 0f)
            RectF(
                listOf(
                    topLeft.x, topRight.x, bottomLeft.x, bottomRight.x,
                ).min(),
                listOf(
                    topLeft.y, topRight.y, bottomLeft.y, bottomRight.y,
                ).min(),
                listOf(
                    topLeft.x, topRight.x, bottomLeft.x, bottomRight.x,
                ).max(),
                listOf(
                    topLeft.y, topRight.y, bottomLeft.y, bottomRight.y,
                ).max(),
            )
        }
    // endregion

    private fun removeViewsById(ids: Set<Int>) {
        // Ids with no attached view are ignored; the map is updated now, but the detach is posted.
        val viewsToRemove =
            ids.mapNotNull { attachedViews.remove(it) }
        backingViewRef.get()?.post { backingViewRef.get()?.removeViewsFromGroup(viewsToRemove) }
    }

    private companion object {
        // Bounds of the dot size, in pixels.
        private val minDotSizePx: Float = 16f.pxFromDp()
        private val maxDotSizePx: Float = 32f.pxFromDp()
    }
}
