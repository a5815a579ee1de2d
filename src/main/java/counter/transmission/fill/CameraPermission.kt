package counter.transmission.fill

import android.Manifest
import permissions.dispatcher.PermissionUtils

internal const val cameraRequestCode = 0x00
internal val cameraPermissions = arrayOf(
    Manifest.permission.CAMERA
)

// Switches the torch when the camera permission is already granted, otherwise asks for it.
internal fun CounterFillFragment.requestCameraPermission() {
    // With the permission granted the torch is toggled at once; otherwise the request uses
    // cameraRequestCode, which the result handling must match.
    if (PermissionUtils.hasSelfPermissions(activity, *cameraPermissions)) {
        disableTorch()
    } else {
        requestPermissions(cameraPermissions, cameraRequestCode)
    }
}
