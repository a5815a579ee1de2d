/*
 * Shows the single-provider list of ordered services on top of the shared filter fragment. Once
 * the view is ready, it attaches an adapter to catalogRv and fills it from the view model's
 * ordered-service state, passing item clicks to the view model's openUrl.
 */
package app.catalog.orderedservices

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.catalog.filter.OrderedServicesFragment as OrderedServicesFilterFragment
import ru.valledex.lkkcomu.ui.base.LifecycleMarker
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService

class OrderedServicesFragment :
    OrderedServicesFilterFragment(),
    LifecycleMarker {

    companion object {
        fun newInstance(): OrderedServicesFragment {
            return OrderedServicesFragment()
        }
    }

    override val isMultiProvider: Boolean = false

    /**
     * Resolved through Koin and typed as the base OrderedServicesViewModel.
     */
    override val viewModel: OrderedServicesViewModel by viewModel()

    override val layoutId: Int = R.layout.fragment_ordered_services

    private val adapter: OrderedServiceAdapter = OrderedServiceAdapter { viewModel.openUrl(it) }

    override fun onViewReady() {
        super.onViewReady()
        // view!! requires onViewReady to run only after the fragment's view exists.
        view!!.findViewById<RecyclerView>(R.id.catalogRv).adapter = adapter

        // Observing with viewLifecycleOwner limits updates to the view's lifetime. Null values are
        // ignored, and an empty list clears the adapter instead of setting it.
        viewModel.getOrderedServiceState().observe(viewLifecycleOwner, object : Observer<List<OrderedService>> {
            override fun onChanged(services: List<OrderedService>?) {
                if (services == null) return
                if (services.isNotEmpty()) {
                    adapter.setServices(services)
                } else {
                    adapter.clear()
                }
            }
        })
    }
}
