package app.push.intent

import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

/**
 * Picks the notice a push opened the list for: the first unread notice of the pushed account's
 * service, else its first notice, else none.
 */
class NotificationSelector {

    operator fun get(idService: Int, notifications: List<Notification>): Notification? {
        val ofService = notifications.filter { it.idService == idService }
        // Unread notices are checked first, in list order. The result is null when the service has
        // no notices, as with an empty list.
        return ofService.firstOrNull { !it.prReaded } ?: ofService.firstOrNull()
    }
}
