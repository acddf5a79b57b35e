// Stand-in for the core SDK's internal geometry helpers.
package com.belritra.datacapture.core.internal.sdk.common.geometry

import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Size2

val SIZE_2_ZERO = Size2(0f, 0f)

fun Size2.getCenter() = Point(width / 2, height / 2)
