/*
 * Shows a category's catalog 2.0 services in a vertical list and its promotions in a horizontal
 * strip, both fed by ServicesCatalogViewModel through LiveData. The view model is built from the
 * fragment arguments: newInstance writes the filter fields, the category and two focus ids, and
 * the viewModel block rebuilds a FilterServices from them. Taps on a service, a promotion, the
 * toolbar back arrow and the promo code button go straight to the view model. The fragment itself
 * renders the loading state, both lists, the focus scroll and errors.
 */
package app.catalog.services2

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.ui.base.BaseFragment
import service.catalog.adapters.PromoAdapter
import service.catalog.adapters.Service20Adapter

/**
 * The services of a catalog 2.0 category with the promotions above them; a service opens its
 * order, a promotion its details, and the button the promo code entry. A notification may name
 * the service (its price-list row) or the promotion to scroll to.
 */
class CatalogService20Fragment : BaseFragment() {

    /**
     * This block runs on the first read of viewModel, which happens in onViewCreated, so the
     * arguments must already be set by then.
     */
    private val viewModel: ServicesCatalogViewModel by viewModel {
        val args = requireArguments()
        // -1 marks an absent Long. newInstance skips putLong for a null kdProvider or category,
        // and getLong then returns this default, so both fields become null. A real id of -1 would
        // also read as null.
        val filter = FilterServices(
            idService = args.getString(ARG_ID_SERVICE),
            kdProvider = args.getLong(ARG_KD_PROVIDER, -1L).takeIf { it != -1L },
            paidServiceGroup = args.getLong(ARG_CATEGORY, -1L).takeIf { it != -1L }
        )
        // The category goes to the view model twice, once inside the filter and once on its own.
        // Each focus id is null when newInstance was given null.
        parametersOf(filter, filter.paidServiceGroup, args.getString(ARG_PRICE_ID), args.getString(ARG_PROMO_ID))
    }

    override val layoutId: Int = R.layout.fragment_catalog_service_20

    /**
     * The adapters are created with the fragment. Their lambdas read viewModel only when a row is
     * tapped, which is after the view exists.
     */
    private val servicesAdapter = Service20Adapter { viewModel.onServiceClick(it) }
    private val promoAdapter = PromoAdapter { viewModel.onPromoClick(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.catalogService20Toolbar).setNavigationOnClickListener { viewModel.onBackClick() }
        view.findViewById<Button>(R.id.catalogService20Promocode).setOnClickListener { viewModel.onAddClick() }

        val services = view.findViewById<RecyclerView>(R.id.catalogService20List)
        services.layoutManager = LinearLayoutManager(requireContext())
        services.adapter = servicesAdapter
        val promos = view.findViewById<RecyclerView>(R.id.catalogService20Promos)
        // The promotions strip scrolls horizontally, while the services list above uses the
        // default vertical layout.
        promos.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        promos.adapter = promoAdapter

        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            view.findViewById<ProgressBar>(R.id.catalogService20Progress).visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        viewModel.servicesUi.observe(viewLifecycleOwner) { ui ->
            servicesAdapter.replaceItems(ui.services)
            // getContentIfNotHandled yields the focus id only once, so later emissions do not
            // scroll the list back. indexOfService maps the price-list row to its position in the
            // adapter.
            ui.serviceToFocusOn.getContentIfNotHandled()?.let { services.scrollToPosition(servicesAdapter.indexOfService(it)) }
        }
        viewModel.promosUi.observe(viewLifecycleOwner) { ui ->
            promos.visibility = if (ui.isEmpty) View.GONE else View.VISIBLE
            promoAdapter.setPromos(ui.promos)
            // With no promotion to focus on, the strip opens at half the adapter's virtual count.
            // For example, a count of 1000 opens at position 500.
            promos.scrollToPosition(
                ui.promoToFocusOn.getContentIfNotHandled()?.let { promoAdapter.indexOfPromo(it) } ?: promoAdapter.getVirtualCount() / 2
            )
        }
        // Errors arrive on their own LiveData under servicesUi, and a null value shows nothing.
        viewModel.servicesUi.error.observe(viewLifecycleOwner) { it?.let(::showError) }
    }

    companion object {
        private const val ARG_ID_SERVICE = "arg_id_service"
        private const val ARG_KD_PROVIDER = "arg_kd_provider"
        private const val ARG_CATEGORY = "arg_category"
        private const val ARG_PRICE_ID = "arg_price_id"
        private const val ARG_PROMO_ID = "arg_promo_id"

        fun newInstance(
            filterServices: FilterServices,
            defaultSelectedCategoryId: Long?,
            filterText: String?,
            filterTag: String?
        ): CatalogService20Fragment = CatalogService20Fragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ID_SERVICE, filterServices.idService)
                // A null kdProvider or category is not written at all, which is why the reader
                // falls back to -1L.
                filterServices.kdProvider?.let { putLong(ARG_KD_PROVIDER, it) }
                defaultSelectedCategoryId?.let { putLong(ARG_CATEGORY, it) }
                putString(ARG_PRICE_ID, filterText)
                putString(ARG_PROMO_ID, filterTag)
            }
        }
    }
}
