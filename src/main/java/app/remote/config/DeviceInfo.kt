/*
 * Returns the device identifier synchronously as a plain String.
 */
package app.remote.config

interface DeviceInfo {
    fun getDeviceId(): String
}
