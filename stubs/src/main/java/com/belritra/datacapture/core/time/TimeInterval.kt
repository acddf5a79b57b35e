// Stand-in for the core SDK's time interval.
package com.belritra.datacapture.core.time

data class TimeInterval(val milliseconds: Long) {
    companion object {
        @JvmStatic
        fun millis(milliseconds: Long) = TimeInterval(milliseconds)
    }
}
