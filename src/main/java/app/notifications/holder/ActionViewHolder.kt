/*
 * Shows one notification action as a button. Binding puts the action title on the button and
 * installs a click listener. That listener hands the action, the notice id, the price and promo
 * ids and the view's context to a caller-supplied callback.
 */
package app.notifications.holder

import android.content.Context
import android.view.View
import android.widget.Button
import app.client.cabinet.R
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Action

/**
 * Вьюхолдер кнопки действий в уведомлении
 */
class ActionViewHolder(itemView: View) : SimpleViewHolder<Action>(itemView) {
    private val view: View? = itemView

    /**
     * Наполнение
     */
    fun bindAction(action: Action, onActionClick: (Action, idNotice: Int, priceId: String, promoId: String, context: Context) -> Unit, idNotice: Int,
                   notificationAddParamPriceId: String, notificationAddParamPromoId: String) {

        view?.findViewById<Button>(R.id.item_notification_action_btn)!!.text = action.nmTitle

        // The listener captures the values given to this bind call, and each bind replaces it. A
        // click therefore reports the ids from the latest bind, and the context is read from
        // itemView only when the click happens.
        view?.findViewById<Button>(R.id.item_notification_action_btn)!!.setOnClickListener { handleActionClick(onActionClick, action, idNotice, notificationAddParamPriceId, notificationAddParamPromoId) }
    }

    private fun handleActionClick(onActionClick: (Action, idNotice: Int, priceId: String, promoId: String, context: Context) -> Unit, action: Action,
                                  idNotice: Int, notificationAddParamPriceId: String, notificationAddParamPromoId: String) {
        onActionClick.invoke(action, idNotice, notificationAddParamPriceId, notificationAddParamPromoId, itemView.context)
    }
}
