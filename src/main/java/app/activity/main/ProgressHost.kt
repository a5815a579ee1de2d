package app.activity.main

/**
 * An activity that shows a progress of its own over its screens.
 */
interface ProgressHost {
    /**
     * Takes the host's own progress off, whichever screen is shown.
     */
    fun hideProgress()
}
