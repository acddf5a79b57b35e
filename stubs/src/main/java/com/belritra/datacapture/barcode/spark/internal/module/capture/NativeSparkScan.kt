// Stand-in for the native engine's SparkScan mode: each frame's decoded, unfiltered barcodes
// become its session's newly recognized barcodes. It holds no licence.
package com.belritra.datacapture.barcode.spark.internal.module.capture

import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode
import com.belritra.datacapture.core.internal.sdk.async.NativeWrappedFuture
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.core.internal.sdk.capture.NativeFeedback
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData
import java.util.concurrent.CopyOnWriteArrayList

class NativeSparkScanSettings

class NativeSparkScanLicenseInfo

abstract class NativeSparkScanListener {
    abstract fun onObservationStarted(sparkScan: NativeSparkScan)

    abstract fun onObservationStopped(sparkScan: NativeSparkScan)

    abstract fun onScan(sparkScan: NativeSparkScan, session: NativeSparkScanSession, data: NativeFrameData)

    abstract fun onSessionUpdated(sparkScan: NativeSparkScan, session: NativeSparkScanSession, data: NativeFrameData)
}

class NativeSparkScanSession {
    var frameSeqIdAndroid = 0L
        private set
    var newlyRecognizedBarcodes: List<NativeBarcode> = emptyList()
        private set

    internal fun update(frame: NativeFrameData) {
        frameSeqIdAndroid = frame.frameId
        newlyRecognizedBarcodes = frame.trackedBarcodes
            .filter { !it.filtered && it.barcode.data != null }
            .map { it.barcode }
    }

    fun clear() {
        newlyRecognizedBarcodes = emptyList()
    }
}

class NativeSparkScan private constructor(settings: NativeSparkScanSettings) : NativeDataCaptureMode() {
    val session = NativeSparkScanSession()
    var settings = settings
        private set
    private val listeners = CopyOnWriteArrayList<NativeSparkScanListener>()
    private var successFeedback: NativeFeedback? = null

    fun addListenerAsync(listener: NativeSparkScanListener) {
        listeners.addIfAbsent(listener)
    }

    /** Frees the resources of the feedback it replaces and loads those of the new one. */
    fun setSuccessFeedback(feedback: NativeFeedback) {
        successFeedback?.onFreeResources()
        successFeedback = feedback.also { it.onLoadResources() }
    }

    fun applySettingsWrapped(settings: NativeSparkScanSettings): NativeWrappedFuture {
        this.settings = settings
        return NativeWrappedFuture().also { it.complete() }
    }

    fun getSparkScanLicenseInfo(): NativeSparkScanLicenseInfo? = null

    fun asDataCaptureMode(): NativeDataCaptureMode = this

    override fun processFrame(frame: NativeFrameData) {
        session.update(frame)
        if (session.newlyRecognizedBarcodes.isNotEmpty()) {
            successFeedback?.emit()
            listeners.forEach { it.onScan(this, session, frame) }
        }
        listeners.forEach { it.onSessionUpdated(this, session, frame) }
    }

    companion object {
        @JvmStatic
        fun create(context: NativeDataCaptureContext?, settings: NativeSparkScanSettings) =
            NativeSparkScan(settings)
    }
}
