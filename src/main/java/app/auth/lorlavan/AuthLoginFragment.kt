/*
 * Drives the login screen by binding the auth_login layout, sending taps and typed credentials to
 * an AuthViewModel taken from the hosting activity, and turning that view model's LiveData streams
 * into progress, errors, dialogs and visibility changes. All wiring happens in onViewCreated,
 * which creates the binding first. onDestroyView clears the binding, so any later view access goes
 * through null-safe calls and does nothing. Field validation errors from a login attempt are shown
 * under the matching input layout, and typing in that field clears them again. Any other error
 * falls back to the base fragment's display.
 */
package app.auth.lorlavan

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import app.client.core.R
import app.client.core.databinding.AuthLoginBinding
import app.remote.config.ConfigValues
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType
import ru.valledex.lkkcomu.ui.base.BaseFragment
import callcenter.picker.ContactPickerDialog
import app.client.core.util.binder.ElementBinder
import app.client.core.util.binder.elements.WelcomeTextBinder
import app.client.core.util.binder.elements.login.LoginFieldBinder
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import com.google.android.material.textfield.TextInputLayout
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.valledex.lkkcomu.domain.entity.tmk_contact_center.TmkCallCenterContact
import ru.valledex.lkkcomu.domain.exceptions.BatchExceptions
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedCallCenterException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedLogoutException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class AuthLoginFragment : BaseFragment() {

    // The view model is shared with the hosting activity
    private val viewModel: AuthViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved on first access, so it must not be read before the fragment is attached;
        // requireActivity throws when there is no activity.
        requireActivity().getViewModel(null, AuthViewModel::class, null)
    }

    private val layoutRes = R.layout.auth_login

    /**
     * Non-null only between onViewCreated and onDestroyView; every use is null-safe, so callbacks
     * that arrive outside that window have no effect.
     */
    private var binding: AuthLoginBinding? = null

    override val layoutId: Int get() = layoutRes

    /**
     * Looked up from Koin the first time themeProvider is read; the SYNCHRONIZED lazy ensures that
     * lookup runs at most once, even across threads.
     */
    private val themeLazy: Lazy<ConfigValues> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ConfigValues>()
    }

    private val themeProvider: ConfigValues by themeLazy

    /**
     * Walks a BatchExceptions and shows each LOGIN or PASSWORD DataValidationException under its
     * own field, ignoring other entries. The base handler runs only when no field error was shown.
     * For example, a batch with one login error and one unrelated error shows just the login
     * message.
     */
    override fun showError(throwable: Throwable) {
        var isShown = false

        if (throwable is BatchExceptions) {
            for (error in throwable.errors) {
                if (error is DataValidationException) {
                    when (error.type) {
                        DataValidationExceptionType.LOGIN -> {
                            isShown = true
                            showLoginError(error.message)
                        }
                        DataValidationExceptionType.PASSWORD -> {
                            isShown = true
                            showPasswordError(error.message)
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        if (!isShown) {
            super.showError(throwable)
        }
    }

    /**
     * Each text change clears the error and disables error display on the given layout, so a
     * validation message goes away as soon as the user edits the field. With a null layout the
     * watcher does nothing.
     */
    private fun createErrorWatcher(til: TextInputLayout?): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                til?.error = null
                til?.isErrorEnabled = false
            }
        }
    }

    fun onLoginClick(v: View) {
        // Passes the raw Editable contents, which are null if the binding has already been
        // cleared.
        viewModel.login(binding?.authInEditTextLogin?.text, binding?.authInEditTextPassword?.text)
    }

    fun onRecoveryClick(v: View) {
        viewModel.openAuthScreen()
    }

    fun onHelpClick(v: View) {
        viewModel.openMainScreen()
    }

    fun onSupportClick(v: View) {
        viewModel.openLorlavanDialog()
    }

    fun onSitesClick(v: View) {
        viewModel.loadSites()
    }

    fun onPasswordHelpClick(v: View) {
        viewModel.openSupportEmail()
    }

    /**
     * Pairs the server-supplied elements with binders for the login field, with its icon layout,
     * and for the welcome text, then hands both to ElementBinder. When the icon layout or the
     * welcome view is missing, nothing is bound at all.
     */
    private fun bindElements(elements: List<Element>) {
        if (binding?.authInEditLayoutLoginIcon != null && binding?.authIntWelcomeTv != null) {
            val elementsBinders = listOf(
                LoginFieldBinder(binding?.authInEditTextLogin!!, binding?.authInEditLayoutLoginIcon!!),
                WelcomeTextBinder(binding?.authIntWelcomeTv!!)
            )

            ElementBinder.bind(elements, elementsBinders)
        }
    }

    /**
     * Opens a contact picker in the child fragment manager under a fixed tag; the chosen contact
     * is forwarded to viewModel.callCallCenter.
     */
    private fun showCallCenterDialog(contacts: List<TmkCallCenterContact>) {
        val dialog = ContactPickerDialog.newInstance(contacts)
        dialog.setOnContactSelectedListener(viewModel::callCallCenter)
        dialog.show(childFragmentManager, "tomsk_call_center")
    }

    private fun showLoginError(message: String?) {
        binding?.authInEditLayoutLogin?.let {
            it.isErrorEnabled = true
            it.error = message
        }
    }

    /**
     * Switches the help text view between visible and gone, so it takes no layout space when
     * hidden.
     */
    private fun setLoadingHintVisible(visible: Boolean) {
        binding?.authInHelpTv?.let {
            ViewUtils.setGone(it, !visible)
        }
    }

    private fun showPasswordError(message: String?) {
        binding?.authInEditLayoutPassword?.let {
            it.isErrorEnabled = true
            it.error = message
        }
    }

    /**
     * The primary button is paired with an empty action, so this dialog only informs the user.
     */
    private fun showCallCenterPrompt() {
        showDialog(
            title = getString(R.string.auth_in_call_center_dialog_ttl),
            message = getString(R.string.auth_in_call_center_dialog_msg),
            primary = getString(R.string.auth_in_call_center_dialog_btn) to { }
        )
    }

    /**
     * The logout request comes from onPrimaryClick, not from the empty action paired with the
     * button label.
     */
    private fun showLogoutDialog(message: String?) {
        showDialog(
            title = getString(R.string.auth_in_logout_dialog_ttl),
            message = message,
            primary = getString(R.string.auth_in_logout_dialog_btn) to { },
            onPrimaryClick = {
                viewModel.logout()
            }
        )
    }

    override fun onDestroyView() {
        // Dropping the binding releases the destroyed view hierarchy; every later binding access
        // then short-circuits on null.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = AuthLoginBinding.bind(view)

        // Background image, logo and title text use resource ids supplied by ConfigValues, so the
        // screen's look follows that configuration.
        binding?.authInBackgroundIv?.setImageResource(themeProvider.getMaxRetries())
        binding?.authInLogoIv?.setImageResource(themeProvider.getConnectTimeout())
        binding?.authInTitleTv?.setText(themeProvider.getReadTimeout())

        binding?.authInBtnLogin?.setOnClickListener { onLoginClick(it) }
        binding?.authInRecoveryTv?.setOnClickListener { onRecoveryClick(it) }
        binding?.authInHelpTv?.setOnClickListener { onHelpClick(it) }
        binding?.authInSupportLayout?.setOnClickListener { onSupportClick(it) }
        binding?.authInSitesLayout?.setOnClickListener { onSitesClick(it) }
        // Each field gets its own watcher tied to its own layout, so editing one field clears only
        // that field's error.
        binding?.let { it.authInEditTextLogin?.addTextChangedListener(createErrorWatcher(it.authInEditLayoutLogin)) }
        binding?.let { it.authInEditTextPassword?.addTextChangedListener(createErrorWatcher(it.authInEditLayoutPassword)) }
        binding?.authInPasswordHelpTv?.setOnClickListener { onPasswordHelpClick(it) }
        // When true, the alternate group replaces the single alternate login button and offers
        // both the password and the registration entries. When false, the group is hidden and only
        // the button, leading to the password screen, remains. Listeners are set again on every
        // emission, replacing earlier ones, and null values are ignored.
        viewModel.oneTimeButtonShown.observe(
            this.viewLifecycleOwner,
            Observer { shown ->
                shown?.let {
                    if (it) {
                        binding?.authInAltLoginBtn?.let { it1 -> ViewUtils.hide(it1) }
                        binding?.authInAltGroup?.let { it1 -> ViewUtils.show(it1) }
                        binding?.authInAltLoginTv?.setOnClickListener { viewModel.openPassword() }
                        binding?.authInAltRegistrationView?.setOnClickListener { viewModel.openLorlavanRegistration() }
                    } else {
                        binding?.authInAltGroup?.let { it1 -> ViewUtils.hide(it1) }
                        binding?.authInAltLoginBtn?.let { it1 -> ViewUtils.show(it1) }
                        binding?.authInAltLoginBtn?.setOnClickListener { viewModel.openPassword() }
                    }
                }
            }
        )

        // True shows the help text view, false removes it from the layout.
        viewModel.showOneTimeButton.observe(this.viewLifecycleOwner, Observer { visible ->
            visible?.let {
                setLoadingHintVisible(it)
            }
        })

        // The element, login and support state holders all feed the same showProgress and
        // showError, so any of them can toggle the shared progress indicator.
        viewModel.elements.also { elements ->
            elements.loading.observe(this.viewLifecycleOwner, Observer { loading ->
                loading?.let {
                    showProgress(it)
                }
            })
            elements.error.observe(this.viewLifecycleOwner, Observer { error ->
                error?.let {
                    showError(it)
                }
            })
            elements.data.observe(this.viewLifecycleOwner, Observer { items ->
                items?.let { it1 ->
                    bindElements(it1)
                }
            })
        }

        // Login failures reach showError, which is where per-field validation errors are picked
        // out of a batch.
        viewModel.loginStatesBunch.also { loading ->
            loading.loading.observe(this.viewLifecycleOwner, Observer { l ->
                l?.let {
                    showProgress(it)
                }
            })
            loading.error.observe(this.viewLifecycleOwner, Observer { throwable ->
                throwable?.let {
                    showError(it)
                }
            })
        }

        viewModel.supportStates.also { support ->
            support.loading.observe(this.viewLifecycleOwner, Observer { loading ->
                loading?.let {
                    showProgress(it)
                }
            })
            support.error.observe(this.viewLifecycleOwner, Observer { throwable ->
                throwable?.let {
                    showError(it)
                }
            })
        }

        // Two exception types from this stream are handled as instructions rather than failures:
        // one opens the call-center prompt and the other opens the logout dialog with its message.
        // Any other throwable is shown as an ordinary error.
        observeEvent(
            viewModel.lorlavanAuthStatesBunch,
            onEvent = { e ->
                when (e) {
                    is LorlavanNeedCallCenterException -> showCallCenterPrompt()
                    is LorlavanNeedLogoutException -> showLogoutDialog(e.logoutMessage)
                    else -> showError(e)
                }
            }
        )

        // Registers the logout states with observeEvent, using no custom event handler.
        observeEvent(viewModel.logoutStates)

        // Any non-null emission opens the confirmation, and confirming resets the account through
        // the view model.
        viewModel.showConfirmDialog.observe(this.viewLifecycleOwner, Observer {
            it?.let {
                val title = getString(R.string.auth_in_error_dialog_verify_ttl)
                val subtitle = getString(R.string.auth_in_error_dialog_verify_msg)
                showConfirmDialog(
                    title,
                    subtitle,
                    { viewModel.resetAccount() }
                )
            }
        })
        // The chooser opens only when getContentIfNotHandled yields a list, and the selected site
        // is forwarded to viewModel.openSite.
        viewModel.sites.observe(this.viewLifecycleOwner, Observer {
            it?.let {
                it.getContentIfNotHandled()?.let { list ->
                    val dialog = SiteChooserDialog.newInstance(list)
                    dialog.setSiteAction(viewModel::openSite)
                    dialog.show(childFragmentManager, "official_sites")
                }
            }
        })
        // Like the site chooser, the contact picker opens only when getContentIfNotHandled returns
        // a list.
        viewModel.callCenterContacts.observe(this.viewLifecycleOwner, Observer {
            it?.let {
                it.getContentIfNotHandled()?.let { list ->
                    showCallCenterDialog(list)
                }
            }
        })
        // False makes the support layout gone, not just invisible, so the surrounding layout
        // closes the gap.
        viewModel.oneTimeButtonVisible.observe(this.viewLifecycleOwner, Observer { visible ->
            visible?.let { isVisible ->
                binding?.authInSupportLayout?.let { ViewUtils.setGone(it, !isVisible) }
            }
        })
    }

    companion object
}
