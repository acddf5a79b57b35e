/*
 * A frame layout over the capture view: the count overlay's listeners are answered by inner
 * classes that pass brush requests and taps on to this view's listener and UI listener, while
 * session updates from the BarcodeCount are diffed against the previous update and handed to the
 * overlay manager. A label at the top and a row of buttons at the bottom sit on top; the buttons
 * go to the native overlay or to the list and clear handlers, and the overlay's shown and hidden
 * callbacks toggle the row. The listeners are set in init, after every property they use exists.
 */
package com.belritra.datacapture.barcode.count.ui.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.BarcodeCountController
import com.belritra.datacapture.barcode.BarcodeCountOverlayManager
import com.belritra.datacapture.barcode.BasicOverlayBarcodeListener
import com.belritra.datacapture.barcode.BasicOverlayUiListener
import com.belritra.datacapture.barcode.ConditionalOverlayTapHandler
import com.belritra.datacapture.barcode.ControllerResetAction
import com.belritra.datacapture.barcode.OverlayHolder
import com.belritra.datacapture.barcode.TapActionHandler
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountListener
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountSession
import com.belritra.datacapture.barcode.internal.module.count.ui.overlay.BarcodeCountBasicOverlay
import com.belritra.datacapture.barcode.internal.module.count.ui.overlay.BarcodeTapHandler
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.ui.DataCaptureView

/**
 * Shows a view on each barcode that a [BarcodeCount] sees, with exit, list and clear buttons.
 */
class BarcodeCountView @JvmOverloads constructor(
    context: Context,
    dataCaptureView: DataCaptureView?,
    private val barcodeCount: BarcodeCount,
    style: NativeBarcodeCountBasicOverlayStyle = NativeBarcodeCountBasicOverlayStyle.DOT,
) : FrameLayout(context), OverlayHolder {

    /** Gives the brushes of the barcodes and hears taps on them. */
    var listener: BarcodeCountViewListener? = null

    /** Hears taps on the exit and list buttons. */
    var uiListener: BarcodeCountViewUiListener? = null

    /**
     * Must be built before the manager, because the bound references below read overlay at the
     * moment the manager is created.
     */
    private val overlay = BarcodeCountBasicOverlay(barcodeCount, style)
    /**
     * The manager draws barcode views with the overlay's brush choice, which falls back to default
     * brushes when this view's listener is null or returns null.
     */
    private val overlayManager = BarcodeCountOverlayManager(
        backingView = this,
        view = dataCaptureView,
        style = style,
        dotBrushProvider = overlay::brushFor,
        filteredBrushProvider = overlay::filteredBrush,
        onBarcodeViewClickedListener = BarcodeTapHandler(overlay),
    )
    private val label = TextView(context).apply {
        visibility = GONE
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.argb(160, 0, 0, 0))
    }
    /**
     * Handed to the clear button's reset action; its reset clears the count and removes the
     * manager's views, and labelPresenter returns this same controller.
     */
    private val controller = BarcodeCountController(label, barcodeCount, overlayManager)
    private val buttons = LinearLayout(context).apply { gravity = Gravity.CENTER }
    /**
     * Private, so only the list button flips and reads it.
     */
    private var listExpanded = false

    /** The recognized barcodes of the last session update, to tell added from updated ones. */
    private var lastRecognizedBarcodes: Map<Int, TrackedBarcode> = emptyMap()

    init {
        addView(label, LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        addView(buttons, LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))
        addButton(EXIT) { overlay.nativeOverlay().didTapExitButton() }
        // The flag changes before the conditional handler is made, so the first tap hands it true;
        // the handler is run at once with this view, and the native didTapListButton call is the
        // action it is given.
        addButton(LIST) {
            listExpanded = !listExpanded
            ConditionalOverlayTapHandler(listExpanded, controller, LIST) {
                overlay.nativeOverlay().didTapListButton()
            }.invoke(this)
        }
        addButton(CLEAR) { TapActionHandler(this, CLEAR, ControllerResetAction(controller)).invoke(this) }

        // Setting these registers adapters on the native overlay, so taps and show or hide events
        // come back to the inner classes below.
        overlay.barcodeListener = OverlayBarcodeListener()
        overlay.uiListener = OverlayUiListener()
        barcodeCount.addListener(SessionListener())
    }

    override fun labelPresenter(): BarcodeCountController = controller

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The manager gets the new pixel size together with the screen density.
        overlayManager.setViewSize(w, h, resources.displayMetrics.densityDpi)
    }

    private fun addButton(word: String, onClick: () -> Unit) {
        buttons.addView(Button(context).apply {
            text = word
            setOnClickListener { onClick() }
        })
    }

    /**
     * Whether a list is in use is set before the list session is sorted, and only the recognized
     * barcodes are sorted against the list.
     */
    private fun onSessionUpdated(session: InternalBarcodeCountSession) {
        val recognized = session.trackedBarcodes
        val captureList = barcodeCount.captureList
        overlayManager.setUsingList(captureList != null)
        captureList?.let { overlayManager.updateCaptureList(it.sessionFor(recognized.values)) }
        // A barcode counts as updated when its identifier was a key of the last map, else as
        // added; ids only in the last map are removed. E.g. last {1, 2} and now {2, 3}: updated
        // [2], added [3], removed [1].
        val (updated, added) = recognized.values.partition { it.identifier in lastRecognizedBarcodes }
        overlayManager.onFrameUpdated(
            frameId = session.frameId,
            addedRecognizedBarcodes = added,
            removedRecognizedBarcodeIds = lastRecognizedBarcodes.keys.filter { it !in recognized },
            updatedRecognizedBarcodes = updated,
            unrecognizedBarcodes = session.unrecognizedBarcodes.values.toList(),
            filteredBarcodes = session.filteredBarcodes,
        )
        // Saved only after the diff, which needs the previous map.
        lastRecognizedBarcodes = recognized
    }

    /** Tracked barcodes are the recognized ones, untracked the unrecognized ones. */
    private inner class OverlayBarcodeListener : BasicOverlayBarcodeListener {
        /**
         * Each brush is null when no view listener is set, and the overlay's brushFor then uses
         * its default brush.
         */
        override fun brushForTrackedBarcode(overlay: BarcodeCountBasicOverlay, trackedBarcode: TrackedBarcode) =
            listener?.brushForRecognizedBarcode(this@BarcodeCountView, trackedBarcode)

        override fun brushForTrackedBarcodeNotInList(overlay: BarcodeCountBasicOverlay, trackedBarcode: TrackedBarcode) =
            listener?.brushForRecognizedBarcodeNotInList(this@BarcodeCountView, trackedBarcode)

        override fun brushForUntrackedBarcode(overlay: BarcodeCountBasicOverlay, trackedBarcode: TrackedBarcode) =
            listener?.brushForUnrecognizedBarcode(this@BarcodeCountView, trackedBarcode)

        override fun onFilteredBarcodeTapped(overlay: BarcodeCountBasicOverlay, trackedBarcode: TrackedBarcode) {
            listener?.onFilteredBarcodeTapped(this@BarcodeCountView, trackedBarcode)
        }

        override fun onTrackedBarcodeNotInListTapped(overlay: BarcodeCountBasicOverlay, trackedBarcode: TrackedBarcode) {
            listener?.onRecognizedBarcodeNotInListTapped(this@BarcodeCountView, trackedBarcode)
        }

        override fun onTrackedBarcodeTapped(overlay: BarcodeCountBasicOverlay, trackedBarcode: TrackedBarcode) {
            listener?.onRecognizedBarcodeTapped(this@BarcodeCountView, trackedBarcode)
        }

        override fun onUnTrackedBarcodeTapped(overlay: BarcodeCountBasicOverlay, trackedBarcode: TrackedBarcode) {
            listener?.onUnrecognizedBarcodeTapped(this@BarcodeCountView, trackedBarcode)
        }
    }

    /**
     * Hiding the overlay hides the button row and showing it brings the row back; exit and list
     * taps go on to the view's UI listener.
     */
    private inner class OverlayUiListener : BasicOverlayUiListener {
        override fun onOverlayHidden(overlay: BarcodeCountBasicOverlay) {
            buttons.visibility = GONE
        }

        override fun onOverlayShown(overlay: BarcodeCountBasicOverlay) {
            buttons.visibility = VISIBLE
        }

        override fun onExitButtonTapped(overlay: BarcodeCountBasicOverlay) {
            uiListener?.onExitButtonTapped(this@BarcodeCountView)
        }

        override fun onListButtonTapped(overlay: BarcodeCountBasicOverlay) {
            uiListener?.onListButtonTapped(this@BarcodeCountView)
        }
    }

    /**
     * Only session updates act; the start, stop and scan callbacks do nothing here.
     */
    private inner class SessionListener : InternalBarcodeCountListener {
        override fun onObservationStarted(barcodeCount: BarcodeCount) {}

        override fun onObservationStopped(barcodeCount: BarcodeCount) {}

        override fun onScan(barcodeCount: BarcodeCount, session: InternalBarcodeCountSession, frameData: FrameData?) {}

        override fun onSessionUpdated(barcodeCount: BarcodeCount, session: InternalBarcodeCountSession, frameData: FrameData?) {
            onSessionUpdated(session)
        }
    }

    /**
     * These words are the button texts and are also handed to the list and clear handlers.
     */
    private companion object {
        const val EXIT = "Exit"
        const val LIST = "List"
        const val CLEAR = "Clear"
    }
}
