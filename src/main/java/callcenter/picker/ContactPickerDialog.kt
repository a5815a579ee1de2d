/*
 * Shows the contacts passed to newInstance as a list in a dialog and hands the tapped one to the
 * listener set through setOnContactSelectedListener. The contacts travel in the fragment arguments
 * as a Parcelable array, and setupDialog reads them back, fills a ContactAdapter and attaches it.
 * Each tap then calls the listener if one is set and dismisses the dialog.
 */
package callcenter.picker

import android.app.Dialog
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.mobile.R
import app.ui.sites.DividerItemDecoration
import ru.valledex.lkkcomu.ui.base.BaseDialogFragment
import ru.valledex.lkkcomu.domain.entity.tmk_contact_center.TmkCallCenterContact

class ContactPickerDialog : BaseDialogFragment() {

    override val layoutId = R.layout.dialog_call_center_contacts
    /**
     * Set before the dialog is shown; a dialog recreated by the system has none, and a tap only
     * closes it.
     */
    lateinit var onContractSelected: (TmkCallCenterContact) -> Unit

    fun setOnContactSelectedListener(action: (TmkCallCenterContact) -> Unit) {
        onContractSelected = action
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val manager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.contacts_list).apply {
            layoutManager = manager
        }
        // Reading an unset lateinit property throws, so the isInitialized check is what keeps the
        // tap from crashing.
        val adapter = ContactAdapter(onContactSelected = { callCenterContact ->
            if (::onContractSelected.isInitialized) onContractSelected.invoke(callCenterContact)
            dialog.dismiss()
        })

        // the list is only filled when the arguments hold a contact array
        arguments?.getParcelableArray(ARG_CONTACTS)?.filterIsInstance<TmkCallCenterContact>()
            ?.let {

                // filterIsInstance drops any element that is not a TmkCallCenterContact, so the
                // list can be shorter than the stored array.
                adapter.contacts = it.toList()
                // A divider only makes sense between two or more rows; a single contact gets none.
                if (it.size > 1) {
                    val divider = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.divider
                    ).let { drawable ->
                        DividerItemDecoration(drawable, withoutMargin = false, isReverse = false)
                    }
                    recyclerView.addItemDecoration(divider)
                }
                // The adapter is attached after its contacts are set, because a later assignment
                // would not redraw the rows.
                recyclerView.adapter = adapter
            }
    }

    companion object {
        private const val ARG_CONTACTS = "arg_contacts"

        /**
         * The list goes into the arguments bundle as an array, so it survives recreation of the
         * dialog, unlike the listener.
         */
        fun newInstance(contacts: List<TmkCallCenterContact>) = ContactPickerDialog().apply {
            arguments = Bundle().apply {
                putParcelableArray(ARG_CONTACTS, contacts.toTypedArray())
            }
        }
    }
}
