/*
 * Wraps a native Spark Scan barcode mode and forwards its events to app listeners. Construction
 * first builds the proxy adapter, then installs the default success feedback on the native mode,
 * then registers one native listener. That native listener holds the mode only through a weak
 * reference, so the native side does not keep the mode alive. Each native scan or session update
 * reaches every listener in the listener set. Enabled state and native handles are delegated to
 * the proxy adapter.
 */
package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.spark.feedback.SparkScanFeedback
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScan
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.DataCaptureMode
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.core.internal.sdk.capture.NativeFeedback
import com.belritra.datacapture.core.internal.sdk.extensions.andThen
import com.belritra.datacapture.core.internal.sdk.extensions.loadSoundResource
import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.core.source.VideoResolution
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

/**
 * SparkScan is a [DataCaptureMode] for barcode scanning.
 */
class SparkScan(
    impl: NativeSparkScan
) : DataCaptureMode, SparkScanProxy {

    /**
     * This must stay declared before feedback, because initialisers run in declaration order and
     * the feedback initialiser calls _impl(), which reads this adapter.
     */
    private val proxyAdapter = SparkScanProxyAdapter(impl)

    /**
     * Sets the feedback that should be emitted in case a barcode is scanned.
     */
    var feedback: SparkScanFeedback = SparkScanFeedback.defaultFeedback().also { setNativeFeedback(it) }
        set(value) {
            // The stored field and the native side are updated together, so the getter always
            // returns the feedback the native mode emits.
            field = value
            setNativeFeedback(value)
        }

    /**
     * The copy-on-write set lets a dispatch loop iterate over a snapshot, so a listener added or
     * removed during a callback does not disturb the loop in progress.
     */
    private val listeners = CopyOnWriteArraySet<SparkScanListener>()
    private var dataCaptureContext: DataCaptureContext? = null
    /**
     * A lambda is passed instead of the current impl.session value, so the session is read from
     * impl whenever the lambda runs.
     */
    private val session = SparkScanSession { impl.session }

    /**
     * The init block runs after the fields above it, so listeners already exists when events can
     * arrive.
     */
    init {
        // Native events are forwarded through a listener that only weakly references this mode.
        _impl().addListenerAsync(SparkScanListenerReversedAdapter(WeakOwnerListener(this), this))
    }

    /**
     * Creates a new [SparkScan] with a [SparkScanSettings] object.
     *
     * @param context the context the native mode is created for.
     * @param settings the settings this mode should use.
     */
    private constructor(
        context: DataCaptureContext?,
        settings: SparkScanSettings
    ) : this(NativeSparkScan.create(context?._impl(), settings._impl()))

    /**
     * Each call installs a new native feedback object that captures the given feedback, so a later
     * assignment replaces the earlier callbacks.
     */
    private fun setNativeFeedback(feedback: SparkScanFeedback) {
        _impl().setSuccessFeedback(object : NativeFeedback() {

            override fun emit() {
                feedback.onScannedSuccessfully()
            }

            override fun onLoadResources() {
                // The success sound is loaded when the native side asks for its resources and
                // released again on the free call below.
                feedback.success.loadSoundResource()
            }

            override fun onFreeResources() {
                feedback.success.release()
            }
        })
    }

    override fun getDataCaptureContext(): DataCaptureContext? = this.dataCaptureContext

    fun _session(): SparkScanSession = session

    override fun _setDataCaptureContext(dataCaptureContext: DataCaptureContext?) {
        this.dataCaptureContext = dataCaptureContext
    }

    /**
     * @param listener The listener to add.
     */
    fun addListener(listener: SparkScanListener) {
        // Set.add returns false for a listener that is already present, so onObservationStarted
        // fires once per distinct listener.
        if (listeners.add(listener)) {
            listener.onObservationStarted(this)
        }
    }

    /**
     * Updates the settings of the Spark Scan mode asynchronously.
     *
     * @param whenDone runs when the settings have been applied
     */
    @JvmOverloads
    fun applySettings(
        settings: SparkScanSettings,
        whenDone: Runnable? = null
    ) {
        // The native apply is asynchronous, and whenDone is chained to run after it completes, as
        // the doc states.
        _impl().applySettingsWrapped(settings._impl())
            .andThen(whenDone)
    }

    fun getSparkScanLicenseInfo(): SparkScanLicenseInfo? {
        // A null native license info yields null here rather than an empty wrapper.
        return _impl().getSparkScanLicenseInfo()?.let { SparkScanLicenseInfo(it) }
    }

    /**
     * @param listener The listener to remove.
     */
    fun removeListener(listener: SparkScanListener) {
        // Removing a listener that was never added is a silent no-op and sends no stop callback.
        if (listeners.remove(listener)) {
            listener.onObservationStopped(this)
        }
    }

    @ProxyFunction(property = "isEnabled")
    override fun isEnabled(): Boolean = proxyAdapter.isEnabled()

    @ProxyFunction(property = "isEnabled")
    override fun setEnabled(enabled: Boolean) = proxyAdapter.setEnabled(enabled)

    @NativeImpl
    override fun _dataCaptureModeImpl(): NativeDataCaptureMode = proxyAdapter._dataCaptureModeImpl()

    @NativeImpl
    override fun _impl(): NativeSparkScan = proxyAdapter._impl()

    companion object {

        /**
         * Creates a SparkScan instance and adds it to the given [DataCaptureContext], if any.
         */
        @JvmStatic
        fun forDataCaptureContext(
            dataCaptureContext: DataCaptureContext?,
            settings: SparkScanSettings
        ): SparkScan {
            // With a null context, the native mode is created without one and is not added to any
            // context.
            return SparkScan(dataCaptureContext, settings).also {
                dataCaptureContext?.addMode(it)
            }
        }

        /**
         * Returns the recommended camera settings for this mode.
         *
         * @return The recommended camera settings.
         */
        @JvmStatic
        fun createRecommendedCameraSettings(): CameraSettings {
            return CameraSettings().apply {
                preferredResolution = VideoResolution.FULL_HD
                setProperty("exposureTargetBias", -1.0)
                setProperty("stage1StandbyDuration", 5f)
            }
        }
    }

    /**
     * This class holds its owner only weakly, so it works as a relay from the native listener to
     * the owner's listener set.
     */
    private class WeakOwnerListener(owner: SparkScan) : SparkScanListener {

        private val ownerRef = WeakReference(owner)

        @ProxyFunction
        override fun onObservationStarted(sparkScan: SparkScan) {
            // These only call the interface's empty default methods.
            super.onObservationStarted(sparkScan)
        }

        @ProxyFunction
        override fun onObservationStopped(sparkScan: SparkScan) {
            super.onObservationStopped(sparkScan)
        }

        override fun onSessionUpdated(
            sparkScan: SparkScan,
            session: SparkScanSession,
            data: FrameData
        ) {
            // Once the owner has been garbage-collected, get() returns null and the event is
            // dropped.
            ownerRef.get()?.listeners?.forEach {
                it.onSessionUpdated(sparkScan, session, data)
            }
        }

        override fun onBarcodeScanned(
            sparkScan: SparkScan,
            session: SparkScanSession,
            data: FrameData
        ) {
            ownerRef.get()?.listeners?.forEach {
                it.onBarcodeScanned(sparkScan, session, data)
            }
        }
    }
}
