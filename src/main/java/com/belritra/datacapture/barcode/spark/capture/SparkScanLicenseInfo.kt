package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanLicenseInfo

/**
 * The licence information the native SparkScan mode reports.
 */
class SparkScanLicenseInfo internal constructor(private val impl: NativeSparkScanLicenseInfo) {
    fun _impl(): NativeSparkScanLicenseInfo = impl
}
