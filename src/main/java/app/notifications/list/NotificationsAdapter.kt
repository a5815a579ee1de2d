/*
 * Feeds a fixed list of notifications to a RecyclerView. Each position gets a freshly inflated
 * item_notification row. Each holder receives its notification together with the read, action and
 * attachment callbacks.
 */
package app.notifications.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.client.cabinet.R
import app.notifications.holder.NotificationViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Action
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

/**
 * Адаптер уведомлений
 */
internal class NotificationsAdapter(
        private val onNotificationRead: (Notification) -> Unit,
        private val onActionClick: (Action, idNotice: Int, priceId: String, promoId: String, context: Context) -> Unit,
        private val notifications: List<Notification>,
        private val onNmAttachLinkClick: (link: String) -> Unit,
        private var startIndex: Int = 0) : RecyclerView.Adapter<NotificationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val inflatedView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
        // The parent's context is handed to the holder, which uses it for the action list's layout
        // manager.
        return NotificationViewHolder(inflatedView, parent.context)
    }

    override fun getItemCount() = notifications.size

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // startIndex goes unchanged to every position as bind's idNotice argument, while the
        // action buttons take their id from notification.idNotice.
        holder.bind(notifications[position], onNotificationRead, onActionClick, onNmAttachLinkClick, startIndex)
    }
}
