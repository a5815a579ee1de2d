/*
 * Singleton screen that opens the catalog list fragment, to which this screen gives no services or
 * filters.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.catalog.list.ServicesCatalogListFragment

object ServicesCatalogScreen : ScreenBase() {

    override val screenName: String = "ServicesCatalogViewController"

    override fun getFragment(): Fragment = ServicesCatalogListFragment.newInstance()

}
