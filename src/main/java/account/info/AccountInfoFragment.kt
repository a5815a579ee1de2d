/*
 * Shows the lock message of an account and lets the user delete that account. The Account is
 * stored as a Parcelable by newInstance and passed to the view model. Pressing the delete button
 * calls removeAccount; when the view model signals deleteEvent, a confirmation dialog opens, and
 * its onDismiss calls confirmRemoval, while the positive button's own action is empty.
 */
package account.info

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.LifecycleMarker
import app.energy.account.util.ext.ErrorLogger
import app.meters.view.RemoveAccountBinding2
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * Экран удаленного ЛС, который добавлен в наш ЛК.
 */
class AccountInfoFragment : BaseFragment(), LifecycleMarker {

    companion object Factory {
        private const val ARG_ACCOUNT = "arg_account"

        fun newInstance(account: Account): AccountInfoFragment {
            val result = AccountInfoFragment()
            val args = Bundle()
            args.putParcelable(ARG_ACCOUNT, account)
            result.arguments = args
            return result
        }
    }

    override fun getLayoutResource(): Int {
        return layoutId
    }

    @LayoutRes
    override val layoutId = R.layout.fragment_tmk_account_item_removed

    private var binding: RemoveAccountBinding2? = null

    /**
     * The Account stored by newInstance is passed to the view model on first access;
     * requireArguments throws if the fragment has no arguments.
     */
    private val viewModel: AccountInfoViewModel by viewModel {
        parametersOf(requireArguments().getParcelable<Account>(ARG_ACCOUNT))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = RemoveAccountBinding2.bind(view)
        binding?.removeAccountBtn?.setOnClickListener { onDeleteClicked(it) }
        // The message is shown only when it is non-null, after formatting through
        // ErrorLogger.format.
        viewModel.lockMessage.observe(viewLifecycleOwner, Observer {
            it?.let {
                binding?.messageTv?.text = ErrorLogger.format(it)
            }
        })
        // The dialog appears only after the view model reports a result through deleteEvent, not
        // directly on the button click.
        observeResource(viewModel.deleteEvent, { showDeleteDialog() })
    }

    private fun onDeleteClicked(view: View) {
        viewModel.removeAccount()
    }

    /**
     * The title is empty; confirmRemoval runs from onDismiss, not from the positive button's
     * action.
     */
    private fun showDeleteDialog() {
        showConfirmDialog(
            title = "",
            message = getString(R.string.account_info_delete_message),
            positiveButton = getString(R.string.account_info_delete_button_messge) to {},
            onDismiss = { viewModel.confirmRemoval() })
    }
}
