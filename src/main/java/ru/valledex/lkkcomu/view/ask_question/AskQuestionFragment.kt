/*
 * Hosts the screen for sending a question: a presenter resolved through Injector calls the view
 * methods below, and the fragment fills three MaterialSpinner controls (providers, accounts,
 * services), an attribute list, an attachment list and several dialogs. Spinner choices go back to
 * the presenter as positions. Before the file picker opens, showFilePicker stores the spinner
 * positions and sets skipNextStart in the companion object. The next onStart reads that flag, and
 * RestoreSelectionCallback hands the picked files to the presenter and puts the stored positions
 * back. onViewCreated must build attrAdapter before showAttributes runs.
 */
package ru.valledex.lkkcomu.view.ask_question

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.ganfra.materialspinner.MaterialSpinner
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.client.core.R
import app.askquestion.ui.AskQuestionView
import app.askquestion.ui.AttachmentsAdapter
import app.client.core.feature.askquestion.AttributesAdapter
import app.client.core.system.files.FilePicker
import app.client.core.system.files.PickedFile
import app.client.core.system.permissions.PermissionRequester
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.Injector
import ru.valledex.lkkcomu.ui.base.ProgressDialogFragment
import ru.valledex.lkkcomu.data.api.model.response.ask_question.DocumentToSend
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmProvider
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmService
import ru.valledex.lkkcomu.presenter.ask_question.AskQuestionPresenter
import ru.valledex.lkkcomu.utils.ProgressButtonView
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment

class AskQuestionFragment : BaseFragment(), AskQuestionView {
    @InjectPresenter
    lateinit var presenter: AskQuestionPresenter

    override fun getLayoutResource() = R.layout.fragment_ask_question
    /**
     * One dialog instance is reused: hideError shows it and hideLoading dismisses it, and the
     * isVisible and isAdded checks keep repeated calls from showing or dismissing it twice.
     */
    val loadingDialog = ProgressDialogFragment()
    /**
     * Null until onViewCreated; if showAttributes runs before that, setAttributes is skipped and
     * the list gets a null adapter.
     */
    private var attrAdapter: AttributesAdapter? = null

    @ProvidePresenter
    fun providePresenter() = Injector.resolve(AskQuestionPresenter::class.java)

    override fun showError(throwable: Throwable) {
        super.showError(throwable)
    }

    override fun hideLoading() {
        // This dismisses the loading dialog whenever it has been added, including a show that was
        // still pending. hideError is the method that shows it.
        childFragmentManager.executePendingTransactions()
        if (loadingDialog.isAdded) loadingDialog.dismiss()
    }

    override fun hideError() {
        // Only shows when the dialog is not already visible, so a second call while it is on
        // screen adds no second copy.
        if (!loadingDialog.isVisible) loadingDialog.show(childFragmentManager, "loading")
    }

    override fun showEmptyState() {
        // This shows the send button, and hideContent hides the same button.
        view?.findViewById<ProgressButtonView>(R.id.button_send_question)?.isVisible = true
    }

    override fun hideAccountsError() {
        view?.findViewById<TextView>(R.id.tv_accounts_error)?.isVisible = false
        view?.findViewById<TextView>(R.id.tv_step_num_header_text)?.isVisible = false
    }

    override fun showMessage3(errText: String) {
        super.showMessage3(errText)
    }

    /**
     * Every message and error path below ends in BaseFragment's showMessage3; the no-argument
     * showError sends the defaultErrorMessage string.
     */
    override fun showMessage(message: String) = showMessage3(message)

    override fun showError() = showMessage3(getString(R.string.defaultErrorMessage))

    override fun showError(message: String) = showMessage3(message)

    override fun navigateBack() {
        activity?.onBackPressed()
    }

    override fun showProgress() {
        // Each call creates and shows a new RankDialogFragment under the "ranking" tag.
        RankDialogFragment().show(childFragmentManager, "ranking")
    }

    override fun showAttributes(attrs: ArrayList<CrmAttribute>) {
        attrAdapter?.setAttributes(attrs)
        view?.findViewById<RecyclerView>(R.id.attributes_list)?.apply {
            // Each call turns off nested scrolling, sets a new LinearLayoutManager and reattaches
            // the one shared attrAdapter.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@AskQuestionFragment.context)
            adapter = attrAdapter
        }
    }

    override fun hideAccounts() {
        view?.findViewById<TextView>(R.id.tv_accounts_error)?.isVisible = true
        // Tapping the accounts error text goes to onRetryClick, which asks the presenter to open
        // the file picker.
        view?.findViewById<TextView>(R.id.tv_accounts_error)?.setOnClickListener {
            onRetryClick(it)
        }
        view?.findViewById<TextView>(R.id.tv_step_num_header_text)?.isVisible = true
    }

    override fun showSuccessDialog() {
        val builder = AlertDialog.Builder(context)
        with(builder) {
            setTitle(R.string.success_dialog_title)
            setMessage(R.string.question_sent_success)
            // The positive button goes to onDialogDismissed, which has an empty body, so the
            // button only closes the dialog.
            setPositiveButton(R.string.positiveButtonLabel, ::onDialogDismissed)
            show()
        }
    }

    override fun onStart() {
        super.onStart()
        // Providers load on every start except the one right after showFilePicker sets the flag;
        // the flag is cleared here, so only that one start is skipped.
        if (!skipNextStart) {
            presenter.loadProviders()
        } else {
            skipNextStart = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter gets the presenter so its rows can report back, and it must exist before
        // showAttributes attaches it.
        attrAdapter = AttributesAdapter().apply {
            setPresenter(presenter)
        }

        // The parameter named view hides the fragment's property, so this.view is used; a click
        // runs onSubmitClick, which calls presenter.submitQuestion.
        this.view?.findViewById<ProgressButtonView>(R.id.button_send_question)
            ?.setOnClickListener(::onSubmitClick)
    }

    override fun selectProvider(index: Int) {
        // The presenter's index goes up by one before it reaches the spinner, so index 0 selects
        // spinner position 1, and false turns off the selection animation.
        view?.findViewById<MaterialSpinner>(R.id.spinner_providers)?.setSelection(index + 1, false)
    }

    override fun showDocuments(documents: ArrayList<DocumentToSend>) {
        view?.findViewById<RecyclerView>(R.id.files_list)?.let { rvFiles ->
            val filesAdapter = AttachmentsAdapter().apply {
                setDocuments(documents)
                setPresenter(presenter)
            }

            rvFiles.isVisible = true
            rvFiles.apply {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(this@AskQuestionFragment.context)
                adapter = filesAdapter
            }
        }
    }

    override fun showProviders(crmProviders: ArrayList<CrmProvider>) {
        // Each name lands at indexOf(provider). If two entries are equal, both write the first
        // matching slot and the later slot stays null.
        val providersArray = arrayOfNulls<String>(crmProviders.size)

        crmProviders.forEach { provider ->
            providersArray[crmProviders.indexOf(provider)] = provider.nmProvider
        }

        view?.findViewById<MaterialSpinner>(R.id.spinner_providers)?.apply {
            adapter = createSpinnerAdapter(providersArray)

            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // A non-negative position selects that provider. INVALID_POSITION hides the
                    // services spinner and reloads accounts. Any other negative value does
                    // nothing.
                    if (position >= 0) {
                        presenter.selectProvider(position, true)
                    } else {
                        if (position == AdapterView.INVALID_POSITION) {
                            this@AskQuestionFragment.view?.findViewById<MaterialSpinner>(R.id.spinner_services)?.apply {
                                isVisible = false
                            }
                            presenter.reloadAccounts()
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        }
    }

    override fun showAccounts(accounts: ArrayList<Account>) {
        val accountsArray = arrayOfNulls<String>(accounts.size)

        accounts.forEach { account ->
            accountsArray[accounts.indexOf(account)] = account.accountNumber
        }

        // the accounts list is only filled once the providers and services spinners exist too
        if (view?.findViewById<MaterialSpinner>(R.id.spinner_providers) != null &&
            view?.findViewById<MaterialSpinner>(R.id.spinner_services) != null
        ) {
            // A non-negative account position goes to presenter.onProviderChosen. On
            // INVALID_POSITION the services spinner is hidden only when the providers spinner also
            // has no selection.
            view?.findViewById<MaterialSpinner>(R.id.spinner_accounts)?.apply {
                adapter = createSpinnerAdapter(accountsArray)

                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        if (position >= 0) {
                            presenter.onProviderChosen(position)
                        } else {
                            if (position == AdapterView.INVALID_POSITION) {
                                if (this@AskQuestionFragment.view?.findViewById<MaterialSpinner>(R.id.spinner_providers)
                                        ?.selectedItemPosition == AdapterView.INVALID_POSITION
                                )
                                    this@AskQuestionFragment.view?.findViewById<MaterialSpinner>(R.id.spinner_services)?.apply {
                                        isVisible = false
                                    }
                            }
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {}
                }
            }
        }
    }

    private fun onDialogDismissed(
        dialog: DialogInterface,
        which: Int
    ) {
    }

    private fun onSubmitClick(view: View) {
        presenter.submitQuestion()
    }

    private fun onRetryClick(view: View) {
        presenter.openFilePicker()
    }

    /**
     * requireContext throws if the fragment is detached; the platform's simple spinner layouts
     * draw the items, and null entries in the array go to the adapter unchanged.
     */
    fun createSpinnerAdapter(stringArray: Array<String?>): ArrayAdapter<String?> {
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            stringArray
        )

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        return adapter
    }

    override fun hideDocuments() {
        // This shows the attributes list, and clearFields hides the same list.
        view?.findViewById<RecyclerView>(R.id.attributes_list)?.isVisible = true
    }

    override fun hideContent() {
        view?.findViewById<ProgressButtonView>(R.id.button_send_question)?.isVisible = false
    }

    private fun onConfirmDialog(dialog: DialogInterface, which: Int) {
        // Pressing OK on the dialog from showSuccess asks the presenter to make sure accounts are
        // loaded.
        presenter.ensureAccountsLoaded()
    }

    override fun showSuccess() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.success_dialog_title)
        builder.setMessage(R.string.confirm_dialog_message)
        builder.setPositiveButton(R.string.positiveButtonLabel, ::onConfirmDialog)
        builder.show()
    }

    override fun clearFields() {
        view?.findViewById<RecyclerView>(R.id.attributes_list)?.isVisible = false
    }

    override fun showServices(crmServices: ArrayList<CrmService>) {
        view?.findViewById<MaterialSpinner>(R.id.spinner_services)?.apply {
            // The services spinner is made visible before it is filled, and its listener sends
            // only non-negative positions to onServiceChosen.
            isVisible = true

            val servicesArray = arrayOfNulls<String>(crmServices.size)

            crmServices.forEach { service ->
                servicesArray[crmServices.indexOf(service)] = service.nmCrmService
            }

            adapter = createSpinnerAdapter(servicesArray)

            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (position >= 0) {
                        presenter.onServiceChosen(position)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        }
    }

    override fun showStep(step: Int) {
        // The !! throws if the view or the header is missing; for step 2 the step number goes into
        // the question_step string.
        view?.findViewById<TextView>(R.id.tv_step_num_header_text)!!.text =
            getString(R.string.question_step, step)
    }

    override fun showFilePicker() {
        //Проверка разрешений
        PermissionRequester(requireActivity().activityResultRegistry, requireContext())
            .request(Manifest.permission.READ_EXTERNAL_STORAGE) { isGranted ->
                if (isGranted) {
                    // Each saved position is the spinner's current selectedItemPosition, or -1
                    // when the view or spinner is missing.
                    savedProviderIndex =
                        view?.findViewById<MaterialSpinner>(R.id.spinner_providers)?.selectedItemPosition
                            ?: -1
                    savedAccountIndex =
                        view?.findViewById<MaterialSpinner>(R.id.spinner_accounts)?.selectedItemPosition
                            ?: -1
                    savedServiceIndex =
                        view?.findViewById<MaterialSpinner>(R.id.spinner_services)?.selectedItemPosition
                            ?: -1
                    val picker = FilePicker(requireActivity().activityResultRegistry, requireContext())
                    // Set before the picker opens so the onStart after returning does not reload
                    // providers over the selection that is about to be restored.
                    skipNextStart = true
                    picker.pickFiles(FilePicker.permissions(), RestoreSelectionCallback(this@AskQuestionFragment))
                }
            }
    }

    companion object {
        /**
         * When true, the next onStart skips loadProviders once and then resets the flag.
         * showFilePicker sets it before opening the picker so that returning from the file picker
         * does not reload providers over the restored selection.
         */
        var skipNextStart = false
        /**
         * These saved positions live in the companion object, so they are shared by every
         * instance; -1 stands for no saved position.
         */
        var savedProviderIndex = -1
        var savedAccountIndex = -1
        var savedServiceIndex = -1
    }

}
/**
 * Runs with the picked files and passes them to the presenter first. It then puts back the saved
 * positions and shows the services spinner before selecting in it, as showServices does. If the
 * fragment has no view, only the presenter call has any effect.
 */
class RestoreSelectionCallback(private val fragment: AskQuestionFragment) : (List<PickedFile>) -> Unit {
    override fun invoke(selected: List<PickedFile>) {
        fragment.presenter.onFilesPicked(selected)
        fragment.view?.findViewById<MaterialSpinner>(R.id.spinner_providers)?.setSelection(AskQuestionFragment.savedProviderIndex)
        fragment.view?.findViewById<MaterialSpinner>(R.id.spinner_accounts)?.setSelection(AskQuestionFragment.savedAccountIndex)
        fragment.view?.findViewById<MaterialSpinner>(R.id.spinner_services)?.isVisible = true
        fragment.view?.findViewById<MaterialSpinner>(R.id.spinner_services)?.setSelection(AskQuestionFragment.savedServiceIndex)
    }
}
