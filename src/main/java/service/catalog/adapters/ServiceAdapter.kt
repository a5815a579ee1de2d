/*
 * Adapter for Service rows, built on the ListAdapterBase list. It uses ServiceViewHolder, so each
 * row gets the expandable description card, and it passes the click callback for the row's action
 * button.
 */
package service.catalog.adapters

import android.view.ViewGroup
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.catalog.Service
import ru.valledex.lkkcomu.utils.extensions.inflate

class ServiceAdapter(private val onServiceClick: (item: Service) -> Unit) : ListAdapterBase<Service, ServiceViewHolder>() {

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        return ServiceViewHolder(parent.inflate(R.layout.item_full_service), onServiceClick)
    }
}
