/*
 * Checks that OverlayDimensions.INSTANCE converts its sizes to pixels at the test density:
 * integers, apart from the sub text size, which is a float compared within 0.001.
 */
package com.belritra.datacapture.barcode

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OverlayDimensionsTest {

    @Test
    fun sizesAreTheDpAtTheDisplayDensity() {
        // robolectric.properties sets density 2.
        val dimensions = OverlayDimensions.INSTANCE

        assertEquals(368, dimensions.primarySize)
        assertEquals(22, dimensions.tinyIconSize)
        assertEquals(31.2f, dimensions.subTextSize, 0.001f)
        assertEquals(16, dimensions.strokeWidth)
    }
}
