package app.base.common.core.repository.notice

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.NotificationsHeader
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

/**
 * The notices of a personal account or a contract: their unread count, the list, the header of
 * several unread ones, and marking them read or acted on.
 */
interface LkkRepository {

    /**
     * Takes a non-null id, while the contract variants below accept a null one.
     */
    fun getUnreadCount(idService: Int): Single<Int>

    /**
     * Both dates may be null; the meaning of a null bound is left to the implementation.
     */
    fun getLsNotifications(idService: Int, startDate: String?, endDate: String?): Single<List<Notification>>

    fun getContractLegalEntityNotificationsCount(idService: Int?): Single<Int>

    fun loadNotificationHeader(idService: Int?): Single<NotificationsHeader>

    fun getContractLegalEntityNotifications(idService: Int?, startDate: String?, endDate: String?): Single<List<Notification>>

    /**
     * A notice id is passed as a String here but as an Int to setNotificationDate.
     */
    fun markNoticeRead(idNotice: String): Completable

    fun markBannerShown(notification: Notification): Completable

    fun setNotificationDate(kdEventAction: Int, idNotice: Int): Completable
}
