package com.belritra.datacapture.barcode.count.capture

import com.belritra.datacapture.barcode.count.capture.list.BarcodeCountCaptureList
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCount
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountListener
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountListenerReversedAdapter
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountSession
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.DataCaptureMode
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.tools.internal.sdk.NativeImpl

/**
 * BarcodeCount is a [DataCaptureMode] that counts the barcodes in view.
 */
class BarcodeCount private constructor(
    private val impl: NativeBarcodeCount
) : DataCaptureMode {

    private var dataCaptureContext: DataCaptureContext? = null

    /** The lookup session reads impl.session each time, like SparkScan's. */
    private val session = InternalBarcodeCountSession { impl.session }

    /**
     * The barcodes expected to be counted; while set, the view tells barcodes in it from the
     * others.
     */
    var captureList: BarcodeCountCaptureList? = null

    internal fun addListener(listener: InternalBarcodeCountListener) {
        impl.addListenerAsync(InternalBarcodeCountListenerReversedAdapter(listener, this))
    }

    /** Clears the count: the tracked barcodes become the session's cleared barcodes. */
    fun reset() {
        impl.reset()
    }

    internal fun _session(): InternalBarcodeCountSession = session

    override fun getDataCaptureContext(): DataCaptureContext? = dataCaptureContext

    override fun _setDataCaptureContext(dataCaptureContext: DataCaptureContext?) {
        this.dataCaptureContext = dataCaptureContext
    }

    override fun isEnabled(): Boolean = impl.isEnabled

    override fun setEnabled(enabled: Boolean) {
        impl.setEnabled(enabled)
    }

    @NativeImpl
    override fun _dataCaptureModeImpl(): NativeDataCaptureMode = impl.asDataCaptureMode()

    @NativeImpl
    fun _impl(): NativeBarcodeCount = impl

    companion object {
        /**
         * Creates a BarcodeCount instance and adds it to the given [DataCaptureContext], if any.
         */
        @JvmStatic
        fun forDataCaptureContext(dataCaptureContext: DataCaptureContext?): BarcodeCount =
            BarcodeCount(NativeBarcodeCount.create(dataCaptureContext?._impl())).also {
                dataCaptureContext?.addMode(it)
            }
    }
}
