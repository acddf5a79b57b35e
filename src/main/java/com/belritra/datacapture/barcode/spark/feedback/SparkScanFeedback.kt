package com.belritra.datacapture.barcode.spark.feedback

import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.common.feedback.Sound
import com.belritra.datacapture.core.common.feedback.Vibration

/**
 * The feedback a [com.belritra.datacapture.barcode.spark.capture.SparkScan] emits when a barcode
 * is scanned.
 */
class SparkScanFeedback(val success: Feedback) {

    fun onScannedSuccessfully() {
        success.emit()
    }

    companion object {
        /** Vibrates and plays the default sound. */
        @JvmStatic
        fun defaultFeedback() = SparkScanFeedback(Feedback(Vibration(), Sound.defaultSound()))
    }
}
