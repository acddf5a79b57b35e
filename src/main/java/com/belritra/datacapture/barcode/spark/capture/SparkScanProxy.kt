package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScan
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode

/**
 * The members of [SparkScan] that reach its native mode.
 */
interface SparkScanProxy {
    fun _dataCaptureModeImpl(): NativeDataCaptureMode

    fun _impl(): NativeSparkScan

    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)
}
