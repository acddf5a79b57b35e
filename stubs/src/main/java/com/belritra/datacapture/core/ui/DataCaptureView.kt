// Stand-in for the core SDK's camera preview renderer: a plain layout that shows no preview,
// where frame pixels are view pixels.
package com.belritra.datacapture.core.ui

import android.content.Context
import android.widget.FrameLayout
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral

class DataCaptureView(context: Context) : FrameLayout(context) {
    fun mapFramePointToView(point: Point): Point = point

    fun mapFrameQuadrilateralToView(quadrilateral: Quadrilateral): Quadrilateral = quadrilateral
}
