/*
 * Runs a password screen in one of two modes taken from the fragment arguments: changing an
 * existing password (old, new, confirm) or setting one (new, confirm). The view is set up in
 * onViewCreated, which fills in texts and the submit handler for the mode and sends the entered
 * values to viewModel.savePasswordWithDefaults. Each profileSavedAction emission navigates back.
 * Errors from componentsStatesBatch go to the matching input field where possible, otherwise to
 * showError. The binding exists only from onViewCreated until onDestroyView.
 */
package ui.profile.password

import android.os.Bundle
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import app.di.presentation.ScreenConfigurator
import profile.viewmodel.BaseFragment
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.R.string as StringRes
import app.widget.password.PasswordStrengthHelper
import app.extensions.setupPasswordInput
import ru.valledex.lkkcomu.utils.extensions.show
import app.databinding.ProfilePasswordBinding
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordSet
import ru.valledex.lkkcomu.domain.entity.profile.ProfilePasswordMode
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException

class PasswordFragment : BaseFragment() {
    companion object {
        /**
         * The mode is stored under the same key that onViewCreated reads back, so the two must
         * stay in step.
         */
        fun newInstance(mode: ProfilePasswordMode): PasswordFragment {
            val passwordFragment = PasswordFragment()
            val args = Bundle()
            args.putSerializable("arg_mode", mode)
            passwordFragment.arguments = args
            return passwordFragment
        }
    }

    init {
        // Runs at construction, before any lifecycle callback of the fragment.
        ScreenConfigurator.configure(this, IdRes.profile_password_screen)
    }

    override fun getLayoutResource() = LayoutIds.profile_password

    /**
     * Non-null only while the view exists; every access uses safe calls, so a callback arriving
     * after onDestroyView does nothing.
     */
    private var binding: ProfilePasswordBinding? = null

    override fun onDestroyView() {
        // Cleared before calling super so the fragment holds no reference to the destroyed views.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ProfilePasswordBinding.bind(view)

        binding?.toolbar?.setNavigationOnClickListener { viewModel.navigateBack() }

        addDisposable(
                viewModel.profileSavedAction
                        .subscribe {
                            viewModel.navigateBack()
                        }
        )

        // With no argument or any other mode neither branch below runs, so the texts keep their
        // layout defaults and the submit button gets no listener.
        val mode = arguments?.getSerializable("arg_mode")

        if (mode == ProfilePasswordMode.CHANGE_MODE) {
            binding?.toolbar?.title = getString(StringRes.profile_password_change_title)
            binding?.submitButton?.text = getString(StringRes.profile_password_change_button)
            binding?.descriptionText?.text = getString(StringRes.profile_password_change_description)
            // Only this mode reveals the old-password field and sends it.
            binding?.oldPasswordLayout?.show()
            binding?.oldPasswordInput?.hint = getString(StringRes.profile_password_old_hint)
            binding?.profilePswNewInput?.hint = getString(StringRes.profile_password_new_hint)
            binding?.confirmPasswordInput?.hint = getString(StringRes.profile_password_confirm_hint)

            binding?.submitButton?.setOnClickListener {
                // Empty text is sent as an empty string rather than null, leaving validation to
                // the view model.
                val oldPassword = binding?.oldPasswordInput?.text?.toString() ?: ""
                val newPassword = binding?.profilePswNewInput?.text?.toString() ?: ""
                val confirmNewPassword = binding?.confirmPasswordInput?.text?.toString() ?: ""
                viewModel.savePasswordWithDefaults(passwordChange = PasswordChange(oldPassword, newPassword, confirmNewPassword))
            }
        } else if (mode == ProfilePasswordMode.LORLAVAN_SET_PASSWORD_MODE) {
            // The old-password field is not shown here, and PasswordSet carries only the new and
            // confirm values.
            binding?.toolbar?.title = getString(StringRes.profile_password_set_title)
            binding?.submitButton?.text = getString(StringRes.profile_password_set_button)
            binding?.descriptionText?.text = getString(StringRes.profile_password_set_description)
            binding?.profilePswNewInput?.hint = getString(StringRes.profile_password_set_new_hint)
            binding?.confirmPasswordInput?.hint = getString(StringRes.profile_password_set_confirm_hint)

            binding?.submitButton?.setOnClickListener {
                val newPassword = binding?.profilePswNewInput?.text?.toString() ?: ""
                val confirmNewPassword = binding?.confirmPasswordInput?.text?.toString() ?: ""
                viewModel.savePasswordWithDefaults(passwordSet = PasswordSet(newPassword, confirmNewPassword))
            }
        }

        observeEvent(viewModel.componentsStatesBatch) {
            when {
                // A validation error is handled by showFieldError alone only when that returns
                // true. For example, OLD_PASSWORD with a non-empty message appears just on the
                // old-password field. The same type with an empty message enables the field error
                // and also calls showError, as do unmapped types and non-validation errors.
                it is DataValidationException && showFieldError(it) -> {
                }
                else -> showError(it)
            }
        }

        binding?.oldPasswordInput?.let { setupPasswordInput(it) }
        binding?.profilePswNewInput?.let { setupPasswordInput(it) }
        binding?.confirmPasswordInput?.let { setupPasswordInput(it) }

        // The strength indicator is attached only when both the new-password input and its icon
        // exist, using the hint returned by viewModel.extractHint().
        binding?.profilePswNewInput?.let { inputText ->
            binding?.profilePswNewIcon?.let { iconImg ->
                PasswordStrengthHelper(inputText, iconImg).bind(viewModel.extractHint())
            }
        }
    }

    // Shows the validation error on its field; returns true if there was a message to show
    private fun showFieldError(e: DataValidationException): Boolean {
        // PASSWORD and PASSWORD_REGEX share the new-password field. Any other type returns false
        // at once and leaves every field unchanged.
        val field: TextInputLayout? = when (e.type) {
            DataValidationExceptionType.OLD_PASSWORD -> binding?.oldPasswordLayout
            DataValidationExceptionType.PASSWORD,
            DataValidationExceptionType.PASSWORD_REGEX -> binding?.newPasswordLayout
            DataValidationExceptionType.CONFIRM_PASSWORD -> binding?.confirmPasswordLayout
            else -> return false
        }

        field?.isErrorEnabled = true
        field?.error = e.message
        // The field error is enabled even when the message is empty, yet false is returned, so the
        // caller also shows the generic error.
        return !e.message.isNullOrEmpty()
    }
}
