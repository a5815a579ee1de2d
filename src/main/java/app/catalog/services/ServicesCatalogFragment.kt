/*
 * Shows a list of catalog 2.0 services handed in through the fragment arguments, and turns a tap
 * on a service into navigation to the order screen. newInstance packs the services, the list type
 * and an optional promo code into the Bundle. The lazy type and promocode fields and onViewCreated
 * read them back under the same keys, so the fragment must be created through newInstance. The
 * toolbar title depends on the type. openOrder joins the tapped service with the current catalog
 * account from CatalogInteractor.
 */
package app.catalog.services

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Router
import app.navigation.screens.OrderService20Screen
import org.koin.android.ext.android.inject
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderService20Args
import ru.valledex.lkkcomu.ui.base.BaseFragment
import service.catalog.adapters.Service20Adapter

/**
 * The catalog 2.0 services a promo code or a promotion opens; a service opens its order for the
 * current catalog account, with the promo code when the list came from one.
 */
class ServicesCatalogFragment : BaseFragment() {

    private val catalogInteractor: CatalogInteractor by inject()
    private val router: Router by inject()

    override val layoutId: Int = R.layout.fragment_services_catalog_promo

    /**
     * valueOf throws on an unknown name, and the !! throws when ARG_TYPE is missing. newInstance
     * always stores type.name, so fragments it creates pass both checks.
     */
    private val type: ServicesCatalogType by lazy { ServicesCatalogType.valueOf(requireArguments().getString(ARG_TYPE)!!) }
    /**
     * A null promo code, which is newInstance's default, becomes an empty string. The PROMOCODE
     * title and the order then get "" rather than null.
     */
    private val promocode: String by lazy { requireArguments().getString(ARG_PROMOCODE).orEmpty() }

    /**
     * The adapter is created with the fragment, before any view exists, and keeps openOrder as its
     * tap callback. onViewCreated attaches this same adapter to the list each time the view is
     * created.
     */
    private val adapter = Service20Adapter(::openOrder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.servicesPromoToolbar).apply {
            title = when (type) {
                ServicesCatalogType.PROMOCODE -> getString(R.string.services_by_promocode, promocode)
                ServicesCatalogType.PROMO_BANNER -> getString(R.string.services_by_promo)
            }
            setNavigationOnClickListener { router.exit() }
        }
        view.findViewById<RecyclerView>(R.id.servicesPromoList).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // getParcelableArrayList returns null when the key is missing, and orEmpty then shows an
        // empty list.
        adapter.replaceItems(requireArguments().getParcelableArrayList<Service20>(ARG_SERVICES).orEmpty())
    }

    private fun openOrder(service: Service20) {
        // With no selected account, or an account without an idService, the tap does nothing,
        // because the order arguments need both.
        val account = catalogInteractor.getAccount() ?: return
        val idService = account.idService ?: return
        // The account supplies the provider, idService, payment number and address; a null number
        // or address becomes an empty string. The service supplies the other fields. The promo
        // code is passed only for PROMOCODE lists, so a PROMO_BANNER list orders with an empty
        // code even if newInstance was given one.
        router.navigateTo(
            OrderService20Screen(
                OrderService20Args(
                    kdProvider = account.kdProvider,
                    idService = idService,
                    paymentExternalId = account.number.orEmpty(),
                    nmProvider = service.nmAbbr,
                    providerDescription = service.description,
                    nmService = service.title,
                    price = service.price,
                    idFrequency = service.kdTpPriceType,
                    nmFrequency = service.nmTpPriceType,
                    nmAddress = account.nmAddress.orEmpty(),
                    serviceId = service.uuidPriceListRow,
                    urlLogo = service.imageUrl,
                    paymentMethodIds = service.paymentMethodIds,
                    offer = service,
                    nmChargeService = "",
                    promocode = if (type == ServicesCatalogType.PROMOCODE) promocode else ""
                )
            )
        )
    }

    companion object {
        private const val ARG_SERVICES = "arg_services"
        private const val ARG_TYPE = "arg_type"
        private const val ARG_PROMOCODE = "arg_promocode"

        fun newInstance(services: List<Service20>, type: ServicesCatalogType, promocode: String? = null): ServicesCatalogFragment =
            ServicesCatalogFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_SERVICES, ArrayList(services))
                    putString(ARG_TYPE, type.name)
                    // A null promocode is stored as a null value under the key, and the lazy
                    // promocode field turns it into an empty string.
                    putString(ARG_PROMOCODE, promocode)
                }
            }
    }
}
