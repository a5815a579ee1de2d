package app.catalog.filter

/**
 * Listener of filter updates.
 */
interface FilterUpdateListener {
    /**
     * Called after the filter has changed.
     */
    fun onFilterUpdated()
}
