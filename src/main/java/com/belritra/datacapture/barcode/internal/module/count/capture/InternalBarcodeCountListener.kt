/*
 * Declares the callbacks that BarcodeCount observation delivers: one pair marks the start and stop
 * of observation, and the other pair fires per scan or session update with the internal session
 * wrapper and a frame that may be null.
 */
package com.belritra.datacapture.barcode.internal.module.count.capture

import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountListener
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

@ProxyReversedAdapter(value = NativeBarcodeCountListener::class, owner = BarcodeCount::class)
internal interface InternalBarcodeCountListener {
    @ProxyFunction
    fun onObservationStarted(barcodeCount: BarcodeCount)

    @ProxyFunction
    fun onObservationStopped(barcodeCount: BarcodeCount)

    /**
     * Implementations must handle a null frameData.
     */
    @ProxyFunction
    fun onScan(
            barcodeCount: BarcodeCount,
            session: InternalBarcodeCountSession,
            frameData: FrameData?
    )

    @ProxyFunction
    fun onSessionUpdated(
            barcodeCount: BarcodeCount,
            session: InternalBarcodeCountSession,
            frameData: FrameData?
    )
}
