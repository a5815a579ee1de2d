package app.client.core.system.files

import java.io.File

/** A file the user picked to attach: a copy in the app's cache, its display name and size in bytes. */
data class PickedFile(
    val file: File,
    val name: String,
    val size: Long
)
