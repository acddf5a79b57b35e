/*
 * Tests SparkScan by pushing frames through the context's native impl. The listener appends each
 * callback to events as a string and keeps the last scanned session, so the tests can check the
 * order of callbacks, feedback emit counts, resetting the session, enabling, listener bookkeeping
 * and settings.
 */
package com.belritra.datacapture.barcode.spark

import com.belritra.datacapture.barcode.frame
import com.belritra.datacapture.barcode.seen
import com.belritra.datacapture.barcode.spark.capture.SparkScan
import com.belritra.datacapture.barcode.spark.capture.SparkScanListener
import com.belritra.datacapture.barcode.spark.capture.SparkScanSession
import com.belritra.datacapture.barcode.spark.capture.SparkScanSettings
import com.belritra.datacapture.barcode.spark.feedback.SparkScanFeedback
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.source.VideoResolution
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SparkScanTest {
    private val context = DataCaptureContext()
    private val sparkScan = SparkScan.forDataCaptureContext(context, SparkScanSettings())
    private val events = mutableListOf<String>()
    private var session: SparkScanSession? = null

    private val listener = object : SparkScanListener {
        override fun onBarcodeScanned(sparkScan: SparkScan, session: SparkScanSession, data: FrameData) {
            events += "scan ${session.frameSequenceId} ${session.newlyRecognizedBarcodes.map { it.data }}"
            this@SparkScanTest.session = session
        }

        override fun onSessionUpdated(sparkScan: SparkScan, session: SparkScanSession, data: FrameData) {
            events += "updated ${session.frameSequenceId}"
        }

        override fun onObservationStarted(sparkScan: SparkScan) {
            events += "started"
        }

        override fun onObservationStopped(sparkScan: SparkScan) {
            events += "stopped"
        }
    }

    @Test
    fun scansTheDecodedBarcodesOfEachFrame() {
        sparkScan.addListener(listener)
        // Frame 7 has two decoded barcodes and one undecoded one; frame 8 has only the undecoded
        // one.
        context._impl().processFrame(frame(7, seen(1, "A-1"), seen(2, "B-2"), seen(3, null)))
        context._impl().processFrame(frame(8, seen(3, null)))

        // Adding the listener already yields "started". Only decoded barcodes are scanned, and a
        // frame with none, like frame 8, gives only an update.
        assertEquals(listOf("started", "scan 7 [A-1, B-2]", "updated 7", "updated 8"), events)
        // Two barcodes in one frame give a single emit, so feedback fires once per scanned frame.
        assertEquals(1, sparkScan.feedback.success.emitCount)
    }

    @Test
    fun aFeedbackSetLaterReplacesTheDefaultOne() {
        val default = sparkScan.feedback
        val replacement = Feedback(null)
        sparkScan.feedback = SparkScanFeedback(replacement)
        context._impl().processFrame(frame(1, seen(1, "A-1")))

        assertEquals(1, replacement.emitCount)
        assertEquals(0, default.success.emitCount)
        // Replacing the feedback releases the default one, and it is never emitted.
        assertTrue(default.success.released)
    }

    @Test
    fun resettingTheSessionEmptiesItsBarcodes() {
        sparkScan.addListener(listener)
        context._impl().processFrame(frame(1, seen(1, "A-1")))
        // The session kept from the scan callback is reset after the callback has returned.
        session!!.reset()

        assertEquals(emptyList<Any>(), session!!.newlyRecognizedBarcodes)
    }

    @Test
    fun aDisabledModeGetsNoCallbacks() {
        sparkScan.addListener(listener)
        sparkScan.setEnabled(false)
        context._impl().processFrame(frame(1, seen(1, "A-1")))

        // A disabled mode still reports that observation started, but gives no scan, no update and
        // no feedback.
        assertEquals(listOf("started"), events)
        assertEquals(0, sparkScan.feedback.success.emitCount)
    }

    @Test
    fun aListenerIsToldOnceOfItsStartAndStop() {
        sparkScan.addListener(listener)
        sparkScan.addListener(listener)
        sparkScan.removeListener(listener)
        sparkScan.removeListener(listener)
        context._impl().processFrame(frame(1, seen(1, "A-1")))

        // Adding the same listener twice and removing it twice yields one start and one stop, and
        // the later frame reaches no callback.
        assertEquals(listOf("started", "stopped"), events)
    }

    @Test
    fun appliesSettingsAndGivesNoLicenceInfoAndTheRecommendedCameraSettings() {
        val settings = SparkScanSettings()
        var done = false
        // The completion lambda checks that the mode now holds the very native settings object
        // passed in.
        sparkScan.applySettings(settings) { done = sparkScan._impl().settings === settings._impl() }
        sparkScan.applySettings(SparkScanSettings())
        val cameraSettings = SparkScan.createRecommendedCameraSettings()

        assertTrue(done)
        assertNull(sparkScan.getSparkScanLicenseInfo())
        assertEquals(VideoResolution.FULL_HD, cameraSettings.preferredResolution)
        assertEquals(-1.0, cameraSettings.getProperty("exposureTargetBias"))
        assertEquals(5f, cameraSettings.getProperty("stage1StandbyDuration"))
    }
}
