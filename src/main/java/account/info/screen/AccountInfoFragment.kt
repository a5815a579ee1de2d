/*
 * Displays an account's title and fields and runs the delete-account flow. Field data arrives from
 * the view model's info stream and is added to a container as FormFieldView rows, while the load
 * status drives the progress bar. Deletion goes from the button to a confirm dialog, then to
 * deleteAccount, and on success to a second dialog whose button navigates back. All view access
 * goes through a binding that exists only between onViewCreated and onDestroyView.
 */
package account.info.screen

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.attribute.FormFieldView
import app.meters.view.AccountInfoBinding
import feature.tmk.accountinfo.model.TmkAccountInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.common.UiNode
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.utils.ext.dimenPx
import app.utils.ext.setVisible

class AccountInfoFragment : BaseFragment() {
    private val viewModel by viewModel<AccountInfoViewModel>()
    override val layoutId = R.layout.fragment_account_info
    /**
     * Null outside the view's lifetime, so every access uses ?. and becomes a no-op once the view
     * is destroyed.
     */
    private var binding: AccountInfoBinding? = null

    override fun onDestroyView() {
        // Cleared before the superclass call, so later stream or LiveData callbacks reach only
        // null and leave the destroyed views untouched.
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = AccountInfoBinding.bind(requireView())

        // Each emission adds rows; the view model has already moved delivery onto the UI
        // scheduler.
        addDisposable(viewModel.tomskAccountInfoSubject
                .subscribe { showTomskAccountInfo(it) })

        binding?.deleteButton?.setOnClickListener { showDeleteConfirmDialog() }

        observeState(
                viewModel.loadStatus,
                onLoading = { binding?.progressBar?.setVisible(it) }
        )

        // Each observer below ignores null values, so only non-null loading, error and success
        // values reach the UI.
        val deleteStatus = viewModel.deleteStatus
        deleteStatus.loading.observe(viewLifecycleOwner, Observer {
            if (it != null) showProgress(it)
        })
        deleteStatus.error.observe(viewLifecycleOwner, Observer {
            if (it != null) showError(it)
        })
        deleteStatus.success.observe(viewLifecycleOwner, Observer {
            if (it != null) showAccountDeletedDialog()
        })
    }

    private fun showTomskAccountInfo(accountInfo: TmkAccountInfo) {
        binding?.title?.text = accountInfo.title

        // With no nodes, only the title changes and the container is left as it is.
        if (accountInfo.uiNodes.isNotEmpty()) {
            binding?.nodesContainer?.let { addNodeViews(accountInfo.uiNodes, it) }
        }
    }

    /**
     * Appends rows after whatever the container already holds, one per node in list order, each
     * full-width with a top margin from ui_field_margin_top.
     */
    private fun addNodeViews(uiNodes: List<UiNode>, layout: LinearLayout) {
        for (node in uiNodes) {
            val view = FormFieldView(requireContext()).apply {
                setTitleAndValue(
                        title = node.title,
                        value = node.value
                )
            }
            val params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dimenPx(R.dimen.ui_field_margin_top)
            }

            layout.addView(view, params)
        }
    }

    private fun showDeleteConfirmDialog() {
        // Only the positive button starts deletion; the negative action is an empty lambda.
        showConfirmDialog(
                title = getString(R.string.account_info_delete_message_confirm_title),
                message = getString(R.string.account_info_delete_message_confirm),
                positiveButton = getString(R.string.account_info_delete_message_confirm_pos) to { viewModel.deleteAccount() },
                negativeButton = getString(R.string.account_info_delete_message_confirm_neg) to {}
        )
    }

    /**
     * Shown on delete success; its only button returns to the previous screen through the router.
     */
    private fun showAccountDeletedDialog() {
        showConfirmDialog(
                title = "",
                message = getString(R.string.account_info_delete_message),
                positiveButton = getString(R.string.account_info_delete_button_messge) to { viewModel.navigateBack() }
        )
    }

    companion object {

        fun newInstance() = AccountInfoFragment()
    }
}
