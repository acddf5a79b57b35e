/*
 * Robolectric tests for BarcodeCountView, its overlay manager and its view factory. Frames built
 * with seen and frame pass through the context's native impl, and the main looper is then idled so
 * that posted UI work runs. Results are read back by walking the view tree: BarcodeStatusView
 * children, buttons found by their text, the single TextView that is not a button, and the colour
 * a view first fills with on a recording Canvas. The listeners write strings to taps or updates,
 * so assertions compare plain lists.
 */
package com.belritra.datacapture.barcode.count

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.BarcodeCountBasicOverlayViewFactory
import com.belritra.datacapture.barcode.BarcodeCountOverlayManager
import com.belritra.datacapture.barcode.BarcodeListState
import com.belritra.datacapture.barcode.BarcodeStatusView
import com.belritra.datacapture.barcode.DotView
import com.belritra.datacapture.barcode.IconView
import com.belritra.datacapture.barcode.OverlayState
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.capture.list.BarcodeCountCaptureList
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle.DOT
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle.ICON
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountView
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountViewListener
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountViewUiListener
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountListener
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountSession
import com.belritra.datacapture.barcode.frame
import com.belritra.datacapture.barcode.seen
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.style.Brush
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BarcodeCountViewTest {
    /**
     * setup() takes the activity through create, start and resume, so views added to it can be
     * attached and laid out.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val context = DataCaptureContext()
    private val barcodeCount = BarcodeCount.forDataCaptureContext(context)
    private val dataCaptureView = DataCaptureView(activity)
    private val taps = mutableListOf<String>()

    private val listener = object : BarcodeCountViewListener {
        override fun brushForRecognizedBarcode(view: BarcodeCountView, trackedBarcode: TrackedBarcode) =
            Brush(Color.GREEN, Color.BLACK, 1f)

        override fun brushForRecognizedBarcodeNotInList(view: BarcodeCountView, trackedBarcode: TrackedBarcode) =
            Brush(Color.RED, Color.BLACK, 1f)

        // Returning null leaves unrecognized barcodes to a default colour, which the centre test
        // expects to be white.
        override fun brushForUnrecognizedBarcode(view: BarcodeCountView, trackedBarcode: TrackedBarcode): Brush? = null

        override fun onRecognizedBarcodeTapped(view: BarcodeCountView, trackedBarcode: TrackedBarcode) {
            taps += "recognized ${trackedBarcode.barcode.data}"
        }

        override fun onRecognizedBarcodeNotInListTapped(view: BarcodeCountView, trackedBarcode: TrackedBarcode) {
            taps += "not in list ${trackedBarcode.barcode.data}"
        }

        override fun onUnrecognizedBarcodeTapped(view: BarcodeCountView, trackedBarcode: TrackedBarcode) {
            // Unrecognized barcodes have null data, so they are recorded by identifier instead.
            taps += "unrecognized ${trackedBarcode.identifier}"
        }

        override fun onFilteredBarcodeTapped(view: BarcodeCountView, filteredBarcode: TrackedBarcode) {
            taps += "filtered ${filteredBarcode.barcode.data}"
        }
    }

    /**
     * Barcode 1 is decoded at 100,100 and sized 40×20, so it is centred on 120,110. Barcode 2 is
     * undecoded at 300,100, centred on 320,110. Barcode 3 is filtered and 60×30 at 100,400,
     * centred on 130,415.
     */
    private val threeKinds = frame(
        1,
        seen(1, "A-1", 100f, 100f),
        seen(2, null, 300f, 100f),
        seen(3, "F-3", 100f, 400f, 60f, 30f, filtered = true),
    )

    /**
     * The view is attached through the activity's content and then idled, so the tests start with
     * a laid-out view that already has its listener.
     */
    private fun countView(style: NativeBarcodeCountBasicOverlayStyle = DOT) =
        BarcodeCountView(activity, dataCaptureView, barcodeCount, style).also {
            it.listener = listener
            dataCaptureView.addView(it)
            activity.setContentView(dataCaptureView)
            idle()
        }

    /**
     * This advances the paused main looper by 100 ms and runs every task posted or delayed within
     * that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun feed(frame: NativeFrameData) {
        // Every frame is followed by idle, so view changes posted from frame processing are
        // applied before the test reads the tree.
        context._impl().processFrame(frame)
        idle()
    }

    /** The view and all views inside it. */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    private fun BarcodeCountView.barcodeViews() = all().filterIsInstance<BarcodeStatusView>()

    /**
     * single throws unless exactly one button carries the word, which also checks that the labels
     * are unique.
     */
    private fun BarcodeCountView.button(word: String) = all().filterIsInstance<Button>().single { it.text == word }

    private fun BarcodeCountView.label() = all().single { it is TextView && it !is Button } as TextView

    /** The colour the view fills its shape with. */
    private fun fillColor(view: View): Int? {
        // Only the first circle or path is recorded, because later draws are ignored once color is
        // set; the result is null if the view draws neither.
        var color: Int? = null
        view.draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                color = color ?: paint.color
            }

            override fun drawPath(path: Path, paint: Paint) {
                color = color ?: paint.color
            }
        })
        return color
    }

    @Test
    fun factoryMakesADotOrALargerIconThatReportsItsTap() {
        val barcode = TrackedBarcode(seen(1, "A-1"))
        val asked = mutableListOf<String>()
        fun create(style: NativeBarcodeCountBasicOverlayStyle, size: Int) =
            BarcodeCountBasicOverlayViewFactory(style) { _, scan, list ->
                asked += "$scan $list"
                Brush(Color.BLUE, Color.BLUE, 1f)
            }.createView(activity, OverlayState.SCANNED, BarcodeListState.IN_LIST, barcode, size) { tapped, scan, list ->
                taps += "${tapped.identifier} $scan $list"
            }
        // ICON views come out 1.5 times the requested size: 40 gives 60, and 41 gives 61 rather
        // than 61.5, so the fraction is dropped.
        val views = listOf(create(DOT, 40), create(ICON, 40), create(ICON, 41))
        views.forEach { it.performClick() }

        assertTrue(views[0] is DotView && views[1] is IconView)
        assertEquals(listOf(40, 60, 61), views.map { it.layoutParams.width })
        assertEquals(List(3) { "1 SCANNED IN_LIST" }, taps)
        assertEquals(Color.BLUE, fillColor(views[0]))
        // Three views were created but the brush provider was asked only once.
        assertEquals(listOf("SCANNED IN_LIST"), asked)
    }

    @Test
    fun eachBarcodeGetsAViewOfItsKindCentredOnIt() {
        val view = countView()
        feed(threeKinds)
        // The same frame is fed twice; the expected centres hold after the second pass.
        feed(threeKinds)

        // Centres are x plus half the width and y plus half the height, so a view centred on
        // barcode 1 maps to 120,110.
        val byCentre = view.barcodeViews().associate { (it.x + it.width / 2 to it.y + it.height / 2) to fillColor(it) }
        val unrecognizedDefault = Color.WHITE
        // Filtered barcodes default to a semi-transparent grey.
        val filteredDefault = Color.argb(96, 128, 128, 128)
        assertEquals(
            mapOf((120f to 110f) to Color.GREEN, (320f to 110f) to unrecognizedDefault, (130f to 415f) to filteredDefault),
            byCentre,
        )
    }

    @Test
    fun viewsAreKeptWhileTheirBarcodeStaysAndRemovedWhenItLeaves() {
        val view = countView()
        feed(frame(1, seen(1, "A-1"), seen(2, null)))
        val first = view.barcodeViews()
        // Frame 2 keeps ids 1 and 2 and adds id 4; frame 3 keeps only id 4.
        feed(frame(2, seen(1, "A-1"), seen(2, null), seen(4, null)))
        val second = view.barcodeViews()
        feed(frame(3, seen(4, null)))

        assertEquals(2, first.size)
        assertEquals(3, second.size)
        // The views of ids 1 and 2 must be the same objects as in frame 1, not rebuilt.
        assertTrue(second.containsAll(first))
        // After frame 3 only the view added for id 4 remains.
        assertEquals(second - first.toSet(), view.barcodeViews())
    }

    @Test
    fun anUpdatedBarcodeKeepsItsViewWhenTheFrameIdChanges() {
        val group = FrameLayout(activity).also { activity.setContentView(it) }
        val brush = Brush(Color.GREEN, Color.BLACK, 1f)
        val manager = BarcodeCountOverlayManager(group, dataCaptureView, DOT, { _, _, _ -> brush }, { brush }) { _, _, _ -> }
        val barcode = TrackedBarcode(seen(1, "A-1"))
        // The barcode is in the first list at frame 1 and in the third list at frame 2, which the
        // test name treats as an update; one child means the view was reused.
        manager.onFrameUpdated(1, listOf(barcode), emptyList(), emptyList(), emptyList(), emptyMap())
        idle()
        manager.onFrameUpdated(2, emptyList(), emptyList(), listOf(barcode), emptyList(), emptyMap())
        idle()

        assertEquals(1, group.childCount)
    }

    @Test
    fun dotSizeIsTheShorterSideClampedTo16To32Dp() {
        val view = countView(ICON)
        feed(frame(1, seen(1, "A-1", w = 10f, h = 10f), seen(2, "B-2", 300f, w = 200f, h = 150f)))

        // At density 2 the clamp is 32 to 64 px, and icons are 1.5 times the dot.
        assertTrue(view.barcodeViews().all { it is IconView })
        // The 10×10 barcode has a shorter side of 10, which is raised to 32 px and gives a 48 px
        // icon. The 200×150 barcode has a shorter side of 150, which is cut to 64 px and gives a
        // 96 px icon.
        assertEquals(listOf(48, 96), view.barcodeViews().map { it.width }.sorted())
    }

    @Test
    fun tapsOnBarcodesReachTheListenerByTheirState() {
        val view = countView()
        feed(threeKinds)
        view.barcodeViews().forEach { it.performClick() }

        // Sorted so the assertion does not depend on the order of children in the tree.
        assertEquals(listOf("filtered F-3", "recognized A-1", "unrecognized 2"), taps.sorted())
    }

    @Test
    fun withACaptureListBarcodesShowWhetherTheyAreInIt() {
        barcodeCount.captureList = BarcodeCountCaptureList(listOf("A-1"))
        val view = countView()
        // Only A-1 is in the capture list, so B-2 is recognized but not in it.
        feed(frame(1, seen(1, "A-1", 100f, 100f), seen(2, "B-2", 300f, 100f)))
        // Sorting by x puts A-1 at 100 before B-2 at 300.
        val views = view.barcodeViews().sortedBy { it.x }
        views.forEach { it.performClick() }

        assertEquals(listOf(Color.GREEN, Color.RED), views.map { fillColor(it) })
        assertEquals(listOf("recognized A-1", "not in list B-2"), taps)
    }

    @Test
    fun exitAndListButtonsReachTheUiListenerAndTheListLabelToggles() {
        val view = countView()
        val heard = mutableListOf<String>()
        view.uiListener = object : BarcodeCountViewUiListener {
            override fun onExitButtonTapped(view: BarcodeCountView) {
                heard += "exit"
            }

            override fun onListButtonTapped(view: BarcodeCountView) {
                heard += "list"
            }
        }
        view.button("Exit").performClick()
        view.button("List").performClick()
        // After one List tap the label shows "List"; the second tap hides it again.
        val labelAfterOneTap = view.label().isShown to view.label().text
        view.button("List").performClick()

        assertEquals(listOf("exit", "list", "list"), heard)
        assertEquals(true to "List", labelAfterOneTap)
        assertFalse(view.label().isShown)
    }

    @Test
    fun buttonsAreHiddenWhileTheModeIsDisabled() {
        val view = countView()
        // Toggling the mode must be enough to hide and show the buttons, without feeding a frame.
        barcodeCount.setEnabled(false)
        val shownWhileDisabled = view.button("Clear").isShown
        barcodeCount.setEnabled(true)

        assertFalse(shownWhileDisabled)
        assertTrue(view.button("Clear").isShown)
    }

    private fun sessionUpdates() = mutableListOf<String>().also { updates ->
        barcodeCount.addListener(object : InternalBarcodeCountListener {
            override fun onObservationStarted(barcodeCount: BarcodeCount) {}

            override fun onObservationStopped(barcodeCount: BarcodeCount) {}

            override fun onScan(barcodeCount: BarcodeCount, session: InternalBarcodeCountSession, frameData: FrameData?) {}

            override fun onSessionUpdated(barcodeCount: BarcodeCount, session: InternalBarcodeCountSession, frameData: FrameData?) {
                // Each entry records the frame id, the tracked and cleared identifiers, and
                // whether frame data came with the update.
                updates += "${session.frameId} ${session.trackedBarcodes.keys} ${session.clearedBarcodes.keys} ${frameData != null}"
            }
        })
    }

    @Test
    fun clearShowsItsLabelResetsTheCountAndRemovesTheViews() {
        val view = countView()
        val updates = sessionUpdates()
        feed(frame(5, seen(1, "A-1"), seen(2, null)))
        view.button("Clear").performClick()
        idle()
        val viewsAfterClear = view.barcodeViews().size
        feed(frame(6, seen(3, "C-3")))

        // Only id 1 is tracked at frame 5, because id 2 was not decoded. Clear reports frame 0
        // with id 1 cleared and no frame data, and id 1 stays in the cleared set at frame 6.
        assertEquals(listOf("5 [1] [] true", "0 [] [1] false", "6 [3] [1] true"), updates)
        assertEquals(0, viewsAfterClear)
        assertEquals(1, view.barcodeViews().size)
        // Clear leaves the label shown with the text "Clear".
        assertEquals(true to "Clear", view.label().isShown to view.label().text)
    }

    @Test
    fun clearWithNothingScannedStillResets() {
        val view = countView()
        val updates = sessionUpdates()
        view.button("Clear").performClick()

        // Even with nothing tracked, Clear sends one update with frame 0, empty sets and no frame
        // data.
        assertEquals(listOf("0 [] [] false"), updates)
        assertTrue(view.label().isShown)
    }
}
