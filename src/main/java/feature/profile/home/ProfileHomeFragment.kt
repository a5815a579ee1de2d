/*
 * Drives the profile home screen, which shows email and phone values with their confirmation
 * status plus a collapsible alert prompting confirmation. onViewCreated wires click listeners and
 * subscribes, through the view lifecycle, to data held by profileViewModel from the base class.
 * Changes flow into onAttributesChanged, onStateChanged, setLoading and showError. The alert
 * switches between showAddContactPrompt and showConfirmationActions, which toggle the same views
 * and listeners, and showAlert or a collapse reveals or hides it.
 */
package feature.profile.home

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import ru.valledex.lkkcomu.R.color as ColorRes
import ru.valledex.lkkcomu.R.drawable as DrawableRes
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.R.string as StringRes
import app.di.presentation.ScreenConfigurator
import ru.valledex.lkkcomu.ui.profile.security.BaseProfileFragment
import app.profile.ProfileComponents
import app.common.core.utils.ext.getColorCompat
import app.common.core.utils.ext.getDrawableCompat
import net.cachapa.expandablelayout.ExpandableLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.utils.ProgressButtonView

class ProfileHomeFragment : BaseProfileFragment() {

    /**
     * Fragment-scoped view model from Koin, used here only to open the contact edit screens;
     * confirmation work goes through profileViewModel.
     */
    private val viewModel: ProfileHomeViewModel by viewModel()

    override val layoutId: Int = LayoutIds.fragment_profile_home

    init {
        // Runs at construction, so the screen configuration is applied before any lifecycle
        // callback.
        ScreenConfigurator.configure(this, IdRes.profileHomeScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every click handler is a method reference whose View argument is ignored.
        view.findViewById<Toolbar>(IdRes.profileHomeToolbar).setNavigationOnClickListener(::onNavigationClick)

        view.findViewById<ProgressButtonView>(IdRes.profileHomePrimaryButton).setOnClickListener(::onPrimaryClick)
        view.findViewById<ProgressButtonView>(IdRes.profileHomeSecondaryButton).setOnClickListener(::onSecondaryClick)
        view.findViewById<AppCompatTextView>(IdRes.profileHomeEmail).setOnClickListener(::onEmailClick)
        view.findViewById<AppCompatTextView>(IdRes.profileHomePhone).setOnClickListener(::onPhoneClick)

        // Each new attribute batch refills the email and phone rows and their confirmation labels.
        observeResource(profileViewModel.componentsStatesBatch, { onAttributesChanged(it) })

        // Observers bound to viewLifecycleOwner detach when the view is destroyed and are added
        // again on the next onViewCreated; null values are skipped.
        profileViewModel.confirmationStates.observe(viewLifecycleOwner, Observer { if (it != null) onStateChanged(it) })

        // Both repeat loaders feed the same setLoading and showError, so whichever reports last
        // sets the button state.
        profileViewModel.emailConfirmRepeatLoader.also { data ->
            data.loading.observe(viewLifecycleOwner, Observer { if (it != null) setLoading(it) })
            data.error.observe(viewLifecycleOwner, Observer { if (it != null) showError(it) })
            // The result is not shown; this observer only keeps the data LiveData observed, and so
            // active, while the view exists.
            data.data.observe(viewLifecycleOwner, IgnoreValueObserver())
        }

        profileViewModel.phoneConfirmRepeatLoader.also { data ->
            data.loading.observe(viewLifecycleOwner, Observer { if (it != null) setLoading(it) })
            data.error.observe(viewLifecycleOwner, Observer { if (it != null) showError(it) })
        }
    }

    /**
     * A row updates only when its attribute value is non-null; a null confirmation object counts
     * as unconfirmed, since null == true is false.
     */
    private fun onAttributesChanged(it: ProfileComponents) {
        it.email.value?.also { attr ->
            requireView().findViewById<AppCompatTextView>(IdRes.profileHomeEmail).text = attr.value

            requireView().findViewById<TextView>(IdRes.profileHomeEmailAlert)
                .bindAlertView(it.confirmationOptional.value?.isEmailConfirmed == true, StringRes.email_confirmed, StringRes.email_not_confirmed)
        }
        it.phone.value?.also { attr ->
            requireView().findViewById<AppCompatTextView>(IdRes.profileHomePhone).text = attr.value

            requireView().findViewById<TextView>(IdRes.profileHomePhoneAlert)
                .bindAlertView(it.confirmationOptional.value?.isPhoneConfirmed == true, StringRes.phone_confirmed, StringRes.phone_not_confirmed)
        }
    }

    private fun onNavigationClick(view: View) {
        profileViewModel.navigateBack()
    }

    private fun onPrimaryClick(view: View) {
        profileViewModel.handleConfirmationState()
    }

    /**
     * The secondary button calls requestConfirmation with false, the retry label in onRetryClick
     * with true.
     */
    private fun onSecondaryClick(view: View) {
        profileViewModel.requestConfirmation(false)
    }

    private fun onEmailClick(view: View) {
        viewModel.openEmailConfirmation()
    }

    private fun onPhoneClick(view: View) {
        viewModel.openPhoneConfirmation()
    }

    /**
     * isLoading true puts the primary button into its loading state.
     */
    private fun setLoading(isLoading: Boolean) {
        requireView()
            .findViewById<ProgressButtonView>(IdRes.profileHomePrimaryButton)
            .setLoading(isLoading)

        // в режиме загрузки вторую кнопку выключаем
        requireView()
            .findViewById<ProgressButtonView>(IdRes.profileHomeSecondaryButton)
            .isEnabled = !isLoading
    }

    /**
     * Verified shows the confirmed icon, color and text and removes the click listener; otherwise
     * the not-confirmed set is shown and tapping retries, so rebinding a label always replaces its
     * earlier listener.
     */
    private fun TextView.bindAlertView(
            isVerified: Boolean,
            verifiedTextRes: Int,
            notVerifiedTextRes: Int
    ) {
        if (isVerified) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawableCompat(DrawableRes.ic_status_confirmed), null, null, null)
            setTextColor(getColorCompat(ColorRes.status_confirmed))
            setText(verifiedTextRes)
            setOnClickListener(null)
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawableCompat(DrawableRes.ic_status_not_confirmed), null, null, null)
            setTextColor(getColorCompat(ColorRes.status_not_confirmed))
            setText(notVerifiedTextRes)
            setOnClickListener(::onRetryClick)
        }
    }

    private fun onRetryClick(view: View) {
        profileViewModel.requestConfirmation(true)
    }

    /**
     * Same fade-out and animated collapse as the NoConfirmationPopup branch of onStateChanged.
     */
    private fun onHideAlertClick(view: View) {
        requireView().findViewById<View>(IdRes.profileHomeAlertOverlay).animate().alpha(0F).start()
        requireView().findViewById<ExpandableLayout>(IdRes.profileHomeAlertLayout).collapse(true)
    }

    /**
     * Message-only mode: the icon keeps its space (INVISIBLE), both action buttons leave the
     * layout (GONE) and lose their listeners, and only the hide button is offered.
     */
    private fun showAddContactPrompt() {
        requireView().findViewById<ImageView?>(IdRes.profileHomeAlertIcon)?.visibility = View.INVISIBLE
        requireView().findViewById<AppCompatTextView?>(IdRes.profileHomeAlertMessage)?.setText(StringRes.message_add_contact)
        requireView().findViewById<ProgressButtonView?>(IdRes.profileHomePrimaryButton)?.visibility = View.GONE
        requireView().findViewById<ProgressButtonView?>(IdRes.profileHomeSecondaryButton)?.visibility = View.GONE
        requireView().findViewById<ProgressButtonView>(IdRes.profileHomePrimaryButton).setOnClickListener(null)
        requireView().findViewById<ProgressButtonView>(IdRes.profileHomeSecondaryButton).setOnClickListener(null)
        requireView().findViewById<Button?>(IdRes.profileHomeAlertHideButton)?.visibility = View.VISIBLE
        requireView().findViewById<Button?>(IdRes.profileHomeAlertHideButton)?.setOnClickListener(::onHideAlertClick)
    }

    /**
     * Restores the action mode, including the button listeners showAddContactPrompt cleared; the
     * caller sets the message text.
     */
    private fun showConfirmationActions() {
        requireView().findViewById<ImageView?>(IdRes.profileHomeAlertIcon)?.visibility = View.VISIBLE
        requireView().findViewById<ProgressButtonView?>(IdRes.profileHomePrimaryButton)?.visibility = View.VISIBLE
        requireView().findViewById<ProgressButtonView?>(IdRes.profileHomeSecondaryButton)?.visibility = View.VISIBLE
        requireView().findViewById<ProgressButtonView?>(IdRes.profileHomePrimaryButton)?.setOnClickListener(::onPrimaryClick)
        requireView().findViewById<ProgressButtonView?>(IdRes.profileHomeSecondaryButton)?.setOnClickListener(::onSecondaryClick)
        requireView().findViewById<Button?>(IdRes.profileHomeAlertHideButton)?.visibility = View.GONE
    }

    /**
     * Email states choose the mode by wasSent, phone states always show the actions, and
     * NoConfirmationPopup fades out and collapses the alert.
     */
    private fun onStateChanged(it: ConfirmationPopupState) {
        val isNotConfirmed = it is NoConfirmationPopup
        // алерт уже свернут — скрывать нечего
        if (isNotConfirmed && !requireView().findViewById<ExpandableLayout>(IdRes.profileHomeAlertLayout).isExpanded) {
            return
        }
        when (it) {
            is EmailConfirmationPopup -> {
                // Example: wasSent true shows the add-contact message with only the hide button;
                // false shows both action buttons and the email confirmation text.
                if (it.wasSent) {
                    showAddContactPrompt()
                } else {
                    showConfirmationActions()
                    requireView().findViewById<AppCompatTextView>(IdRes.profileHomeAlertMessage).setText(StringRes.message_email_confirmation)
                }
                showAlert()
            }
            is PhoneConfirmationPopup -> {
                showConfirmationActions()
                requireView().findViewById<AppCompatTextView>(IdRes.profileHomeAlertMessage)
                        .setText(if (it.wasSent) StringRes.message_phone_confirmation else StringRes.message_phone_confirmation)
                showAlert()
            }
            is NoConfirmationPopup -> {
                // Reached only while the layout is expanded, because the check above returns early
                // otherwise.
                requireView().findViewById<View>(IdRes.profileHomeAlertOverlay).animate().alpha(0F).start()
                requireView().findViewById<ExpandableLayout>(IdRes.profileHomeAlertLayout).collapse(true)
            }
        }
    }

    /**
     * Opposite of the alpha 0 plus collapse pairing: the overlay fades to full opacity and the
     * layout expands with animation.
     */
    private fun showAlert() {
        requireView().findViewById<View>(IdRes.profileHomeAlertOverlay).animate().alpha(1F).start()
        requireView().findViewById<ExpandableLayout>(IdRes.profileHomeAlertLayout).expand(true)
    }

}
