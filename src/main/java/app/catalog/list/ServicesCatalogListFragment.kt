package app.catalog.list

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.catalog.services.CatalogInteractor
import app.navigation.Router
import catalog.tabs.CatalogPagerAdapter
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.inject
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.ui.base.BaseFragment

/**
 * The paid-services section: the catalog and the ordered services as two tabs, in their catalog
 * 2.0 form when the CRM 2.0 integration is on and in the classic form otherwise.
 */
class ServicesCatalogListFragment : BaseFragment() {

    private val catalogInteractor: CatalogInteractor by inject()
    private val router: Router by inject()

    override val layoutId: Int = R.layout.fragment_services_catalog_list

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.servicesCatalogToolbar).setNavigationOnClickListener { router.exit() }
        val pager = view.findViewById<ViewPager>(R.id.servicesCatalogPager)
        // The flag is read once when the view is created, so a change shows only after the view is
        // recreated.
        pager.adapter = CatalogPagerAdapter(childFragmentManager, catalogInteractor.isOrderService20Enabled())
        // Goes after the adapter is set, because the tabs take their count and titles from it.
        view.findViewById<TabLayout>(R.id.servicesCatalogTabs).setupWithViewPager(pager)
    }

    companion object {
        fun newInstance(): ServicesCatalogListFragment = ServicesCatalogListFragment()
    }
}
