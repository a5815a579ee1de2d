package app.client.cabinet.feature.stats.adapter.holder

import android.view.View
import android.widget.ImageView
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.ui.viewholder.BaseViewHolder

/**
 * A history row that opens and closes: a tap on its header opens or closes its content (the
 * "payload-toggle-item" the history screen sends back), the period chosen elsewhere opens it
 * ("payload-select-item"), and a full bind shows it closed.
 */
abstract class ExpandableStatsHolder<T>(view: View) : BaseViewHolder<T>(view) {

    private val header: View get() = containerView.findViewById(R.id.statsRowHeader)
    private val content: View get() = containerView.findViewById(R.id.statsRowContent)
    private val arrow: ImageView get() = containerView.findViewById(R.id.statsRowArrow)

    /** Shows the item's header texts. */
    protected abstract fun bindHeader(item: T)

    /** Fills the opened content. */
    protected abstract fun bindContent(item: T)

    /**
     * A full bind closes the row; the payloads open it or flip it.
     */
    override fun bind(item: T, payloads: List<Any>) {
        when {
            // Toggle is checked first, so a bind carrying both payloads flips the row instead of
            // opening it.
            TOGGLE in payloads -> setOpen(content.visibility != View.VISIBLE, item)
            SELECT in payloads -> setOpen(true, item)
            else -> {
                bindHeader(item)
                // A reused holder starts closed, so another item's open state does not carry over.
                setOpen(false, item)
            }
        }
    }

    override fun bindClickListener(listener: View.OnClickListener) {
        header.setOnClickListener(listener)
    }

    private fun setOpen(open: Boolean, item: T) {
        // Content is bound only when opening, and before it is shown.
        if (open) bindContent(item)
        content.visibility = if (open) View.VISIBLE else View.GONE
        // The arrow points up while open.
        arrow.rotation = if (open) 180f else 0f
    }

    companion object {
        const val TOGGLE = "payload-toggle-item"
        const val SELECT = "payload-select-item"
    }
}
