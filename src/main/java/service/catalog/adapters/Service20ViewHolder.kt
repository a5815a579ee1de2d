/*
 * Binds one Service20 row. It hands the whole item to the header component and sets the action
 * button to report this service.
 */
package service.catalog.adapters

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.presentation.screen.catalog.filter.adapters.Service20HeaderComponent

class Service20ViewHolder(view: View, private val onServiceClick: (item: Service20) -> Unit)
    : RecyclerView.ViewHolder(view) {

    fun bind(service: Service20) {
        itemView.findViewById<Service20HeaderComponent>(R.id.serviceComponent).bindService(service)
        // The listener is set again on every bind, so a recycled holder reports its current item.
        itemView.findViewById<Button>(R.id.btn_item_action).setOnClickListener { onServiceClick(service) }
    }
}
