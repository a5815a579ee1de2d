/*
 * Renders each ViewLsInfoData entry of a payment history list as a card with a title, a subtitle
 * and a collapsible panel of inner rows. The delegate claims the matching positions, inflates the
 * shared binding and hands binding to the inner view holder. Tapping the title collapses or
 * expands the panel; when the item has no inner fields yet, it passes the item to the constructor
 * callback instead. The arrow icon's rotation follows the panel's visibility after each tap.
 */
package app.history.payment.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.UiNodeFormatter
import ru.valledex.lkkcomu.utils.extensions.hide
import androidx.core.view.isVisible
import app.core.utils.extensions.prepare
import ru.valledex.lkkcomu.utils.extensions.show
import app.meters.view.PaymentsIndicationsCommonBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkkomu.tmk.domain.entity.HistoryTypeListItem
import ru.valledex.lkkomu.tmk.domain.entity.ViewLsInfoData

/**
 * The callback receives the tapped item only when the user tries to expand an item whose
 * innerFields is null; the panel stays hidden in that case.
 */
class PaymentHistoryAdapterDelegate(
    private val onOpenPaymentItem: (HistoryTypeListItem) -> Unit
) : AdapterDelegate<List<HistoryTypeListItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = PaymentsIndicationsCommonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewLsInfoViewHolder(binding)
    }

    /**
     * Only ViewLsInfoData positions are claimed, so the casts of both the holder and the item in
     * onBindViewHolder hold for every position this delegate binds.
     */
    override fun isForViewType(items: List<HistoryTypeListItem>, position: Int): Boolean =
        items[position] is ViewLsInfoData

    /**
     * Payloads are ignored, so every bind redraws the whole card.
     */
    override fun onBindViewHolder(
        items: List<HistoryTypeListItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewLsInfoViewHolder).bind(items[position] as ViewLsInfoData)
    }

    inner class ViewLsInfoViewHolder(private val binding: PaymentsIndicationsCommonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: ViewLsInfoData) {
            // The first spoil node becomes the title and the second the subtitle, each formatted
            // and then passed through prepare().
            data.spoilUiNodes.getOrNull(0)?.let {
                binding.titleTextView.text = UiNodeFormatter.format(itemView.context, it).value.prepare()
            }

            data.spoilUiNodes.getOrNull(1)?.let {
                binding.subtitleTextView.text = UiNodeFormatter.format(itemView.context, it).value.prepare()
            }

            // The panel's starting visibility comes from the item's isOpen flag.
            if (data.isOpen) {
                binding.innerFieldsCl.show()
            } else {
                binding.innerFieldsCl.hide()
            }

            // Collapses an open item; otherwise expands it, or asks for its details when none are loaded yet
            binding.titleContainer.setOnClickListener {
                // The branch is chosen by the panel's current visibility rather than by
                // data.isOpen, so a tap always toggles what is on screen.
                if (binding.innerFieldsCl.isVisible) {
                    binding.innerFieldsCl.hide()
                } else if (data.innerFields == null) {
                    onOpenPaymentItem.invoke(data)
                } else {
                    binding.innerFieldsCl.show()
                }
                // Gives 90 degrees when the panel ended up shown and 0 when it is hidden; after
                // the callback branch the panel is still hidden, so the arrow reads 0.
                updateArrowRotation()
            }

            val innerPayments = data.innerFields
            // Both a null and an empty innerFields list show the helper text in place of the
            // nested rows.
            if (innerPayments.isNullOrEmpty()) {
                binding.helperDataTv.show()
                binding.innerFieldsRecycler.hide()
            } else {
                // A new layout manager and a new ThreeColumnAdapter filled with innerFields are
                // created on every bind.
                binding.innerFieldsRecycler.layoutManager = LinearLayoutManager(itemView.context)
                val threeColumnAdapter = ThreeColumnAdapter()
                threeColumnAdapter.setRows(innerPayments)
                binding.innerFieldsRecycler.adapter = threeColumnAdapter
                binding.innerFieldsRecycler.show()
                binding.helperDataTv.hide()
            }
        }

        private fun updateArrowRotation() {
            binding.arrowIv.rotation = if (binding.innerFieldsCl.isVisible) 90f else 0f
        }
    }
}
