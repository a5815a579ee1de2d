/*
 * Base for bottom-sheet dialog fragments: setupDialog inflates the subclass's layoutRes into the
 * BottomSheetDialog, and Rx subscriptions registered with addDisposable stay alive until onDestroy
 * disposes them together.
 */
package app.filter.dialog

import android.app.Dialog
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    protected val disposables = CompositeDisposable()

    protected fun Disposable.addDisposable() = disposables.add(this)

    @get:LayoutRes
    abstract val layoutRes: Int

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Subclasses call this first so that their findViewById lookups find the inflated views.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        (dialog as BottomSheetDialog).setContentView(layoutRes)
    }

}
