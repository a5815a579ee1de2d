/*
 * Custom ConstraintLayout that inflates a shared document layout and shows a list of
 * InformationDetailsElement through DetailsInformationAdapter. When the list is empty it shows a
 * no-data label instead.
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
import ru.valledex.lkkomu.tmk.domain.entity.InformationDetailsElement

class DetailsSectionView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating with attach set to true makes recycler and tvNoData children of this view, so
        // setInformation can find them.
        inflateLayout(R.layout.item_payment_document_common, true)
    }

    private fun getDividerItemDecoration(): DividerItemDecoration {
        return DividerItemDecoration(getDrawable(context, R.drawable.divider_default_grey))
    }

    /**
     * Each call looks up both views, sets a new layout manager and adds a divider decoration. An
     * empty list shows tvNoData and attaches no adapter.
     */
    fun setInformation(informationElement: List<InformationDetailsElement>) {
        val recycler: RecyclerView = findViewById(R.id.recycler)
        val tvNoData: TextView = findViewById(R.id.tvNoData)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.addItemDecoration(getDividerItemDecoration())
        if (informationElement.isNotEmpty()) {
            // The adapter is attached first, and setItems then triggers its own refresh.
            val adapter = DetailsInformationAdapter()
            recycler.adapter = adapter
            adapter.setItems(informationElement)
            tvNoData.hide()
        } else {
            tvNoData.show()
        }
    }
}
