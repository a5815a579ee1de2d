/*
 * Renders one notification row: header, date, formatted body text, a nested list of action buttons
 * and an optional attachment button. bind fills the views and reports an unread notification
 * through onNotificationRead. It then styles the icon and header by read state and priority, and
 * finally shows the row expanded. setExpanded is the single place that ties body visibility to
 * arrow rotation. toggleExpanded, run by a header tap, picks the next state from the body's
 * current visibility.
 */
package app.notifications.holder

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.cabinet.R
import app.notifications.list.ActionsAdapter
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder
import app.utils.DateFormatter
import app.client.cabinet.utils.view.setFormattedText
import ru.valledex.lkkcomu.utils.extensions.show
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Action
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

/**
 * Вьюхолдер уведомления
 */
internal class NotificationViewHolder(itemView: View, private val context: Context) : SimpleViewHolder<Notification>(itemView) {
    private val view: View? = itemView

    /**
     * Наполнение
     */
    fun bind(notification: Notification, onNotificationRead: (Notification) -> Unit, onActionClick: (Action, idNotice: Int, priceId: String, promoId: String, context: Context) -> Unit,
             onNmAttachLinkClick: (link: String) -> Unit, idNotice: Int) {

        // Header and date are written only when present; a null value leaves the TextView as it
        // already is.
        notification.nmHeader?.let { view?.findViewById<TextView>(R.id.item_notification_header_text)!!.text = notification.nmHeader }

        notification.dtCreate?.let {
            view?.findViewById<TextView>(R.id.item_notification_date_text)!!.text = DateFormatter.formatDate(it)
        }

        view?.findViewById<ConstraintLayout>(R.id.item_notification_header)!!.setOnClickListener { onHeaderClick() }

        // A null nmText hides the body text with GONE rather than leaving it empty, so no blank
        // space remains.
        if (notification.nmText != null) {
            view?.findViewById<TextView>(R.id.item_notification_body_text)!!.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.item_notification_body_text)!!.setFormattedText(notification.nmText)
        } else {
            view?.findViewById<TextView>(R.id.item_notification_body_text)!!.visibility = View.GONE
        }

        // A fresh ActionsAdapter is built on each bind. A null action list hides the list, while
        // an empty one leaves it visible with no rows.
        notification.actions?.let {
            val actionsAdapter = ActionsAdapter(onActionClick)
            actionsAdapter.setActions(it)
            actionsAdapter.setNoticeId(notification.idNotice)
            // A missing addParam or id reaches the adapter as null, which setPriceId and
            // setPromoId turn into the text "null".
            actionsAdapter.setPriceId(notification.addParam?.priceId)
            actionsAdapter.setPromoId(notification.addParam?.promoId)
            view?.findViewById<RecyclerView>(R.id.item_notification_actions_list)!!.layoutManager = LinearLayoutManager(context)
            // Nested scrolling is turned off so the inner action list does not scroll on its own
            // inside the outer list.
            view?.findViewById<RecyclerView>(R.id.item_notification_actions_list)!!.isNestedScrollingEnabled = false
            view?.findViewById<RecyclerView>(R.id.item_notification_actions_list)!!.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.item_notification_actions_list)!!.adapter = actionsAdapter
        } ?: run {
            view?.findViewById<RecyclerView>(R.id.item_notification_actions_list)!!.visibility = View.GONE
        }

        // The attachment button is shown and wired only when a link is present; its click passes
        // that link to onNmAttachLinkClick.
        notification.nmAttachLink?.let { attachLink ->
            view?.findViewById<View>(R.id.nm_attachment_btn)!!.show()
            view?.findViewById<Button>(R.id.nm_attachment_btn)!!.setOnClickListener {
                onAttachClick(onNmAttachLinkClick, attachLink)
            }
        }

        // Only unread notifications are reported, once per bind. bindReadState then reads prReaded
        // from the same object, so the styling reflects whatever state it holds after the callback
        // returns.
        if (!notification.prReaded) {
            onNotificationRead.invoke(notification)
        }

        bindReadState(notification)
        // Every bind starts expanded, with the arrow set to 180 degrees without animation.
        setExpanded(true, animate = false)
    }

    /**
     * Наполнение статуса чтения
     */
    private fun bindReadState(notification: Notification) {

        if (notification.prReaded) {
            bindReadIcon(notification)
        } else {
            bindUnreadState(notification)
        }
    }

    /**
     * Наполнение состояния непрочитанности
     */
    private fun bindUnreadState(notification: Notification) {

        // Unread headers are made bold on top of the current typeface. nnPriority 1 selects the
        // important icon and any other value the regular one.
        view?.findViewById<TextView>(R.id.item_notification_header_text)!!.setTypeface(view?.findViewById<TextView>(R.id.item_notification_header_text)!!.typeface, Typeface.BOLD)

        if (notification.nnPriority == 1) {
            view?.findViewById<AppCompatImageView>(R.id.item_notification_icon)!!.setImageResource(R.drawable.ic_notification_important_unread)
        } else {
            view?.findViewById<AppCompatImageView>(R.id.item_notification_icon)!!.setImageResource(R.drawable.ic_notification_unread)
        }
    }

    /**
     * Наполнение иконки чтения
     */
    private fun bindReadIcon(notification: Notification) {

        // Same priority rule with the read icons; the header typeface is not touched here.
        if (notification.nnPriority == 1) {
            view?.findViewById<AppCompatImageView>(R.id.item_notification_icon)!!.setImageResource(R.drawable.ic_notification_important_read)
        } else {
            view?.findViewById<AppCompatImageView>(R.id.item_notification_icon)!!.setImageResource(R.drawable.ic_notification_read)
        }
    }

    /**
     * Обработка клика по вложению
     */
    private fun onAttachClick(onNmAttachLinkClick: (link: String) -> Unit, attachLink: String) {
        onNmAttachLinkClick.invoke(attachLink)
    }

    /**
     * Обработка клика по хедеру уведомления
     */
    private fun onHeaderClick() {
        toggleExpanded()
    }

    /**
     * Переключение состояния свернутости/развернутости
     */
    private fun toggleExpanded() {

        // Only VISIBLE and GONE are handled; a body left INVISIBLE makes the tap do nothing.
        if (view?.findViewById<LinearLayout>(R.id.item_notification_body)!!.visibility == View.VISIBLE) {
            setExpanded(false, true)
        } else if (view?.findViewById<LinearLayout>(R.id.item_notification_body)!!.visibility == View.GONE) {
            setExpanded(true, true)
        }
    }

    /**
     * Установка состояния свернутости/развернутости
     */
    private fun setExpanded(expanded: Boolean, animate: Boolean) {

        if (expanded) {
            view?.findViewById<LinearLayout>(R.id.item_notification_body)!!.visibility = View.VISIBLE

            if (animate) {
                // Expanded means 180 degrees and collapsed means 360. From the initial 180, a
                // collapse turns the arrow on to 360, and an expand turns it back from 360 to 180.
                view?.findViewById<AppCompatImageView>(R.id.item_notification_arrow)!!.animate().rotation(180F).start()
            } else {
                view?.findViewById<AppCompatImageView>(R.id.item_notification_arrow)!!.rotation = 180F
            }
        } else {
            view?.findViewById<LinearLayout>(R.id.item_notification_body)!!.visibility = View.GONE

            if (animate) {
                view?.findViewById<AppCompatImageView>(R.id.item_notification_arrow)!!.animate().rotation(360F).start()
            } else {
                view?.findViewById<AppCompatImageView>(R.id.item_notification_arrow)!!.rotation = 360F
            }
        }
    }

    init {
        // Marks the holder non-recyclable, so RecyclerView keeps it out of its reuse pool instead
        // of rebinding it for another position.
        setIsRecyclable(false)
    }

    companion object
}
