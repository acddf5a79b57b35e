// Stand-in for the native engine's barcode count mode: each frame is split by identifier into
// decoded (tracked), undecoded (unrecognized) and filtered barcodes.
package com.belritra.datacapture.barcode.count.internal.module.capture

import com.belritra.datacapture.barcode.internal.module.data.NativeTrackedBarcode
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData
import java.util.concurrent.CopyOnWriteArrayList

abstract class NativeBarcodeCountListener {
    abstract fun onObservationStarted(barcodeCount: NativeBarcodeCount)

    abstract fun onScan(barcodeCount: NativeBarcodeCount, session: NativeBarcodeCountSession, data: NativeFrameData?)

    abstract fun onSessionUpdated(barcodeCount: NativeBarcodeCount, session: NativeBarcodeCountSession, data: NativeFrameData?)
}

class NativeBarcodeCountSession {
    /** The id of the first frame since the count began or was last reset; 0 before it. */
    var frameId = 0L
        private set
    private var counting = false
    val trackedBarcodes = HashMap<Int, NativeTrackedBarcode>()
    val unrecognizedBarcodes = HashMap<Int, NativeTrackedBarcode>()
    val filteredBarcodes = HashMap<Int, NativeTrackedBarcode>()
    val clearedBarcodes = HashMap<Int, NativeTrackedBarcode>()

    @Synchronized
    internal fun update(frame: NativeFrameData) {
        if (!counting) frameId = frame.frameId
        counting = true
        clearFrame()
        frame.trackedBarcodes.forEach {
            when {
                it.filtered -> filteredBarcodes
                it.barcode.data == null -> unrecognizedBarcodes
                else -> trackedBarcodes
            }[it.identifier] = it
        }
    }

    private fun clearFrame() {
        listOf(trackedBarcodes, unrecognizedBarcodes, filteredBarcodes).forEach { it.clear() }
    }

    /** Moves the tracked barcodes to the cleared ones and empties the rest. */
    @Synchronized
    fun reset() {
        clearedBarcodes.clear()
        clearedBarcodes.putAll(trackedBarcodes)
        clearFrame()
        frameId = 0L
        counting = false
    }
}

class NativeBarcodeCount private constructor() : NativeDataCaptureMode() {
    val session = NativeBarcodeCountSession()
    private val listeners = CopyOnWriteArrayList<NativeBarcodeCountListener>()
    internal val overlays = CopyOnWriteArrayList<NativeBarcodeCountBasicOverlay>()

    fun addListenerAsync(listener: NativeBarcodeCountListener) {
        if (listeners.addIfAbsent(listener)) listener.onObservationStarted(this)
    }

    fun asDataCaptureMode(): NativeDataCaptureMode = this

    fun reset() {
        session.reset()
        listeners.forEach { it.onSessionUpdated(this, session, null) }
    }

    /** Shows the overlays' UI while enabled and hides it while disabled. */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        overlays.forEach { it.notifyShown(enabled) }
    }

    override fun processFrame(frame: NativeFrameData) {
        session.update(frame)
        if (session.trackedBarcodes.isNotEmpty()) {
            listeners.forEach { it.onScan(this, session, frame) }
        }
        listeners.forEach { it.onSessionUpdated(this, session, frame) }
    }

    companion object {
        @JvmStatic
        fun create(context: NativeDataCaptureContext?) = NativeBarcodeCount()
    }
}
