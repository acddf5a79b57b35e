// Stand-in for the vibrator and the speaker: a feedback keeps what it was told (emitted, how
// often, released) and plays nothing; every emission is also logged in [Feedback.emitted].
package com.belritra.datacapture.core.common.feedback

import com.belritra.datacapture.core.time.TimeInterval

class Vibration {
    var duration: TimeInterval = TimeInterval.millis(300)
}

class Sound private constructor() {
    companion object {
        @JvmStatic
        fun defaultSound() = Sound()
    }
}

class Feedback @JvmOverloads constructor(val vibration: Vibration?, val sound: Sound? = null) {
    var emitCount = 0
        private set
    var released = false
        private set
    var soundLoaded = false

    fun emit() {
        emitCount++
        emitted.add(this)
    }

    fun release() {
        released = true
    }

    companion object {
        val emitted: MutableList<Feedback> = java.util.Collections.synchronizedList(mutableListOf())
    }
}
