/*
 * Tests the SparkScan view's camera and feedback managers. The camera manager follows the
 * context's frame source until it is unregistered, drives the torch and on or off state of a
 * Camera, and does nothing for a frame source that is not a Camera. The feedback manager's tap,
 * long and short feedbacks are read from the last entry of Feedback.emitted.
 */
package com.belritra.datacapture.barcode.spark

import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewCameraManager
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewFeedbackManager
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.FrameSource
import com.belritra.datacapture.core.source.FrameSourceState
import com.belritra.datacapture.core.source.TorchState
import com.belritra.datacapture.core.time.TimeInterval
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SparkScanViewManagersTest {
    private val context = DataCaptureContext()

    @Test
    fun cameraManagerDrivesTheContextsCameraUntilUnregistered() {
        val camera = Camera(isTorchAvailable = true)
        context.frameSource = camera
        val manager = SparkScanViewCameraManager(context)
        val results = mutableListOf<Boolean>()

        // setTorchState and turnTorchOff are static and take the manager as an argument.
        SparkScanViewCameraManager.setTorchState(manager, TorchState.ON)
        val torchOn = camera.torchState
        manager.switchOn { results += it }
        val switchedOn = camera.currentState
        SparkScanViewCameraManager.turnTorchOff(manager)
        manager.switchOff()

        assertTrue(manager.isTorchAvailable())
        assertEquals(TorchState.ON, torchOn)
        assertEquals(FrameSourceState.ON, switchedOn)
        // The switchOn callback is called once, with true.
        assertEquals(listOf(true), results)
        assertEquals(TorchState.OFF, camera.torchState)
        assertEquals(FrameSourceState.OFF, camera.currentState)

        val next = Camera(isTorchAvailable = false)
        context.frameSource = next
        // While registered, the manager picks up a frame source set on the context after it was
        // built.
        assertSame(next, manager.camera)
        manager.unregisterListener()
        context.frameSource = camera
        // After unregisterListener the manager keeps the last camera and ignores later changes.
        assertSame(next, manager.camera)
    }

    @Test
    fun aCameraWithoutTorchKeepsItOff() {
        val camera = Camera(isTorchAvailable = false)
        context.frameSource = camera
        val manager = SparkScanViewCameraManager(context)
        // Asking for the torch on a camera without one leaves it off.
        SparkScanViewCameraManager.setTorchState(manager, TorchState.ON)

        assertFalse(manager.isTorchAvailable())
        assertEquals(TorchState.OFF, camera.torchState)
    }

    @Test
    fun aFrameSourceThatIsNoCameraMakesEveryCallANoOp() {
        context.frameSource = object : FrameSource {}
        val manager = SparkScanViewCameraManager(context)
        var called = false
        // With no camera, switchOn never calls its callback.
        manager.switchOn { called = true }
        manager.switchOff()
        SparkScanViewCameraManager.setTorchState(manager, TorchState.ON)

        assertNull(manager.camera)
        assertFalse(manager.isTorchAvailable())
        assertFalse(called)
    }

    @Test
    fun feedbackManagerEmitsTapLongAndShortAndReleasesAll() {
        val manager = SparkScanViewFeedbackManager()
        val emitted = listOf(manager::emitTap, manager::emitLong, manager::emitShort).map {
            it()
            // Each emit call is matched with the feedback it appended last to Feedback.emitted.
            Feedback.emitted.last()
        }
        manager.releaseAll()

        // Tap vibrates for 40 ms, long for 600 ms and short for 300 ms.
        assertEquals(listOf(40L, 600L, 300L), emitted.map { it.vibration!!.duration.milliseconds })
        // Only the tap feedback has no sound, and the default feedback has no vibration.
        assertEquals(listOf(false, true, true), emitted.map { it.sound != null })
        assertNull(manager.getDefaultFeedback().vibration)
        // releaseAll releases the three emitted feedbacks and the default one.
        assertTrue((emitted + manager.getDefaultFeedback()).all { it.released })
    }
}
