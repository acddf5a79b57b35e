package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

/**
 * An overlay view of one barcode: it shows the barcode's scan and list state, and a click on it
 * hands the barcode with both states to the tap handler.
 */
internal abstract class BarcodeStatusView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : View(context, attrs, defStyle), BarcodeCountCallbacks {

    protected var overlayState = OverlayState.UNKNOWN
        private set
    protected var listState = BarcodeListState.NOT_USING_LIST
        private set
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var trackedBarcode: TrackedBarcode? = null
    private var tapHandler: ((TrackedBarcode, OverlayState, BarcodeListState) -> Unit)? = null

    init {
        setOnClickListener {
            trackedBarcode?.let { tapHandler?.invoke(it, overlayState, listState) }
        }
    }

    override fun setTrackedBarcode(trackedBarcode: TrackedBarcode) {
        this.trackedBarcode = trackedBarcode
    }

    override fun setBarcodeTapHandler(tapHandler: (TrackedBarcode, OverlayState, BarcodeListState) -> Unit) {
        this.tapHandler = tapHandler
    }

    override fun setListMode(barcodeListState: BarcodeListState) {
        listState = barcodeListState
        invalidate()
    }

    override fun setOverlayState(overlayState: OverlayState) {
        this.overlayState = overlayState
        invalidate()
    }
}
