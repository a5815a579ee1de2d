/*
 * A dialog that shows and saves the user's two email mailing choices. SubscriptionsViewModel
 * starts loading the subscriptions when it is created. Its two EventLiveData streams, the fetch
 * and the save, both drive the same loading and error views. A loaded result fills the checkbox
 * labels. A successful save dismisses the dialog, and the overridden dismiss tells a parent
 * implementing EmailSubscriptionsDialogResult before the dialog closes.
 */
package feature.profile.home

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.ui.base.BaseDialogFragment
import ru.valledex.lkkcomu.utils.ProgressButtonView
import lkk.client.app.utils.extensions.setGone

class EmailSubscriptionsDialog : BaseDialogFragment() {

    companion object {

        /**
         * Callers pass childFragmentManager so that the opening fragment becomes parentFragment
         * and receives the dismiss callback.
         */
        fun show2(manager: FragmentManager) {
            EmailSubscriptionsDialog().show(manager, "EmailSubscriptionsDialog")
        }

        private fun applyLoadingState(dialog: EmailSubscriptionsDialog, inLoading: Boolean) {
            dialog.setLoading(inLoading)
        }

        private fun applyCheckBoxesHidden(dialog: EmailSubscriptionsDialog, hidden: Boolean) {
            dialog.setCheckBoxesHidden(hidden)
        }

        private fun onCancelClick(dialog: EmailSubscriptionsDialog, v: View) {
            dialog.dismiss()
        }

        /**
         * Checkbox states are read at click time and passed as counters first, then ads, matching
         * the saveSubscriptions parameter order.
         */
        private fun onSaveClick(dialog: EmailSubscriptionsDialog, v: View) {
            val countersMailing = dialog.requireView().findViewById<AppCompatCheckBox>(R.id.emailSubscriptionsCountersMailingCheckBox).isChecked
            val adsMailing = dialog.requireView().findViewById<AppCompatCheckBox>(R.id.emailSubscriptionsAdsMailingCheckBox).isChecked
            dialog.viewModel.saveSubscriptions(countersMailing, adsMailing)
        }

        private fun onCloseClick(dialog: EmailSubscriptionsDialog, view: View) {
            dialog.dismiss()
        }

    }

    override fun getLayoutResource(): Int {
        return R.layout.dialog_email_subscriptions
    }

    /**
     * Resolved lazily through Koin. First access in onViewCreated creates the view model, and its
     * init starts the fetch.
     */
    val viewModel: SubscriptionsViewModel by viewModel()

    /**
     * Parents are notified only through this method. In this class it is called by the close and
     * cancel buttons and by a successful save.
     */
    override fun dismiss() {
        if (parentFragment is EmailSubscriptionsDialogResult) {
            (parentFragment as EmailSubscriptionsDialogResult).onSubscriptionsResult()
        }
        super.dismiss()
    }

    /**
     * When the throwable has no message, the error view becomes visible with empty text.
     */
    fun showError(it: Throwable) {
        val err = requireView().findViewById<AppCompatTextView>(R.id.emailSubscriptionsErrorText)
        err.setGone(false)
        err.text = it.message
    }

    /**
     * Both the fetch and the save feed this. While loading, both checkboxes are disabled and the
     * save button shows its loading state.
     */
    private fun setLoading(isLoading: Boolean) {
        requireView().findViewById<AppCompatCheckBox>(R.id.emailSubscriptionsCountersMailingCheckBox).isEnabled = !isLoading
        requireView().findViewById<AppCompatCheckBox>(R.id.emailSubscriptionsAdsMailingCheckBox).isEnabled = !isLoading
        requireView().findViewById<ProgressButtonView>(R.id.emailSubscriptionsSaveButton).setLoading(isLoading)
    }

    private fun setCheckBoxesHidden(isHidden: Boolean) {
        requireView().findViewById<View>(R.id.emailSubscriptionsCountersMailingCheckBox).setGone(!isHidden)
        requireView().findViewById<View>(R.id.emailSubscriptionsAdsMailingCheckBox).setGone(!isHidden)
    }

    /** The window loses its title before the base class sets the dialog's content. */
    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.setupDialog(dialog, style)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called with false before anything loads. The subscriptions success observer then calls
        // it with true.
        setCheckBoxesHidden(false)

        // These observers use the dialog itself as the lifecycle owner, not viewLifecycleOwner.
        viewModel.subscriptionsState.run {
            loading.observe(this@EmailSubscriptionsDialog, Observer {
                if (it != null) {
                    applyLoadingState(this@EmailSubscriptionsDialog, it)
                }
            })
            error.observe(this@EmailSubscriptionsDialog, Observer {
                if (it != null) {
                    showError(it)
                }
            })
            success.observe(this@EmailSubscriptionsDialog, Observer { subscriptions ->
                if (subscriptions != null) {
                    applyCheckBoxesHidden(this@EmailSubscriptionsDialog, true)
                    // The checkbox labels come from the server messages. The checked states stay
                    // as the layout sets them.
                    requireView().findViewById<AppCompatCheckBox>(R.id.emailSubscriptionsCountersMailingCheckBox).text = subscriptions.mailingCountersMessage
                    requireView().findViewById<AppCompatCheckBox>(R.id.emailSubscriptionsAdsMailingCheckBox).text = subscriptions.mailingAdsMessage
                }
            })
        }

        // A failed save reuses the fetch's error text view. Success dismisses the dialog, which
        // also notifies the parent.
        viewModel.saveResult.run {
            loading.observe(this@EmailSubscriptionsDialog, Observer {
                if (it != null) {
                    applyLoadingState(this@EmailSubscriptionsDialog, it)
                }
            })
            error.observe(this@EmailSubscriptionsDialog, Observer {
                if (it != null) {
                    showError(it)
                }
            })
            success.observe(this@EmailSubscriptionsDialog, Observer {
                if (it != null) {
                    dismiss()
                }
            })
        }

        // Listeners are attached after the observers. A save click before the fetch finishes still
        // sends whatever the checkboxes show.
        requireView().findViewById<ProgressButtonView>(R.id.emailSubscriptionsSaveButton).setOnClickListener { onSaveClick(this, it) }
        requireView().findViewById<AppCompatImageView>(R.id.emailSubscriptionsCloseButton).setOnClickListener { onCloseClick(this, it) }
        requireView().findViewById<AppCompatTextView>(R.id.emailSubscriptionsCancelButton).setOnClickListener { onCancelClick(this, it) }
    }

}
