/*
 * Builds the two pages of a tabbed pager, the service catalog at position 0 and ordered services
 * at position 1. showCatalog picks which of two fragment variants each page uses. Every fragment
 * that getItem creates is kept by position so that getFragment can return it later.
 */
package catalog.tabs

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.catalog.services2.ServicesCatalogFragment2
import client.cabinet.app.ui.features.catalog.services2.ServicesCatalogTabFragment
import app.catalog.orderedservices.OrderedServicesFragment
import client.cabinet.app.ui.features.catalog.orderedservices.OrderedServicesTabFragment

class CatalogPagerAdapter(
        fm: FragmentManager,
        private val showCatalog: Boolean
) : FragmentStatePagerAdapter(fm) {
    /**
     * Only getItem fills this, so it holds the newest fragment built for each position; rebuilding
     * a page replaces the old entry.
     */
    private val fragments = SparseArray<Fragment>()

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment {
        val fragment = if (position == 0) {
            if (showCatalog) {
                ServicesCatalogTabFragment.newInstance()
            } else {
                ServicesCatalogFragment2.newInstance()
            }
        } else {
            if (showCatalog) {
                OrderedServicesTabFragment.newInstance()
            } else {
                OrderedServicesFragment.newInstance()
            }
        }
        fragments.put(position, fragment)
        return fragment
    }

    /**
     * Returns null for a position whose page getItem has not built yet.
     */
    fun getFragment(position: Int): Fragment? {
        return fragments.get(position)
    }

    // POSITION_NONE: pages are recreated on every data change
    override fun getItemPosition(obj: Any): Int = -2

    /**
     * Uses the same split as getItem, so any position other than 0 gets the ordered-services
     * title.
     */
    override fun getPageTitle(position: Int) = if (position == 0) "Каталог" else "Заказанные"

}
