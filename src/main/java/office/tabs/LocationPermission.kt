/*
 * Starts the fine location permission check and routes its result, calling the fragment's grant
 * hook once the permission is held.
 */
package office.tabs

import android.Manifest
import permissions.dispatcher.PermissionUtils

val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

val REQUEST_LOCATION = 4

fun OfficeTabsFragment.onPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // Results carrying any other request code are ignored.
        REQUEST_LOCATION -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            onLocationPermissionGranted()
        }
    }
}

fun OfficeTabsFragment.requestLocationPermission() {
    if (PermissionUtils.hasSelfPermissions(activity, *LOCATION_PERMISSIONS)) {
        onLocationPermissionGranted()
    } else {
        requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION)
    }
}
