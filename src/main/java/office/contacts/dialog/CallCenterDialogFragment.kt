/*
 * Shows call-center contacts in a dialog and reports which one the user taps. newInstance packs
 * the contacts into the fragment arguments as a parcelable array. setupDialog reads them back,
 * fills the adapter, and adds dividers when there are several rows. A tap calls the listener, if
 * one was set, and then dismisses the dialog.
 */
package office.contacts.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.ui.base.BaseDialogFragment
import app.ui.sites.ListDividerDecoration
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact

class CallCenterDialogFragment : BaseDialogFragment() {

    override val layoutId = R.layout.callCenterDialog
    /**
     * Declared lateinit because the listener arrives after construction. Reads are guarded with
     * isInitialized.
     */
    private lateinit var onContractSelected: (CallCenterContact) -> Unit

    internal companion object {

        private const val ARG_CONTACTS = "arg_contacts"

        fun newInstance(
            contacts: List<CallCenterContact>
        ): CallCenterDialogFragment {

            val fragment =
                CallCenterDialogFragment()

            val bundle = Bundle()
            // The contacts must be Parcelable for this to compile, and they survive recreation
            // because they are stored in the arguments.
            bundle.putParcelableArray(ARG_CONTACTS, contacts.toTypedArray())
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Called before the dialog is shown. It is not restored after recreation, so a tap on a
     * recreated dialog only closes it.
     */
    fun setOnContactSelectedListener(action: (contact: CallCenterContact) -> Unit) {
        this.onContractSelected = action
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val manager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val view = dialog.findViewById<RecyclerView>(R.id.contactsList).apply {
            layoutManager = manager
        }

        val adapter = CallCenterContactAdapter {
            // The dialog is dismissed whether or not a listener was set.
            if (::onContractSelected.isInitialized) onContractSelected(it)
            dialog.dismiss()
        }

        // filterIsInstance drops any element of another type. If the arguments or the array are
        // missing, no adapter is attached and the list stays empty.
        arguments?.getParcelableArray(ARG_CONTACTS)?.filterIsInstance<CallCenterContact>()?.let {
            adapter.contacts = it.toList()
            // Dividers only make sense between rows; a single contact gets none, while two or more
            // get the decoration.
            if (it.size > 1) {
                val dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider)
                view.addItemDecoration(
                    ListDividerDecoration(
                        dividerDrawable,
                        false,
                        false
                    )
                )
            }
            // The adapter is attached only after its contacts are assigned, because it does not
            // notify on later changes.
            view.adapter = adapter
        }
    }
}
