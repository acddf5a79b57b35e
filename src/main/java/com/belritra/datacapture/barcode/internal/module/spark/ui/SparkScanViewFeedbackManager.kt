package com.belritra.datacapture.barcode.internal.module.spark.ui

import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.common.feedback.Sound
import com.belritra.datacapture.core.common.feedback.Vibration
import com.belritra.datacapture.core.time.TimeInterval

/// A utility class that lazily creates Feedback objects.
/// `Feedback` is created once and then reused to avoid creating it every time it is needed.
/// This class also handles the `release` of all `Feedback` objects.
@Suppress("DEPRECATION")
class SparkScanViewFeedbackManager {
    /**
     * Each feedback is created on first access; releaseAll touches all four, so any not yet used
     * is created just to be released.
     */
    @get:JvmName("lazyDefaultFeedback")
    private val defaultFeedback: Feedback by lazy { Feedback(null, null) }
    private val tapFeedback: Feedback by lazy {
        // Tap is a 40 ms vibration without sound; long and short add the default sound with 600 ms
        // and 300 ms vibrations.
        val vibration = Vibration().apply { duration = TimeInterval.millis(40) }
        Feedback(vibration)
    }
    private val longFeedback: Feedback by lazy {
        val vibration = Vibration().apply { duration = TimeInterval.millis(600) }
        Feedback(vibration, Sound.defaultSound())
    }
    private val shortFeedback: Feedback by lazy {
        val vibration = Vibration().apply { duration = TimeInterval.millis(300) }
        Feedback(vibration, Sound.defaultSound())
    }

    fun getDefaultFeedback(): Feedback {
        return defaultFeedback
    }

    fun emitTap() = tapFeedback.emit()

    fun emitLong() = longFeedback.emit()

    fun emitShort() = shortFeedback.emit()

    fun releaseAll() {
        tapFeedback.release()
        longFeedback.release()
        shortFeedback.release()
        defaultFeedback.release()
    }
}
