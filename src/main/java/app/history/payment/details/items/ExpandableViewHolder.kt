/*
 * Base holder for expandable rows: tapping the title container toggles the inner fields container,
 * and the arrow's rotation follows that container's visibility. The three views are looked up once
 * into non-null fields, so any layout used with this holder must contain those ids.
 */
package app.history.payment.details.items

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.utils.extensions.hide
import app.ui.utils.ext.isVisible
import ru.valledex.lkkcomu.utils.extensions.show
import ru.valledex.lkcomu_tmk.R

abstract class ExpandableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleContainer: ConstraintLayout                            = itemView.findViewById(R.id.titleContainer)
    val innerFieldsContainer: ConstraintLayout                      = itemView.findViewById(R.id.innerFieldsCl)
    val arrowView: ImageView                                        = itemView.findViewById(R.id.arrowIv)

    // Clicking the title expands or collapses the inner fields
    fun setupToggle() {
        titleContainer.setOnClickListener {
            when{
                innerFieldsContainer.isVisible() -> innerFieldsContainer.hide()
                else -> innerFieldsContainer.show()
            }

            // Called after the toggle, so it reads the new state; for example, a shown container
            // becomes hidden and the arrow turns to 0 degrees.
            updateArrow()
        }
    }

    open fun updateArrow() {
        if (innerFieldsContainer.isVisible()) arrowView.rotation = 90F else arrowView.rotation = 0F
    }

}
