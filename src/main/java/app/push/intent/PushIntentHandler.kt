/*
 * Copies numeric push-notification extras from an Intent into the push parameters held by the
 * account repository, then reports the notice as read. handle loads the stored parameters,
 * overwrites each field whose extra is present, writes them back, and, when idNotice is set,
 * starts markNoticeRead on the IO scheduler without observing its result.
 */
package app.push.intent

import android.content.Intent
import app.auth.AccountRepository
import app.Logger
import app.base.common.core.repository.notice.LkkRepository
import io.reactivex.schedulers.Schedulers

/**
 * Обработчик интентов с параметрами пуш-уведомления
 *
 * @property repo репозиторий
 * @property notificationRepo репозиторий уведомлений
 */
class PushIntentHandler(
    private val repo: AccountRepository,
    private val notificationRepo: LkkRepository
) : IntentHandler {

    override fun handle(intent: Intent) {
        val params = repo.getPushNotificationParams()

        // One try covers all four parses, so a non-numeric extra skips the later ones while
        // earlier assignments remain and are still saved.
        try {
            if (intent.getStringExtra("id_notice") != null) {
                params.idNotice = (intent.getStringExtra("id_notice") ?: "0").toInt()
            }
            if (intent.getStringExtra("id_service") != null) {
                params.idService = (intent.getStringExtra("id_service") ?: "0").toInt()
            }
            if (intent.getStringExtra("kd_notice_display_type") != null) {
                params.kdNoticeDisplayType =
                    (intent.getStringExtra("kd_notice_display_type") ?: "0").toInt()
            }
            if (intent.getStringExtra("kd_provider") != null) {
                params.kdProvider = (intent.getStringExtra("kd_provider") ?: "0").toInt()
            }
        } catch (e: NumberFormatException) {
            Logger.error(e)
        }

        // Saved first because the check below reads the parameters back from the repository.
        repo.savePushNotificationParams(params)

        if (repo.getPushNotificationParams().idNotice != null) {
            notificationRepo.markNoticeRead(params.idNotice.toString())
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }
}
