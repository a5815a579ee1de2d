/*
 * Login-and-password screen that hands button clicks to a registration view model and reacts to
 * its live data. Entered credentials go to bindLorlavan. One-shot events from the view model open
 * a no-account dialog, a plain message dialog or one of two congratulation dialogs, and each
 * dialog button calls back into the view model, so the flow alternates between view model events
 * and user choices. Suggestion elements are attached to the login field, and four more events are
 * passed to observeEvent. The binding lives only between onViewCreated and onDestroyView.
 */
package auth.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.auth.fragment.dialog.CongratulationDialog
import ru.valledex.lkkcomu.auth.fragment.dialog.NoAccountDialog
import ru.valledex.lkkcomu.databinding.LoginBinding
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.ui.base.BaseFragment
import app.lorlavan.bind.LorlavanRegistrationViewModel
import ru.valledex.lkkcomu.utils.suggestions.SuggestionsBinder
import ru.valledex.lkkcomu.utils.suggestions.view.model.EditTextIconPair

/**
 * Фрагмент для входа по логину и паролю.
 */
class LoginFragment : BaseFragment() {

    private val layoutRes = LayoutIds.login
    private val presenter: LorlavanRegistrationViewModel by viewModel()
    private var binding: LoginBinding? = null

    override val layoutId: Int get() = layoutRes

    override fun onDestroyView() {
        // Released before super so the destroyed views are not retained; later accesses see null
        // and do nothing.
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding = LoginBinding.bind(view)

        binding?.toolbar?.setNavigationOnClickListener { onNavigationClick(it) }
        binding?.submitButton?.setOnClickListener { onSubmitClick(it) }
        binding?.helpTextView?.setOnClickListener { onHelpClick(it) }

        presenter.elementsList.data.observe(
            viewLifecycleOwner,
            Observer { it?.let(::bindLoginSuggestions) }
        )

        binding?.loginButton?.setOnClickListener { onLoginCLick(it) }

        presenter.elementName.observe(
            viewLifecycleOwner,
            Observer { it?.getContentIfNotHandled()?.let(::showNoAccountDialog) }
        )
        presenter.contentText.observe(
            viewLifecycleOwner,
            Observer { it?.getContentIfNotHandled()?.let(::showMessageDialog) }
        )
        presenter.showSuccessBindPopupEvent.observe(
            viewLifecycleOwner,
            Observer { it?.getContentIfNotHandled()?.let { showSuccessDialog() } }
        )
        presenter.congratulationEvent.observe(
            viewLifecycleOwner,
            Observer { it?.getContentIfNotHandled()?.let { showCongratulationDialog() } }
        )

        observeEvent(presenter.bindDoneEvent)
        observeEvent(presenter.licenseDoneEvent)
        observeEvent(presenter.registerDoneEvent)
        observeEvent(presenter.authDoneEvent)
    }

    private fun onNavigationClick(view: View) {
        presenter.goBack()
    }

    private fun onSubmitClick(view: View) {
        presenter.updateElementName()
    }

    private fun onHelpClick(view: View) {
        presenter.openHome()
    }

    private fun onLoginCLick(view: View) {
        // Missing views are sent as empty strings for both the login and the password.
        presenter.bindLorlavan(binding?.authInEditTextLogin?.text ?: "", binding?.passwordEditText?.text ?: "")
    }

    private fun showMessageDialog(message: String) {
        showDialog(
            message = message,
            negativeButton = getString(R.string.ok) to { }
        )
    }

    private fun bindLoginSuggestions(suggestions: List<Element>) {
        val editText = binding?.authInEditTextLogin
        val imageView = binding?.authInEditLayoutLoginIcon

        // Suggestions are bound only while both the login field and its icon exist, and that pair
        // is the only target.
        if (imageView != null && editText != null) {
            SuggestionsBinder.bind(suggestions, listOf(EditTextIconPair(editText, imageView)))
        }
    }

    private fun showCongratulationDialog() {
        CongratulationDialog
            .newInstance(R.string.lorlavan_registration_success)
            .apply {
                setOnContinueClick {
                    // Continuing after registration success connects the profile, while the dialog
                    // in showSuccessDialog schedules navigation instead; both dialogs use the same
                    // fragment tag.
                    presenter.connectLorlavanProfile()
                }
            }
            .show(childFragmentManager, "LorlavanCongratulationDialogFragment")
    }

    private fun showNoAccountDialog(message: String) {
        NoAccountDialog
            .newInstance(message)
            .apply {
                setOnRegisterClick {
                    presenter.registerLorlavanUser()
                }
                setOnCancelClick {
                    presenter.updateContentText()
                }
            }
            .show(childFragmentManager, "NoAccountCustomDialog")
    }

    private fun showSuccessDialog() {
        CongratulationDialog
            .newInstance(R.string.lorlavan_bind_success)
            .apply {
                setOnContinueClick {
                    presenter.scheduleNavigation()
                }
            }
            .show(childFragmentManager, "LorlavanCongratulationDialogFragment")
    }

    companion object {
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

}
