/*
 * Bottom sheet that lists the accounts emitted by the shared QuestionHistoryViewModel and reports
 * the one the user taps. setupDialog subscribes to accountsSubject, and each emission rebuilds the
 * list adapter through showAccountList. A tap hands that account's number back to the view model
 * and closes the sheet. The subscription is registered with the base class, which disposes it in
 * onDestroy.
 */
package app.filter.dialog

import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import app.question.history2.QuestionHistoryViewModel
import app.util.ext.logError
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.valledex.lkkcomu.domain.entity.question.CrmLS

class AccountPickerDialog : BaseBottomSheetDialog() {

    companion object {

        fun newInstance() = AccountPickerDialog()
    }

    override val layoutRes: Int
        get() = LayoutIds.dialog_account_picker

    // Shares the view model of the parent fragment
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { requireParentFragment().getViewModel<QuestionHistoryViewModel>() }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        viewModel
                .accountsSubject
                .subscribe(
                        { showAccountList(dialog, it) },
                        { logError(it) }
                )
                .addDisposable()
    }

    private fun showAccountList(dialog: Dialog, list: List<CrmLS>) {
        // ArrayAdapter with simple_list_item_1 shows each CrmLS through its toString().
        val adapter = ArrayAdapter<CrmLS>(requireContext(), android.R.layout.simple_list_item_1, list)
        val listView = dialog.findViewById<ListView>(IdRes.lvAccount)
        listView?.setAdapter(adapter)
        // The same list instance backs the adapter, so the clicked position indexes it directly.
        listView?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> onAccountSelected(list, parent, view, position, id) }
    }

    private fun logError(error: Throwable) = error.logError()

    private fun onAccountSelected(list: List<CrmLS>, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        viewModel.selectAccount(list[position].number)
        this@AccountPickerDialog.dismiss()
    }


}
