// Stand-in for the core SDK's capture mode interface.
package com.belritra.datacapture.core.capture

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode

interface DataCaptureMode {
    fun getDataCaptureContext(): DataCaptureContext?

    fun _setDataCaptureContext(dataCaptureContext: DataCaptureContext?)

    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)

    fun _dataCaptureModeImpl(): NativeDataCaptureMode
}
