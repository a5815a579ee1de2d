/*
 * Adapter for Service20 rows, built on the ListAdapterBase list. Each row is handed to
 * Service20ViewHolder, which receives the click callback when it is created.
 */
package service.catalog.adapters

import android.view.ViewGroup
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.utils.extensions.inflate

class Service20Adapter(private val onServiceClick: (item: Service20) -> Unit) : ListAdapterBase<Service20, Service20ViewHolder>() {

    /**
     * Returns -1 when the service is not among the current items. The match follows Service20's
     * equals.
     */
    fun indexOfService(service: Service20) = items.indexOf(service)

    override fun onBindViewHolder(holder: Service20ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Service20ViewHolder {
        return Service20ViewHolder(parent.inflate(R.layout.item_service_20), onServiceClick)
    }
}
