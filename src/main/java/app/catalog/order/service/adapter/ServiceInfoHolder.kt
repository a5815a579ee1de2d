/*
 * Binds one service request into a recycler item: the request number, an optional details icon,
 * the title and a nested list of contracts. bindVlData stores the item in vlData before anything
 * else. The nested DogovorInfoAdapter reports payment taps through serviceInfoCallback, which
 * pairs the tapped contract with vlData as read at tap time. The nested adapter is created lazily
 * once per holder and refilled on each bind.
 */
package app.catalog.order.service.adapter

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.R
import app.utils.ext.setVisible
import ru.valledex.lkkcomu.utils.extensions.show

import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

/**
 * Вьюхолдер заявки на услугу. В этом айтеме отображается номер заявки, контактные данные
 * и список договоров по заявке.
 */
internal open class ServiceInfoHolder(
    view: View,
    private val onPaymentClick: (VlData, DogovorInfo) -> Unit,
    private val onBillPrintClick: (Long) -> Unit)
    : RecyclerView.ViewHolder(view) {

    /**
     * Assigned at the start of bindVlData, and read later by serviceInfoCallback when a payment is
     * tapped; the holder must be bound before any such tap.
     */
    lateinit var vlData: VlData

    /**
     * One adapter instance per holder, kept across recycling; only its items change between binds.
     */
    private val adapter = lazy {
        DogovorInfoAdapter(
            ::serviceInfoCallback,
            onBillPrintClick
        )
    }

    private fun serviceInfoCallback(info: DogovorInfo) {
        onPaymentClick(vlData, info)
    }

    internal fun bindVlData(item: VlData) {
        vlData = item
        with(itemView) {
            // A null nnRequest is formatted as an empty string.
            findViewById<TextView>(R.id.order_service_request_number).text = context.getString(R.string.order_request_number, item.nnRequest ?: "")
            bindDetailsButton(item)
            bindTitle(item)
            setupServiceList(item)
        }
    }

    /**
     * Заполняем список договоров
     */
    private fun setupServiceList(data: VlData) {
        itemView.findViewById<RecyclerView>(R.id.order_service_recycler).apply {
            // A new LinearLayoutManager is assigned on every bind, while the adapter instance
            // stays the same.
            val linearLayoutManager = LinearLayoutManager(itemView.context)
            layoutManager = linearLayoutManager
            adapter = this@ServiceInfoHolder.adapter.value
        }
        // The full refresh after setItems makes the nested list show this request's contracts.
        adapter.value.setItems(data.dogovorInfo)
        adapter.value.notifyDataSetChanged()
    }

    /**
     * Open so that subclasses can change the title; the base version only makes
     * order_success_title visible.
     */
    protected open fun bindTitle(item: VlData) {
        itemView.findViewById<TextView>(R.id.order_success_title).show()
    }

    /**
     * Заполняем кнопку просмотра информации
     */
    private fun bindDetailsButton(data: VlData) {
        // True when at least one of the last, first or middle name is non-null. An empty string
        // counts as present.
        val isFamilyContainsData = !(
            data.nmLast == null &&
                data.nmFirst == null &&
                data.nmMiddle == null)

        itemView.findViewById<AppCompatImageView>(R.id.order_service_info_details).apply {
            // The icon is visible, and the click listener is set, only when there are name parts.
            setVisible(isFamilyContainsData)
            if (isFamilyContainsData) {
                setOnClickListener { onServiceInfoClick(data, it) }
            }
        }
    }

    private fun onServiceInfoClick(data: VlData, v: View) = showServiceInfo(data)

    private fun showServiceInfo(data: VlData) {
        with(StringBuilder()) {
            // Each non-null name part adds a labelled line. The middle name has no trailing
            // newline, because every following section starts with its own.
            data.nmLast?.let { last -> append(itemView.context.getString(R.string.last_name_label) + ": " + last + "\n") }
            data.nmFirst?.let { first -> append(itemView.context.getString(R.string.first_name_label) + ": " + first + "\n") }
            data.nmMiddle?.let { middle -> append(itemView.context.getString(R.string.middle_name_label) + ": " + middle) }

            // The first phone gets the label, and each further phone follows after a comma on its
            // own line. For example, phones [a, b] give a labelled a, then "," and b on the next
            // line. A null or empty list adds nothing.
            data.nmFeedbackPhone?.firstOrNull()?.let { phone ->
                append("\n" + itemView.context.getString(R.string.feedback_phone_label) + ": " + phone)
            }
            data.nmFeedbackPhone?.let { phones ->
                for (i in 1 until phones.size) {
                    append(",\n" + phones[i])
                }
            }

            data.nmFeedbackEmail?.firstOrNull()?.let { email ->
                append("\n" + itemView.context.getString(R.string.feedback_email_label) + ": " + email)
            }

            // Emails follow the same rule as phones: only the first carries the label.
            data.nmFeedbackEmail?.let { emails ->
                for (i in 1 until emails.size) {
                    append(",\n" + emails[i])
                }
            }

            // The dialog has an empty title and a single OK button that dismisses it.
            AlertDialog.Builder(itemView.context)
                .setMessage(toString())
                .setTitle("")
                .setPositiveButton(R.string.dialog_ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }
}
