/*
 * Checks how BarcodeAugmentationOverlay places one view per tracked barcode on a DataCaptureView
 * in a Robolectric activity. Each test builds an overlay, gives one TrackedBarcode a View, and
 * advances the main looper so the overlay can measure and place that view. It then reads the
 * view's translation, expected to be the barcode's anchor point minus half the view's size plus
 * any offset. The native barcode's quadrilateral is shared state, and the polling test moves its
 * corners to see whether the overlay follows.
 */
package com.belritra.datacapture.barcode.tracking

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.seen
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.barcode.tracking.ui.overlay.BarcodeAugmentationOverlay
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.ui.DataCaptureView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BarcodeAugmentationOverlayTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity, capture view
     * and barcode.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val dataCaptureView = DataCaptureView(activity).also { activity.setContentView(it) }

    /** Corners (0,0) (100,10) (100,50) (0,40): its centre is (50,25). */
    private val native = seen(1, "A-1").apply {
        location = Quadrilateral(Point(0f, 0f), Point(100f, 10f), Point(100f, 50f), Point(0f, 40f))
    }
    /**
     * The wrapper keeps the native barcode, so changing native.location later changes what the
     * overlay reads.
     */
    private val barcode = TrackedBarcode(native)

    /**
     * Only layout params are set, so the view has its size only after the overlay's parent lays it
     * out.
     */
    private fun sized(width: Int, height: Int) = View(activity).apply { layoutParams = FrameLayout.LayoutParams(width, height) }

    /**
     * Runs the main-looper tasks due within the given virtual time, including delayed ones, so
     * placement and polling happen without real waiting.
     */
    private fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private val View.place get() = translationX to translationY

    @Test
    fun anchoredViewIsCentredOnEachAnchorAndMovedByTheOffset() {
        val overlay = BarcodeAugmentationOverlay(dataCaptureView)
        // Set before any view: the augmentation has no view to place yet.
        overlay.setOffsetForTrackedBarcode(barcode, Point(3f, 4f))
        val view = sized(20, 10)
        overlay.setViewForTrackedBarcode(barcode, view)
        val visibilityBeforePlacing = view.visibility
        // Idles once so the view has a measured size before the anchors are changed.
        idle()
        // Reads the place right after each anchor change, so re-placing must happen synchronously
        // inside setAnchorForTrackedBarcode.
        val places = Anchor.values().map {
            overlay.setAnchorForTrackedBarcode(barcode, it)
            view.place
        }

        // The anchor points in Anchor order, interpolated from the corners. For example, CENTER
        // lies halfway between the left-edge midpoint (0,20) and the right-edge midpoint (100,30),
        // giving (50,25).
        val anchors = listOf(0f to 0f, 50f to 5f, 100f to 10f, 0f to 20f, 50f to 25f, 100f to 30f, 0f to 40f, 50f to 45f, 100f to 50f)
        // Half the 20x10 view is (10,5) and the offset is (3,4), so CENTER gives (50-10+3, 25-5+4)
        // = (43,24).
        assertEquals(anchors.map { (x, y) -> x - 10 + 3 to y - 5 + 4 }, places)
        assertEquals(View.INVISIBLE to View.VISIBLE, visibilityBeforePlacing to view.visibility)
    }

    @Test
    fun aSecondViewReplacesTheFirstAndANullViewRemovesIt() {
        val overlay = BarcodeAugmentationOverlay(dataCaptureView)
        val first = sized(20, 10)
        val second = sized(40, 20)
        overlay.setViewForTrackedBarcode(barcode, first)
        idle()
        overlay.setViewForTrackedBarcode(barcode, second)
        idle()
        // Read after the replacement has been idled, so the first view must have been detached by
        // then.
        val firstParent = first.parent
        val secondPlace = second.place
        overlay.setViewForTrackedBarcode(barcode, null)

        assertNull(firstParent)
        // With no anchor set, the 40x20 view is centred on (50,25), giving (50-20, 25-10).
        assertEquals(30f to 15f, secondPlace)
        assertNull(second.parent)
    }

    @Test
    fun resizingTheCaptureViewRePlacesTheViews() {
        val overlay = BarcodeAugmentationOverlay(dataCaptureView)
        val view = sized(20, 10)
        overlay.setViewForTrackedBarcode(barcode, view)
        idle()
        // The first layout gives the capture view a size and the second halves it, and only the
        // final size is asserted.
        listOf(400 to 200, 200 to 100).forEach { (width, height) ->
            dataCaptureView.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
            )
            dataCaptureView.layout(0, 0, width, height)
        }

        // Half the size: the centre (50,25) moves to (25,12.5).
        assertEquals(25f - 10 to 12.5f - 5, view.place)
    }

    @Test
    fun pollingPlacesAViewOnceItHasASizeThenFollowsItsBarcodeUntilStopped() {
        val overlay = BarcodeAugmentationOverlay(dataCaptureView, polling = true)
        val view = sized(0, 0)
        overlay.setViewForTrackedBarcode(barcode, view)
        idle()
        // A view with no size is kept hidden, because its centre cannot be computed yet.
        val visibilityAtZeroSize = view.visibility
        view.layoutParams = FrameLayout.LayoutParams(20, 10)
        idle()
        val placed = view.place
        // Moving both bottom corners down by 40 moves the centre from (50,25) to (50,45), so the
        // expected place becomes (40,40).
        native.location = native.location.let { Quadrilateral(it.topLeft, it.topRight, Point(100f, 90f), Point(0f, 80f)) }
        // Within 30 ms, polling must have picked up the move.
        idle(30)
        val followed = view.place
        // Detaching the overlay has to stop polling, so the later restore of the corners must
        // leave the view where it was.
        dataCaptureView.removeView(overlay)
        native.location = native.location.let { Quadrilateral(it.topLeft, it.topRight, Point(100f, 50f), Point(0f, 40f)) }
        idle(100)

        assertEquals(View.INVISIBLE, visibilityAtZeroSize)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(40f to 20f, placed)
        assertEquals(40f to 40f, followed)
        assertEquals(followed, view.place)
    }
}
