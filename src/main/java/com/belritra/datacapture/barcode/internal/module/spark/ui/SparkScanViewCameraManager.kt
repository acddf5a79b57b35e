/*
 * Tracks the camera behind a data capture context and offers on, off and torch controls for it.
 * The manager registers itself as a context listener on construction, so the camera follows each
 * frame source change and becomes null when the new source is not a Camera. unregisterListener
 * removes that registration. While no camera is set, every control call does nothing and
 * isTorchAvailable reports false.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.DataCaptureContextListener
import com.belritra.datacapture.core.common.async.Callback
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.FrameSource
import com.belritra.datacapture.core.source.FrameSourceState
import com.belritra.datacapture.core.source.TorchState

@Suppress("DEPRECATION")
class SparkScanViewCameraManager(
        private val dataCaptureContext: DataCaptureContext
) : DataCaptureContextListener {

    var camera: Camera? = null
        private set

    init {
        camera = dataCaptureContext.frameSource as? Camera
        dataCaptureContext.addListener(this)
    }

    fun isTorchAvailable(): Boolean {
        return camera?.isTorchAvailable ?: false
    }

    fun unregisterListener() {
        dataCaptureContext.removeListener(this)
    }

    override fun onFrameSourceChanged(dataCaptureContext: DataCaptureContext, frameSource: FrameSource?) {
        this.camera = frameSource as? Camera
    }

    fun switchOff() {
        camera?.switchToDesiredState(FrameSourceState.OFF)
    }

    /**
     * Without a completionCallback, null is passed on to the camera.
     */
    fun switchOn(completionCallback: Callback<Boolean>? = null) {
        camera?.switchToDesiredState(FrameSourceState.ON, completionCallback)
    }

    companion object {
        @JvmStatic
        fun setTorchState(cameraManager: SparkScanViewCameraManager,
                          state: TorchState) {
            // An empty completion lambda is passed, so the outcome of the torch switch is not
            // reported to the caller.
            cameraManager.camera?._switchToDesiredTorchState(state) {}
        }

        @JvmStatic
        fun turnTorchOff(cameraManager: SparkScanViewCameraManager) {
            cameraManager.camera?._switchToDesiredTorchState(TorchState.OFF) {}
        }
    }
}
