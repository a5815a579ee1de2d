/*
 * Starts the system document picker for the given MIME types and hands each returned document on
 * as a cached file. Each call registers its own launcher under a fresh key, and the launcher
 * unregisters itself once the result arrives. Each returned URI is copied into cacheDir/picked
 * under its display name, and onPicked receives only the copies that succeeded.
 */
package app.client.core.system.files

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import java.util.UUID

/**
 * Lets the user pick one or more documents of the given types; each picked document is copied into
 * the app's cache (so it can be uploaded as a file) and handed on as a [PickedFile]. Cancelling
 * hands on an empty list.
 */
class FilePicker(
    private val registry: ActivityResultRegistry,
    private val context: Context
) {

    fun pickFiles(mimeTypes: Array<String>, onPicked: (List<PickedFile>) -> Unit) {
        // A random key per call keeps two open pickers from sharing one registry entry.
        val key = "file_picker_" + UUID.randomUUID()
        lateinit var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>
        // lateinit lets the result callback reach its own launcher and unregister it, so each
        // launcher serves exactly one result.
        launcher = registry.register(key, ActivityResultContracts.OpenMultipleDocuments()) { uris ->
            launcher.unregister()
            // A null result becomes an empty list, and documents that cannot be named or opened
            // are skipped.
            onPicked(uris.orEmpty().mapNotNull { copy(it) })
        }
        launcher.launch(mimeTypes)
    }

    private fun copy(uri: Uri): PickedFile? {
        // The provider's display name is tried first, then the URI's last path segment. A document
        // with neither is skipped.
        val name = displayName(uri) ?: uri.lastPathSegment ?: return null
        // Only the last path part is kept, so "a/b.pdf" is written as "b.pdf". An empty name, "."
        // or ".." gets a random UUID name instead. Two documents with the same name overwrite each
        // other in the folder.
        val fileName = File(name).name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: UUID.randomUUID().toString()
        val target = File(File(context.cacheDir, "picked").apply { mkdirs() }, fileName)
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        // The PickedFile keeps the original display name along with the cached file and the copied
        // length.
        return PickedFile(target, name, target.length())
    }

    /**
     * Returns null when the query gives no cursor or an empty one.
     */
    private fun displayName(uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }

    companion object {
        /** Images and documents (PDF, Word, Excel, text). */
        val defaultMimeTypes = arrayOf(
            "image/*", "application/pdf", "application/msword", "text/plain",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        )

        /** The types the older ask-question screen lets the user pick (the name it calls). */
        fun permissions() = defaultMimeTypes
    }
}
