/*
 * Opens the service catalog fragment with the filter set, an optional preselected category id, and
 * optional filter text and tag, which default to null so that callers may omit them.
 */
package app.navigation.screens

import app.catalog.services2.CatalogService20Fragment
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices

class CatalogService20Screen(
    private val filterServices: FilterServices,
    private val defaultSelectedCategoryId: Long?,
    private val filterText: String? = null,
    private val filterTag: String? = null
) : ScreenBase() {

    override val screenName: String = "CatalogService20ViewController"

    override fun getFragment() =
        CatalogService20Fragment.newInstance(filterServices, defaultSelectedCategoryId, filterText, filterTag)

}
