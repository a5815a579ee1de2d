/*
 * Fragment base for account-addition screens. It sends loading and error events from both
 * presenter operations to the progress indicator and the error display, and asks for confirmation
 * before reloading accounts.
 */
package ru.valledex.lkkcomu.ui.base2

import android.os.Bundle
import androidx.lifecycle.Observer
import ru.valledex.lkkcomu.R.string as StringRes
import ru.valledex.lkkcomu.ui.base.BaseFragment

abstract class PresenterFragment : BaseFragment() {

    abstract val presenter: AccountAdditionPresenter


    /**
     * Only the positive button calls fetchAccounts, which returns to the root screen once the
     * accounts reload. The cancel button does nothing.
     */
    fun showConfirmation(message: String) {
        showDialog(
            title = getString(StringRes.confirmTitle),
            message = getString(StringRes.confirmMessage),
            negative = getString(StringRes.cancel) to {},
            positive = { presenter.fetchAccounts() }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. Null
        // values are skipped.
        presenter.subscribeResult.let { s1 ->
            s1.loading().observe(viewLifecycleOwner, Observer { show -> show?.let { showProgress(it) } })
            s1.error().observe(viewLifecycleOwner, Observer { throwable -> throwable?.let { showError(it) } })
        }
        presenter.fetchResult.let { s2 ->
            s2.loading().observe(viewLifecycleOwner, Observer { show -> show?.let { showProgress(it) } })
            s2.error().observe(viewLifecycleOwner, Observer { throwable -> throwable?.let { showError(it) } })
        }
    }
}
