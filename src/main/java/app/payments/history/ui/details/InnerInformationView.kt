/*
 * Custom ConstraintLayout that inflates the shared document layout and shows a list of
 * InformationInnerElement through InnerInformationAdapter. An empty list shows the no-data label
 * instead of rows.
 */
package app.payments.history.ui.details

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.utils.extensions.getDrawable
import ru.valledex.lkkcomu.utils.extensions.hide
import app.core.utils.extensions.inflateLayout
import ru.valledex.lkkcomu.utils.extensions.show
import app.ui.sites.DividerItemDecoration
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.domain.entity.InformationInnerElement

class InnerInformationView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Attaching the inflated layout to this view lets setInformation find recycler and
        // tvNoData with findViewById.
        inflateLayout(R.layout.item_payment_document_common, true)
    }

    private fun getDividerItemDecoration(): DividerItemDecoration {
        return DividerItemDecoration(getDrawable(context, R.drawable.divider_default_grey))
    }

    /**
     * Each call looks up both views, sets a new layout manager and adds a divider decoration. For
     * an empty list it shows tvNoData and attaches no adapter.
     */
    fun setInformation(informationElement: List<InformationInnerElement>) {
        val recycler: RecyclerView = findViewById(R.id.recycler)
        val tvNoData: TextView = findViewById(R.id.tvNoData)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.addItemDecoration(getDividerItemDecoration())
        if (informationElement.isNotEmpty()) {
            // setItems runs after the adapter is attached, so its notifyDataSetChanged refreshes
            // the list already on screen.
            val adapter = InnerInformationAdapter()
            recycler.adapter = adapter
            adapter.setItems(informationElement)
            tvNoData.hide()
        } else {
            tvNoData.show()
        }
    }
}
