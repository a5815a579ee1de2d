package r.b.b.questionhistory

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
private const val REQUEST_CODE = 9

/**
 * Downloads right away when write access is held; otherwise asks for it with request code 9 and
 * does not download.
 */
fun QuestionHistoryFragment.requestStoragePermission() {
    if (PermissionUtils.hasSelfPermissions(activity, *PERMISSIONS)) {
        downloadFile()
    } else {
        requestPermissions(PERMISSIONS, REQUEST_CODE)
    }
}
