package app.client.core.system.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.util.UUID

/**
 * Asks the user for one runtime permission (unless it is already granted) and hands on whether
 * it is granted.
 */
class PermissionRequester(
    private val registry: ActivityResultRegistry,
    private val context: Context
) {

    /**
     * An already granted permission answers true at once without showing a dialog; otherwise a
     * one-off launcher asks and reports the user's answer.
     */
    fun request(permission: String, onResult: (Boolean) -> Unit) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            onResult(true)
            return
        }
        // lateinit lets the callback refer to the launcher it is created with, so it can
        // unregister itself.
        lateinit var launcher: ActivityResultLauncher<String>
        // A random key keeps overlapping requests from sharing one registry entry.
        launcher = registry.register("permission_" + UUID.randomUUID(), ActivityResultContracts.RequestPermission()) { granted ->
            launcher.unregister()
            onResult(granted)
        }
        launcher.launch(permission)
    }
}
