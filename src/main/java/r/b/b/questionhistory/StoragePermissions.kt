package r.b.b.questionhistory

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
private const val REQUEST_CODE = 9

/** Downloads once the write access asked for with request code 9 is granted; denial does nothing. */
fun QuestionHistoryFragment.onPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == REQUEST_CODE && PermissionUtils.verifyPermissions(*grantResults)) downloadFile()
}

/**
 * Downloads right away when write access is held; otherwise asks for it with request code 9 and
 * downloads from [onPermissionsResult].
 */
fun QuestionHistoryFragment.requestStoragePermission() {
    if (PermissionUtils.hasSelfPermissions(activity, *PERMISSIONS)) {
        downloadFile()
    } else {
        requestPermissions(PERMISSIONS, REQUEST_CODE)
    }
}
