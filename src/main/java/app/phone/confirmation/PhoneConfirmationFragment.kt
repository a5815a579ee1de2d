/*
 * Confirms the profile's phone number, either the current one or a new one typed here. The
 * presenter supplies the current number, whether the typed number is valid, navigation events and
 * error events. Every edit of the new-number field goes to the presenter, and its validity flag in
 * turn enables the send-new button. Each button only starts its request; the result comes back
 * through navigateEvent or errorLive.
 */
package app.phone.confirmation

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import app.presentation.phoneconfirm.PhoneConfirmationPresenter
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.ui.base.BaseFragment

/**
 * Confirms the profile's phone: sends a code to the current number, or to a new number typed
 * here (11 digits); the code is then entered on the verification screen.
 */
class PhoneConfirmationFragment : BaseFragment() {

    /**
     * The Koin view model is created on first access and lives as long as this fragment.
     */
    private val presenter: PhoneConfirmationPresenter by viewModel()

    override val layoutId: Int = R.layout.fragment_phone_confirmation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.phoneConfirmationToolbar).setNavigationOnClickListener { presenter.goBack() }
        val currentPhone = view.findViewById<TextView>(R.id.phoneConfirmationCurrent)
        val sendExisting = view.findViewById<Button>(R.id.phoneConfirmationSendExisting)
        val newPhone = view.findViewById<EditText>(R.id.phoneConfirmationNewPhone)
        val sendNew = view.findViewById<Button>(R.id.phoneConfirmationSendNew)

        // Only the success value is handled here; it becomes the shown current number.
        observeResource(presenter.profilePhoneLive, onSuccess = { currentPhone.text = it })
        observeEvent(presenter.navigateEvent)
        sendExisting.setOnClickListener { presenter.sendExistingPhoneConfirm() }
        // Every edit is sent, including the empty field, since a null Editable becomes an empty
        // string.
        newPhone.doAfterTextChanged { presenter.setPhone(it?.toString().orEmpty()) }
        // A null value counts as invalid, so the button stays disabled until the presenter
        // publishes true.
        presenter.isPhoneValidLive.observe(viewLifecycleOwner, Observer { sendNew.isEnabled = it == true })
        sendNew.setOnClickListener { presenter.sendChangedPhoneConfirm() }
        // Each error event is consumed once, so observing again does not show it twice. Any error
        // shows the wrong-phone message on the new-number field, whatever the error holds.
        presenter.errorLive.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let { newPhone.error = getString(R.string.phone_confirmation_wrong_phone) }
        })
    }

    companion object {
        fun newInstance() = PhoneConfirmationFragment()
    }
}
