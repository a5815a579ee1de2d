/*
 * Returns the sites synchronously as a plain list, with no Rx.
 */
package app.remote.config

import ru.valledex.lkkcomu.domain.resources.Site

interface SiteSource {
    fun getSites(): List<Site>
}
