/*
 * Declares one method that takes a directory, file name and bytes and returns a File.
 */
package ru.valledex.lkkcomu.model.utils

import java.io.File
import java.io.IOException

interface FileRepository {
    @Throws(IOException::class)
    fun saveFile(directory: File, fileName: String, bytes: ByteArray): File
}
