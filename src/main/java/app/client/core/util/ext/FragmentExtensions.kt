/*
 * Fragment shortcuts to a system service and to a permission check, both resolved through the
 * fragment's context, so the fragment must be attached.
 */
package app.client.core.util.ext

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.getSystemService(name: String): Any = requireContext().getSystemService(name)

fun Fragment.permissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
