package ru.valledex.lkkcomu.core.domain.notifications

import app.base.common.core.repository.notice.LkkRepository
import app.domain.notifications.NotificationsUpdatesPipeline
import app.presentation.notificationhistory.Period
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification
import ru.valledex.lkkcomu.presentation.screen.accounts.AccountItemType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The notices of an account or a contract: loads them for a period (the last months up to today)
 * and loads them again each time the notices change on the server; marks them read and records
 * the actions taken on them.
 */
class NotificationInteractor(
    private val lkkRepository: LkkRepository,
    private val updatesPipeline: NotificationsUpdatesPipeline
) {

    /**
     * startWith loads once on subscription without waiting for a change. switchMapSingle drops a
     * load still running when a newer change arrives, so only the latest list is emitted. A failed
     * load ends the stream.
     */
    fun getAndObserveNotifications(
        accountItemType: AccountItemType,
        period: Period = Period.EMPTY
    ): Observable<List<Notification>> =
        updatesPipeline.observe()
            .startWith(Unit)
            .switchMapSingle { getNotifications(accountItemType, period) }

    fun getNotifications(accountItemType: AccountItemType, period: Period): Single<List<Notification>> {
        // With no period (EMPTY) the server's own default range is used.
        val startDate = if (period == Period.EMPTY) null else format(monthsAgo(period.months))
        val endDate = if (period == Period.EMPTY) null else format(Date())
        return when (accountItemType) {
            is AccountItemType.AccountItem ->
                lkkRepository.getLsNotifications(accountItemType.account.idService, startDate, endDate)
            is AccountItemType.ContractItem ->
                lkkRepository.getContractLegalEntityNotifications(accountItemType.getIdService(), startDate, endDate)
        }
    }

    fun setNotificationRead(notification: Notification): Completable =
        lkkRepository.markNoticeRead(notification.idNotice.toString())

    /**
     * The repository takes the action code first and the notice id second.
     */
    fun setActionDate(idNotice: Int, kdEventAction: Int): Completable =
        lkkRepository.setNotificationDate(kdEventAction, idNotice)

    /**
     * Uses the device's default time zone, like the end date.
     */
    private fun monthsAgo(months: Int): Date =
        Calendar.getInstance().apply { add(Calendar.MONTH, -months) }.time

    /**
     * Locale.US keeps ASCII digits on any device. A new formatter is made per call because
     * SimpleDateFormat is not thread-safe.
     */
    private fun format(date: Date): String = SimpleDateFormat(DATE_FORMAT, Locale.US).format(date)

    private companion object {
        const val DATE_FORMAT = "yyyy-MM-dd"
    }
}
