// Stand-in for the native engine's capture context. It recognises nothing from pixels: a frame
// is handed to it as the barcodes it sees, and it gives the frame to each enabled mode.
package com.belritra.datacapture.core.internal.sdk.capture

import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData
import java.util.concurrent.CopyOnWriteArrayList

class NativeDataCaptureContext {
    private val modes = CopyOnWriteArrayList<NativeDataCaptureMode>()

    fun addMode(mode: NativeDataCaptureMode) {
        modes.addIfAbsent(mode)
    }

    fun processFrame(frame: NativeFrameData) {
        modes.filter { it.isEnabled }.forEach { it.processFrame(frame) }
    }
}
