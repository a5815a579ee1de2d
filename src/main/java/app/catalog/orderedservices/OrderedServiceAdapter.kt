/*
 * Shows a list of ordered services as cards, each with a collapsible detail panel and an optional
 * pay button. The owner fills the adapter with setServices or empties it with clear. Each bind
 * fills the card's fields, builds a nested list of label/value rows and wires the click handlers.
 * Tapping a card opens or closes its panel, and the panel's state changes turn the arrow icon.
 * Tapping pay hands the service's payment link to the callback the adapter was built with.
 */
package app.catalog.orderedservices

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import ru.valledex.lkkcomu.utils.extensions.hide
import ru.valledex.lkkcomu.utils.extensions.inflate
import ru.valledex.lkkcomu.utils.extensions.show
import net.cachapa.expandablelayout.ExpandableLayout
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService
import service.catalog.adapters.PropertyAdapter

class OrderedServiceAdapter(private val onPaymentClick: (paymentLink: String) -> Unit) : RecyclerView.Adapter<OrderedServiceAdapter.OrderedServiceViewHolder>() {
    /**
     * Owned by the adapter and changed only by setServices and clear, so the caller's list is
     * never kept or changed.
     */
    private val services = mutableListOf<OrderedService>()

    /**
     * Clears first and then adds, so the new list replaces the old one. Passing an empty list has
     * the same effect as clear(). notifyDataSetChanged redraws every row, because no per-item diff
     * is computed.
     */
    fun setServices(orderedService: List<OrderedService>) {
        this.services.clear()
        this.services.addAll(orderedService)
        notifyDataSetChanged()
    }

    fun clear() {
        this.services.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = services.size

    override fun onBindViewHolder(holder: OrderedServiceViewHolder, position: Int) {
        holder.bind(services[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderedServiceViewHolder {
        return OrderedServiceViewHolder(
                parent.inflate(R.layout.catalog_ordered_service_item)
        )
    }

    inner class OrderedServiceViewHolder(private val root: View) : RecyclerView.ViewHolder(root) {
        /**
         * Built once per holder and reused across binds. With one target value, each start()
         * animates from the icon's current rotation to that value.
         */
        private val rotationAnimator: ObjectAnimator =
                ObjectAnimator.ofFloat(root.findViewById<ImageView>(R.id.ordered_service_expand_icon), "rotation", 270f).apply {
                    interpolator = AccelerateInterpolator()
                }

        private fun onHeaderClick(v: View) {
            // Toggling only starts the panel animation; the arrow turns later, in
            // onExpansionChanged, as the layout reports its state.
            itemView.findViewById<ExpandableLayout>(R.id.ordered_service_collapsed).toggle()
        }

        private fun onExpansionChanged(fraction: Float, state: Int) {
            // State 0 turns the arrow back to 270 degrees and state 3 turns it to 360. Every other
            // state leaves the arrow where it is.
            when (state) {
                0 -> {
                    rotationAnimator.setFloatValues(270F)
                    rotationAnimator.start()
                }
                3 -> {
                    rotationAnimator.setFloatValues(360F)
                    rotationAnimator.start()
                }
            }
        }

        private fun onPayClick(service: OrderedService, v: View) {
            this@OrderedServiceAdapter.onPaymentClick(service.paymentLink)
        }

        fun bind(service: OrderedService) {
            itemView.findViewById<TextView>(R.id.ordered_service_title).text = service.title
            // Formats with two decimals in the default locale, so 1234.5 shows as "1234.50 ₽"
            // where the locale uses a dot.
            itemView.findViewById<TextView>(R.id.ordered_services_price).text = String.format("%.2f ₽", service.price)
            itemView.findViewById<TextView>(R.id.ordered_services_status).text = service.status
            // A new layout manager and PropertyAdapter are made on every bind. Each of the seven
            // rows pairs a fixed label with a value from the service.
            itemView.findViewById<RecyclerView>(R.id.ordered_services_collapsed_details).apply {
                layoutManager = LinearLayoutManager(itemView.context)
                adapter = PropertyAdapter(listOf(
                        "Номер лицевого счета" to "№${service.accountNumber}",
                        "Номер заявки" to "№${service.bidNumber}",
                        "Номер квитанции" to "№${service.billNumber}",
                        "Дата" to service.formattedDate,
                        "Заказанная услуга" to service.title,
                        "Стоимость" to String.format("%.2f ₽", service.price),
                        "Статус" to service.status
                ))
            }

            // Listeners are set again on every bind, so a recycled holder drops the handlers from
            // its previous item.
            itemView.setOnClickListener(this@OrderedServiceViewHolder::onHeaderClick)
            itemView.findViewById<ExpandableLayout>(R.id.ordered_service_collapsed).setOnExpansionUpdateListener(this@OrderedServiceViewHolder::onExpansionChanged)

            // The pay listener is set only when prPay is true. Otherwise the button is hidden, and
            // any listener left from an earlier bind is never reachable.
            if (service.prPay) {
                itemView.findViewById<Button>(R.id.item_ordered_service_pay).show()
                itemView.findViewById<Button>(R.id.item_ordered_service_pay).setOnClickListener{onPayClick(service, it)}
            } else
                itemView.findViewById<Button>(R.id.item_ordered_service_pay).hide()
        }
    }
}
