package app.di.presentation

import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Sets up a screen's toolbar from the fragment's constructor: once the view is shown, the toolbar
 * with [toolbarId] (when the screen has one) takes the user back.
 */
object ScreenConfigurator {

    /**
     * Uses the fragment's own lifecycle, so the observer outlives view recreation. The toolbar is
     * looked up again at every ON_START, and a missing id or a view that is not a Toolbar is
     * skipped. The observer is never removed.
     */
    fun configure(fragment: Fragment, @IdRes toolbarId: Int) {
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                (fragment.view?.findViewById<android.view.View>(toolbarId) as? Toolbar)
                    ?.setNavigationOnClickListener { fragment.activity?.onBackPressed() }
            }
        })
    }

    /**
     * setup, setupToolbar and init do exactly what configure does.
     */
    fun setup(fragment: Fragment, @IdRes toolbarId: Int) = configure(fragment, toolbarId)

    fun setupToolbar(fragment: Fragment, @IdRes toolbarId: Int) = configure(fragment, toolbarId)

    fun init(fragment: Fragment, @IdRes toolbarId: Int) = configure(fragment, toolbarId)
}
