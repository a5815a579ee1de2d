/*
 * Base for Moxy dialog fragments. It inflates the subclass layout once in setupDialog and hands
 * that same view back from onCreateView. It reports each fragment callback to its own
 * LifecycleRegistry after calling super. It clears the subscriptions kept in disposables on every
 * stop.
 */
package ru.valledex.lkkcomu.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.reactivex.disposables.CompositeDisposable
import moxy.MvpAppCompatDialogFragment

abstract class BaseDialogFragment : MvpAppCompatDialogFragment(), LifecycleOwner {

    /**
     * The registry is built on first use without locking. Only the fragment callbacks below touch
     * it, and they run on the main thread.
     */
    private val lifecycleRegistryLazy: Lazy<LifecycleRegistry> = lazy(LazyThreadSafetyMode.NONE) {
        LifecycleRegistry(
            this
        )
    }

    private val lifecycleRegistry: LifecycleRegistry
        get() = lifecycleRegistryLazy.value

    /**
     * Subscriptions here are cleared in onStop. clear() leaves the composite usable, so a subclass
     * can subscribe again after the next start.
     */
    val disposables = CompositeDisposable()

    /**
     * The layout of the dialog: a dialog names it by [getLayoutResource], [layoutId] or [getLayoutRes].
     */
    @LayoutRes
    protected open fun getLayoutResource(): Int = getLayoutRes()

    /**
     * The default of 0 names no layout, so a subclass must override one of the three layout
     * members, or inflating fails.
     */
    @get:LayoutRes
    protected open val layoutId: Int = 0

    @LayoutRes
    protected open fun getLayoutRes(): Int = layoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /** The layout put into the dialog by [setupDialog], so that subclasses can find their views there. */
    private var dialogContent: View? = null

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The view is inflated without a parent, so it is kept in dialogContent and becomes the
        // dialog's content view.
        dialogContent = LayoutInflater.from(dialog.context).inflate(getLayoutResource(), null, false)
            .also { dialog.setContentView(it) }
    }

    /**
     * A view can have only one parent. It is detached from the dialog first, because adding a view
     * that still has a parent throws; the fresh inflate only runs when setupDialog has not stored
     * a view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        // The dialog's own content view is handed on, so views found in setupDialog stay the ones shown.
        dialogContent?.also { (it.parent as? ViewGroup)?.removeView(it) }
            ?: inflater.inflate(getLayoutResource(), container, false)

    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun onPause() {
        super.onPause()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onStop() {
        super.onStop()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // Clearing after the ON_STOP event ends every subscription made since the last start.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewReady is a hook run once the view exists, so subclasses can bind views without
        // overriding onViewCreated.
        onViewReady()
    }

    protected open fun onViewReady() {}
}
