package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanSettings

/**
 * The settings of a [SparkScan] mode.
 */
class SparkScanSettings {
    private val impl = NativeSparkScanSettings()

    fun _impl(): NativeSparkScanSettings = impl
}
