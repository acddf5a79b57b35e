package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanListener
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

/**
 * A listener interface that gets triggered upon certain events happen during the scanning. Implement this if
 * you want to immediately react to a scan.
 */
@ProxyReversedAdapter(
    owner = SparkScan::class,
    value = NativeSparkScanListener::class
)
/**
 * Every callback has an empty default body, so implementers override only the events they need.
 * onBarcodeScanned is bound to the native "onScan" callback. onObservationStarted and
 * onObservationStopped follow a successful addListener or removeListener.
 */
interface SparkScanListener {

    /**
     * This is being called when a scan was performed.
     */
    @ProxyFunction(nativeName = "onScan")
    fun onBarcodeScanned(sparkScan: SparkScan, session: SparkScanSession, data: FrameData) {
    }

    /**
     * Called when the session state has been updated and should be collected from the specified session
     */
    @ProxyFunction
    fun onSessionUpdated(sparkScan: SparkScan, session: SparkScanSession, data: FrameData) {
    }

    /**
     * Called when the observation has started.
     */
    @ProxyFunction
    fun onObservationStarted(sparkScan: SparkScan) {
    }

    /**
     * Called when the observation has been stopped.
     */
    @ProxyFunction
    fun onObservationStopped(sparkScan: SparkScan) {
    }
}
