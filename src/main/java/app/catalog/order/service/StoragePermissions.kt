/*
 * Extension on OrderService20Fragment that calls attachFile at once when read-storage and camera
 * permissions are both granted, and otherwise asks for both under request code 5.
 */
package app.catalog.order.service

import android.Manifest
import permissions.dispatcher.PermissionUtils

val REQUEST_CODE = 5
val PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
)

fun OrderService20Fragment.requestStoragePermission() {
    if (PermissionUtils.hasSelfPermissions(activity, *PERMISSIONS)) {
        attachFile()
    } else {
        requestPermissions(PERMISSIONS, REQUEST_CODE)
    }
}
