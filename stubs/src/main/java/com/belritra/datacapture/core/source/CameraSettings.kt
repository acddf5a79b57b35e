// Stand-in for the camera device's settings.
package com.belritra.datacapture.core.source

enum class VideoResolution { AUTO, FULL_HD }

class CameraSettings {
    var preferredResolution = VideoResolution.AUTO
    private val properties = HashMap<String, Any>()

    fun setProperty(name: String, value: Any) {
        properties[name] = value
    }

    fun getProperty(name: String): Any? = properties[name]
}
