/*
 * Screen that connects an account by a login passed in as a fragment argument. Clicks on the
 * toolbar, the forgot text and the login button go to the view model, and its live data drives the
 * message text, a congratulation dialog and navigation events. The view binding exists only
 * between onViewCreated and onDestroyView, so every view access uses safe calls.
 */
package auth.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.auth.fragment.dialog.CongratulationDialog
import ru.valledex.lkkcomu.databinding.LkkLoginBinding
import ru.valledex.lkkcomu.ui.base.BaseFragment
import app.lorlavan.bind.LorlavanConnectViewModel
import app.energy.account.util.ext.ErrorLogger
import app.client.core.common.util.ResourceUtils

/**
 * Фрагмент подключения учётной записи по логину ЛКК.
 */
class LkkLoginFragment : BaseFragment() {

    private val layoutRes = LayoutIds.lkk_login
    /**
     * The login is read from the arguments only when the presenter is first used, and
     * requireArguments throws if the fragment was not created through newInstance.
     */
    private val presenter: LorlavanConnectViewModel by viewModel {
        parametersOf(requireArguments().getString(ARG_LKK_LOGIN))
    }

    private var binding: LkkLoginBinding? = null

    override val layoutId: Int get() = layoutRes

    override fun onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is not kept alive; any later access
        // finds null and is skipped.
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding = LkkLoginBinding.bind(view)

        binding?.toolbar?.setNavigationOnClickListener { onNavigationClick(it) }
        binding?.forgotTextView?.setOnClickListener { onForgotClick(it) }
        binding?.loginButton?.setOnClickListener { onLoginClick(it) }

        presenter.maskedLogin.observe(
            viewLifecycleOwner,
            Observer {
                it ?: return@Observer
                // The masked login is passed as both format arguments of the message.
                val message = ResourceUtils.formatString(requireContext(), R.string.lkk_login_message, it, it)
                binding?.messageTextView?.text = ErrorLogger.toDisplayText(message)
            }
        )
        presenter.congratulationEvent.observe(
            viewLifecycleOwner,
            Observer { if(it?.getContentIfNotHandled() != null) showCongratulationDialog() }
        )

        observeEvent(presenter.connectEvent)
        observeEvent(presenter.checkEvent)
    }

    private fun onNavigationClick(view: View) {
        presenter.goBack()
    }

    private fun onForgotClick(view: View) {
        presenter.onContinue()
    }

    private fun onLoginClick(view: View) {
        // With no binding, the login sent is an empty string.
        presenter.connectAccount(binding?.loginEditText?.text ?: "")
    }

    private fun showCongratulationDialog() {
        CongratulationDialog
            .newInstance(R.string.lorlavan_bind_success)
            .apply {
                setOnContinueClick {
                    presenter.checkLorlavanDiff()
                }
            }
            .show(childFragmentManager, "LorlavanCongratulationDialogFragment")
    }

    companion object {

        private const val ARG_LKK_LOGIN = "arg_lkk_login"

        fun newInstance(lkkLogin: String): LkkLoginFragment {
            return LkkLoginFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_LKK_LOGIN, lkkLogin)
                }
            }
        }
    }

}
