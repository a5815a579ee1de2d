/*
 * Downloads one file per start request from the question service and saves it into the public
 * Downloads folder, keeping the user informed through notifications. start packs the session, ids,
 * file name and provider code into an intent, and onStartCommand reads them back and runs
 * getCrmGetFile on the io scheduler. A foreground "loading" notification goes up on subscribe. On
 * success the payload is Base64-decoded and written under the given name, then replaced by a
 * "loaded" notification whose tap reaches NotificationService with a FileProvider URI. Each stream
 * ends with stopSelf for its own start id, and onDestroy disposes any still running.
 */
package ru.valledex.lkkcomu.services.download_service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.util.Base64
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.common.resources.CommonResources
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QuestionFile
import ru.valledex.lkkcomu.data.api.service.QuestionService
import app.util.ext.logError
import java.io.File
import java.nio.charset.Charset

class DownloadService : Service() {

    companion object {

        /**
         * Extra keys are private, so callers go through start and the keys and types stay matched
         * with the reads in onStartCommand.
         */
        private const val SESSION_EXTRA = "session_extra"
        private const val ID_SERVICE_EXTRA = "id_service_extra"
        private const val ID_DOC_EXTRA = "id_doc_extra"
        private const val ID_FILE_EXTRA = "id_file_extra"
        private const val FILE_NAME_EXTRA = "file_name_extra"
        private const val KD_PROVIDER_EXTRA = "kd_provider_extra"

        fun start(
            context: Context,
            session: String,
            idService: Long,
            idDoc: Long,
            idFile: Long,
            fileName: String,
            kdProvider: Long
        ) {
            val intent = Intent(context, DownloadService::class.java).apply {
                putExtra(SESSION_EXTRA, session)
                putExtra(ID_SERVICE_EXTRA, idService)
                putExtra(ID_DOC_EXTRA, idDoc)
                putExtra(ID_FILE_EXTRA, idFile)
                putExtra(FILE_NAME_EXTRA, fileName)
                putExtra(KD_PROVIDER_EXTRA, kdProvider)
            }
            context.startService(intent)
        }

        private const val NOTIFICATION_CHANNEL_ID = "download_service_id"
        private const val NOTIFICATION_CHANNEL_NAME = "download_service"
        /**
         * The loading and loaded notifications share this id, so the second replaces the first.
         */
        private const val NOTIFICATION_ID = 62345
    }

    private val questionService: QuestionService by inject()
    private val commonResources: CommonResources by inject()
    /**
     * Holds every download subscription so onDestroy can cancel downloads still in flight.
     */
    private val disposables = CompositeDisposable()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or extras gives empty strings and zero ids instead of failing, and
        // getLong without a default also yields 0 for an absent key.
        val session = intent?.extras?.getString(SESSION_EXTRA, "") ?: ""
        val idService = intent?.extras?.getLong(ID_SERVICE_EXTRA, 0L) ?: 0L
        val idDoc = intent?.extras?.getLong(ID_DOC_EXTRA, 0L) ?: 0L
        val idFile = intent?.extras?.getLong(ID_FILE_EXTRA, 0L) ?: 0L
        val fileName = intent?.extras?.getString(FILE_NAME_EXTRA) ?: ""
        val kdProvider = intent?.extras?.getLong(KD_PROVIDER_EXTRA) ?: 0L

        // doOnSubscribe moves the service to the foreground before the request runs.
        // stopSelf(startId) in doFinally stops the service only if no later start has arrived, so
        // parallel downloads keep it alive until the newest one ends.
        val disposable = questionService.getCrmGetFile(session, idService, idDoc, idFile)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe { showLoadingNotification(fileName, kdProvider) }
            .doFinally { stopSelf(startId) }
            .subscribe({ downloadAndSaveFile(fileName, kdProvider, it) }, ::onDownloadError)

        addDisposable(disposable)

        // With START_REDELIVER_INTENT a service killed before the download ends gets the same
        // extras again, so the download restarts with the same file name and overwrites the earlier
        // file; a finished download stops the service, so it is not redelivered.
        return START_REDELIVER_INTENT
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    private fun showLoadingNotification(
        fileName: String,
        kdProvider: Long
    ) {
        val message = getString(R.string.loading)

        val notification = createNotification(
            title = message,
            fileName = fileName,
            kdProvider = kdProvider,
            intent = null
        )

        startForeground(NOTIFICATION_ID, notification)
    }

    private fun downloadAndSaveFile(fileName: String, kdProvider: Long, response: BaseResponse<List<QuestionFile>>) {
        // Only the first file in the response is used. An empty list makes first() throw, and a
        // null vlFile becomes an empty payload.
        val fileData: String = (response.handleError().blockingGet().first().vlFile ?: "")
        val path = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )
        val decodedFile = Base64.decode(fileData.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
        val file = File(path, fileName)
        // The canonical path must stay strictly inside Downloads: "report.pdf" passes as
        // Downloads/report.pdf, while "../report.pdf" or "a/../../x" resolve outside and are
        // rejected before anything is written.
        if (!file.canonicalPath.startsWith(path.canonicalPath + File.separator)) {
            onDownloadError(IllegalArgumentException("Invalid file name: $fileName"))
            return
        }
        file.writeBytes(decodedFile)
        showCompletedNotification(fileName, file, kdProvider)
    }

    private fun onDownloadError(e: Throwable) {
        // Only the loading notification is removed and the error is logged; the user gets no
        // failure notification.
        stopForeground(true)
        e.logError()
    }

    /**
     * Notification channels exist only from Android O, so older versions use the builder without a
     * channel.
     */
    private fun createNotificationBuilder() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
    } else {
        Notification.Builder(this)
    }

    private fun createNotification(
        title: String,
        fileName: String,
        kdProvider: Long,
        intent: PendingIntent?
    ): Notification {

        val notificationBuilder = createNotificationBuilder()
            .setContentTitle(title)
            .setContentText(fileName)
            .setAutoCancel(true)
            .setSmallIcon(commonResources.getLogoRes(kdProvider.toInt()))

        // Only the completed notification gets a tap action; the loading one passes null.
        intent?.let { notificationBuilder.setContentIntent(it) }

        return notificationBuilder.build()
    }

    /**
     * Runs from onCreate so the channel exists before the first startForeground call.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val name = NOTIFICATION_CHANNEL_NAME
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    private fun showCompletedNotification(fileName: String, file: File, kdProvider: Long) {
        val applicationId = applicationContext.packageName
        // The authority is the package name plus ".provider", so package a.b gives a.b.provider.
        // It must match a FileProvider that covers the Downloads folder, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(
            this,
            "$applicationId.provider",
            file
        )
        Intent(this, NotificationService::class.java).also { intent ->
            intent.putExtra(NotificationService.NOTIFICATION_ID_EXTRA, NOTIFICATION_ID)
            intent.putExtra(NotificationService.URI_EXTRA, uri.toString())
        }.also {
            // Leaving the foreground state first drops the loading notification, so the loaded one
            // is posted as an ordinary notification that stays after the service stops.
            stopForeground(true)
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so a
            // tap carries this file's URI.
            val pendingIntent = PendingIntent.getService(this, 0, it, PendingIntent.FLAG_CANCEL_CURRENT)
            val message = getString(R.string.loaded)
            val notification =
                createNotification(
                    title = message,
                    fileName = fileName,
                    kdProvider = kdProvider,
                    intent = pendingIntent
                )
            NotificationManagerCompat.from(this)
                .notify(NOTIFICATION_ID, notification)
        }
    }
}
