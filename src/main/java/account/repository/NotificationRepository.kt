/*
 * Reads and updates user notifications through LkkApi, passing the current session from
 * SessionProvider with every request. Count queries unwrap the response with
 * BaseResponse.fetchResult() and reduce the list to the first entry's cntNotice. The header query
 * checks isSuccess itself and builds a NotificationsHeader from the first data item. Marking
 * methods return Completable and discard any response value.
 */
package account.repository

import io.reactivex.Completable
import io.reactivex.Single
import app.client.common.domain.SessionProvider
import app.core.rx.flatMapExampleSuccess
import app.base.common.core.repository.notice.LkkRepository
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.domain.exceptions.ExampleException
import ru.valledex.lkkcomu.model.pojo.`in`.NotificationsHeader
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.NotificationCount

class NotificationRepository(private val sessionProvider: SessionProvider, private val lkkApi: LkkApi) : LkkRepository {

/**
 * Only the first entry is read, and an empty list yields 0.
 */
private fun toNoticeCount(list: List<NotificationCount>) = list.firstOrNull()?.cntNotice ?: 0

/**
 * Uses the same first-entry-or-0 rule as toNoticeCount, applied to contract counts.
 */
private fun toContractNoticeCount(list: List<NotificationCount>) = list.firstOrNull()?.cntNotice ?: 0

/**
 * A failed response becomes an ExampleException that carries the response. On success with no data
 * items, isCritical is false and the header title is null.
 */
private fun toNotificationsHeader(notificationResponse: Example): Single<NotificationsHeader> {
    return if (notificationResponse.isSuccess) {
        Single.just(NotificationsHeader().apply {
            isCritical = notificationResponse.data?.firstOrNull()?.isCritical ?: false
            notificationsHeader = notificationResponse.data?.firstOrNull()?.nmTitle
        })
    } else {
        Single.error(ExampleException(notificationResponse))
    }
}

override fun getUnreadCount(idService: Int) = lkkApi.getLsNoticeCount(sessionProvider.session, idService).compose(BaseResponse.fetchResult()).map { toNoticeCount(it) }

override fun getLsNotifications(idService: Int, startDate: String?, endDate: String?): Single<List<Notification>> {
    return lkkApi.getLSNotifications(sessionProvider.session, idService, startDate, endDate).compose(BaseResponse.fetchResult())
}

override fun getContractLegalEntityNotificationsCount(idService: Int?) = lkkApi.getContractNoticeCount(sessionProvider.session, idService).compose(BaseResponse.fetchResult()).map { toContractNoticeCount(it) }

/**
 * Uses flatMap instead of fetchResult, so toNotificationsHeader alone decides success or failure.
 */
override fun loadNotificationHeader(idService: Int?) = lkkApi.getMultiNoteNotificationHeader(sessionProvider.session, idService).flatMap { toNotificationsHeader(it) }

override fun getContractLegalEntityNotifications(idService: Int?, startDate: String?, endDate: String?): Single<List<Notification>> {
    return lkkApi.getContractNotifications(sessionProvider.session, idService, startDate, endDate).compose(BaseResponse.fetchResult())
}

override fun markNoticeRead(idNotice: String): Completable {
    return lkkApi.sendBannerShown(sessionProvider.session, idNotice)
}

/**
 * Goes through markNoticeRead, so a banner is reported via sendBannerShown with idNotice converted
 * to a string.
 */
override fun markBannerShown(notification: Notification): Completable {
    return markNoticeRead(notification.idNotice.toString())
}

/**
 * The argument order differs from the API call, which takes idNotice before kdEventAction.
 * ignoreElement drops the result, so callers see only completion or error.
 */
override fun setNotificationDate(kdEventAction: Int, idNotice: Int): Completable {
    return lkkApi.setNotificationDate(sessionProvider.session, idNotice, kdEventAction).flatMapExampleSuccess().ignoreElement()
}

}
