// Stand-in for the core SDK's capture context: holds the modes and the frame source, and hands
// the modes to the native context, which gives them the frames.
package com.belritra.datacapture.core.capture

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.belritra.datacapture.core.source.FrameSource
import java.util.concurrent.CopyOnWriteArraySet

interface DataCaptureContextListener {
    fun onFrameSourceChanged(dataCaptureContext: DataCaptureContext, frameSource: FrameSource?)
}

class DataCaptureContext {
    private val impl = NativeDataCaptureContext()
    private val listeners = CopyOnWriteArraySet<DataCaptureContextListener>()

    var frameSource: FrameSource? = null
        set(value) {
            field = value
            listeners.forEach { it.onFrameSourceChanged(this, value) }
        }

    fun _impl(): NativeDataCaptureContext = impl

    fun addMode(mode: DataCaptureMode) {
        mode._setDataCaptureContext(this)
        impl.addMode(mode._dataCaptureModeImpl())
    }

    fun addListener(listener: DataCaptureContextListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: DataCaptureContextListener) {
        listeners.remove(listener)
    }
}
