/*
 * Handles a tap on the download notification: it dismisses that notification, opens the file URI
 * in an app that can view its type, and then stops itself.
 */
package ru.valledex.lkkcomu.services.download_service

import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import ru.valledex.lkkcomu.R
import app.Logger

class NotificationService : Service() {

    companion object {
        const val NOTIFICATION_ID_EXTRA = "notification_id_extra"
        const val URI_EXTRA = "uri_extra"
    }

    override fun onBind(intent: Intent?): Nothing? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The fallback equals DownloadService's notification id, but it applies only when the
        // intent or extras are null, because getInt returns 0 for a missing key.
        val notificationIdExtra = intent?.extras?.getInt(NOTIFICATION_ID_EXTRA) ?: 62345
        val uriExtra = intent?.extras?.getString(URI_EXTRA) ?: ""
        val uri = Uri.parse(uriExtra)

        NotificationManagerCompat.from(this).cancel(notificationIdExtra)

        // Опредение типа файла для открытия подходящим приложением
        var fileExt = ""
        try {
            // The extension comes from the end of the URI string, so a URI ending in report.pdf
            // gives pdf.
            fileExt = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            val mimeTypeFile = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt)
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mimeTypeFile)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(this)
            }
        } catch (err: Exception) {
            // When no installed app can view the type, a toast names the extension; other errors
            // are only logged.
            when (err) {
                is ActivityNotFoundException ->
                    Toast.makeText(
                        this,
                        getString(R.string.fileOpenError, fileExt),
                        Toast.LENGTH_SHORT
                    ).show()
                else -> Logger.log(err)
            }
        }

        stopSelf(startId)
        return super.onStartCommand(intent, flags, startId)
    }
}
