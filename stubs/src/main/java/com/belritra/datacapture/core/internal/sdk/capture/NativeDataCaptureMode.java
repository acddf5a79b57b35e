// Stand-in for the native engine's capture mode: gets the frames while enabled.
package com.belritra.datacapture.core.internal.sdk.capture;

import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData;

public abstract class NativeDataCaptureMode {
    private volatile boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void processFrame(NativeFrameData frame);
}
