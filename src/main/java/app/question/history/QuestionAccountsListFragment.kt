/*
 * Shows CrmLS accounts as a vertical list with dividers and forwards taps to the view model. The
 * view model is registered as a lifecycle observer in onCreate, and the RecyclerView is set up in
 * onViewCreated. On each start the fragment subscribes to the view model's accounts stream and
 * rebuilds the adapter for every non-null list. refresh calls the view model's onResume directly.
 */
package app.question.history

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.util.ext.logError
import app.question.history.adapter.AccountsAdapter
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.LifecycleMarker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_accounts_list.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.presentation.screen.question.history.QuestionAccountsListViewModel

class QuestionAccountsListFragment : BaseFragment(), LifecycleMarker {
    companion object {
        fun createInstance(): QuestionAccountsListFragment = QuestionAccountsListFragment()
    }

    private val viewModel by viewModel<QuestionAccountsListViewModel>()

    override val layoutId: Int = R.layout.fragment_accounts_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, in onCreate, so the view model receives this
        // fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(requireContext())
        val dividerItemDecoration = DividerItemDecoration(requireContext(), layoutManager.orientation)
        rv_fragment_accounts_list.layoutManager = layoutManager
        rv_fragment_accounts_list.addItemDecoration(dividerItemDecoration)
    }

    override fun onStart() {
        super.onStart()

        // The subscription is made on each start and handed to addStopDisposable. Only the last
        // observeOn sets the delivery thread, so showAccounts runs on the main thread.
        addStopDisposable(
                viewModel.accountsSubject
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            accounts -> showAccounts(accounts)
                        }, {
                            // Errors are only logged, and the list shown stays as it was.
                            error -> error.logError()
                        })
        )
    }

    fun refresh() {
        viewModel.onResume()
    }

    fun showAccounts(accounts: List<CrmLS>?) {
        if (accounts != null) {
            // A null list keeps the current adapter. Otherwise a new adapter gets a mutable copy,
            // and a tap calls selectAccount with true.
            rv_fragment_accounts_list.adapter = AccountsAdapter(
                    accounts.toMutableList(),
                    onClick = { account -> viewModel.selectAccount(account, true) }
            )
        }
    }

    override fun handleOnBackPressed(): Boolean = false
}
