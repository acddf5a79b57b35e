package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.data.Barcode

/**
 * The members of [SparkScanSession] that reach its native session.
 */
interface SparkScanSessionProxy {
    /** The id of the frame the session was last updated with. */
    val frameSequenceId: Long

    /** The barcodes recognized in that frame. */
    val newlyRecognizedBarcodes: List<Barcode>

    /** Empties the newly recognized barcodes. */
    fun reset()
}
