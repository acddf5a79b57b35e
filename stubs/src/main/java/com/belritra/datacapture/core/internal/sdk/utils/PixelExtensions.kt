// Stand-in for the core SDK's pixel helpers: dp to px at the display density.
package com.belritra.datacapture.core.internal.sdk.utils

import android.content.res.Resources

fun Float.pxFromDp(): Float = this * Resources.getSystem().displayMetrics.density

fun Int.pxFromDp(): Int = toFloat().pxFromDp().toInt()
