package app.catalog.filter

/**
 * View for the services screen.
 */
interface ServicesView {
    /**
     * Show the services list.
     */
    fun showServices()
}
