/*
 * Lists the action buttons of one notification. The adapter holds the actions together with the
 * notice, price and promo ids, and every button click reports these ids. onBindViewHolder reads
 * these fields as they stand when a row binds, so the setters take effect only for rows bound
 * after them.
 */
package app.notifications.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.client.cabinet.R
import app.notifications.holder.ActionViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Action

/**
 * Адаптер кнопок действий для уведомления
 */
class ActionsAdapter(private val onActionClick: (Action, idNotice: Int, priceId: String, promoId: String, context: Context) -> Unit) : RecyclerView.Adapter<ActionViewHolder>() {

    private val actions = arrayListOf<Action>()
    private var noticeId = 0
    private var priceId: String = ""
    private var promoId: String = ""

    fun setActions(actions: List<Action>) {
        // The incoming list is copied, so later changes to the caller's list do not reach the
        // adapter.
        this.actions.clear()
        this.actions.addAll(actions)
    }

    fun setNoticeId(id: Int) {
        noticeId = id
    }

    fun setPriceId(id: String?) {
        // Kotlin's toString on a nullable gives the text "null" for a null id, so priceId, like
        // promoId below, is never a Kotlin null.
        priceId = id.toString()
    }

    fun setPromoId(id: String?) {
        promoId = id.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val inflatedView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_notification_action, parent, false)
        return ActionViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) = holder.bindAction(actions[position], onActionClick, noticeId, priceId, promoId)

    override fun getItemCount(): Int = actions.size
}
