/*
 * Drives an email question form. onViewReady wires an account spinner and two lists to their
 * adapters, and onStart subscribes to the view model's streams. Each state from getStateObservable
 * passes through onQuestionState, which restores saved instance state once. It then either hands
 * pending files to the view model or calls render, which refills the adapters, toggles the
 * progress dialog, shows the account error and sets send-button visibility. User edits go back to
 * the view model as attribute values, file removals and account selections.
 */
package app.question.email

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.question.base.BaseFormFragment
import app.question.base.error.FieldError
import app.registration.fileupload.AttachmentAdapter
import app.registration.fileupload.FileUploadedEmailAdapter
import ru.valledex.lkkcomu.ui.base.LifecycleMarker
import app.ui.callback.ChangeListener
import app.ui.utils.ext.gone
import app.util.ext.logError
import app.util.ext.unsafeLazy
import app.ui.utils.ext.visible
import app.util.media.MediaFile
import com.jakewharton.rxbinding3.widget.itemSelections
import fr.ganfra.materialspinner.MaterialSpinner
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.question.EmailService
import ru.valledex.lkkcomu.utils.ProgressButtonView

class QuestionFragment : BaseFormFragment(), ChangeListener, LifecycleMarker {

    override val viewModel: EmailQuestionViewModel by viewModel()

    /**
     * Holds the bundle from onActivityCreated until the first state arrives; onQuestionState then
     * passes it to restoreState and clears it, and isObjectsRestored stops a second restore.
     */
    private var savedBundle: Bundle? = null
    private var isObjectsRestored: Boolean = false

    private val accountAdapter: ArrayAdapter<EmailService> by unsafeLazy {
        ArrayAdapter<EmailService>(
            requireContext(),
            android.R.layout.simple_spinner_item
        )
    }
    private val attachmentAdapter: AttachmentAdapter by unsafeLazy {
        AttachmentAdapter()
    }
    private val filesAdapter: FileUploadedEmailAdapter by unsafeLazy {
        FileUploadedEmailAdapter(viewModel::removeFile)
    }
    private val addedFiles = arrayListOf<MediaFile>()

    override val layoutId: Int = R.layout.fragment_question

    override fun getFileAddButton(): TextView = requireView().findViewById(R.id.question_file_add)

    override fun getSendButton(): ProgressButtonView = requireView().findViewById(R.id.question_send)

    override fun onViewReady() {
        super.onViewReady()

        requireView().findViewById<MaterialSpinner>(R.id.question_account).adapter = accountAdapter
        accountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<RecyclerView>(R.id.screen_question_group_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.screen_question_group_list).adapter = attachmentAdapter
        requireView().findViewById<RecyclerView>(R.id.screen_question_group_list).isNestedScrollingEnabled = false

        requireView().findViewById<RecyclerView>(R.id.screen_question_files_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.screen_question_files_list).adapter = filesAdapter
        requireView().findViewById<RecyclerView>(R.id.screen_question_files_list).isNestedScrollingEnabled = false


        // The fragment itself is the ChangeListener, so attachment edits arrive in onItemClicked
        // and onValueChanged.
        attachmentAdapter.setChangeListener(this)
    }

    /**
     * Looks up the attribute at the clicked row and stores the item under its nmAttribute; a null
     * item becomes an empty string, and a row without an attribute is ignored.
     */
    override fun onItemClicked(position: Int, item: String?) {
        attachmentAdapter.getAttribute(position)?.also {
            viewModel.setAttributeValue(it.nmAttribute, item.orEmpty())
        }
    }

    override fun onSelectionChanged(position: Int, id: Int, selected: Boolean) {
    }

    /**
     * Only changes reported with id 6 are forwarded; the value is stored through toString, so a
     * null value becomes the text null.
     */
    override fun onValueChanged(position: Int, id: Int, value: Any?) {
        if (id == 6) {
            attachmentAdapter.getAttribute(position)?.let {
                viewModel.setAttributeValue(it.nmAttribute, value.toString())
            }
        }
    }

    private fun render(state: QuestionStateWithoutCRM) {
        // photoUpdate stays true for the whole refill and is reset at the end, so base-class code
        // reading it during these adapter updates sees true.
        photoUpdate = true
        uploadFieldsMarkError = false

        accountAdapter.clear()
        accountAdapter.addAll(state.accounts)
        accountAdapter.notifyDataSetChanged()

        attachmentAdapter.setItems(state.attributes)
        // Swapping in the same adapter with true recycles all existing rows, so every row is
        // rebound from the new attributes.
        requireView().findViewById<RecyclerView>(R.id.screen_question_group_list).swapAdapter(attachmentAdapter, true)

        filesAdapter.setItems(state.files, true)

        // Shown only when no dialog is visible or tagged progress; executePendingTransactions
        // commits the show at once, so the isAdded and tag checks in the next render already see
        // it.
        if (state.showProgress && !progressModal.isVisible && childFragmentManager.findFragmentByTag("progress") == null) {
            progressModal.show(childFragmentManager, "progress")
            childFragmentManager.executePendingTransactions()
        }

        if (!state.showProgress && progressModal.isAdded) {
            progressModal.dismiss()
            childFragmentManager.executePendingTransactions()
        }

        // The error is cleared first, then set from any Account field error; with several, the
        // last message wins.
        requireView().findViewById<MaterialSpinner>(R.id.question_account).error = null
        for (error in state.errors) {
            if (error is FieldError.Account) {
                requireView().findViewById<MaterialSpinner>(R.id.question_account).error = error.message
            }
        }

        if (state.attributes.isEmpty()) requireView().findViewById<View>(R.id.question_send).gone()
        else requireView().findViewById<View>(R.id.question_send).visible()

        photoUpdate = false
    }

    private fun onQuestionState(state: QuestionStateWithoutCRM) {
        requireView().findViewById<View>(R.id.question_account).visible()
        requireView().findViewById<View>(R.id.question_files_container).visible()

        if (savedBundle != null && !isObjectsRestored) {
            isObjectsRestored = true
            viewModel.restoreState(savedBundle!!)
            savedBundle = null
        }

        // Pending files take priority: a copy goes to addFiles after the field is cleared, and
        // this state is not rendered.
        if (addedFiles.isNotEmpty()) {
            val files: MutableList<MediaFile> = ArrayList(addedFiles)
            addedFiles.clear()
            viewModel.addFiles(files)
        } else {
            render(state)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedBundle = savedInstanceState
    }

    /**
     * Saving is delegated to the view model; the same bundle returns through onActivityCreated and
     * restoreState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

    private fun onErrorState(t: Throwable) {
        showError(t)
    }

    /**
     * The item is cast with as?, so anything that is not an EmailService reaches selectAccount as
     * null.
     */
    private fun onAccountSelected(position: Int) {
        val spinner = requireView().findViewById(R.id.question_account) as MaterialSpinner
        val account = spinner.getItemAtPosition(position)
        viewModel.selectAccount(account as? EmailService)
    }

    private fun logError(t: Throwable) {
        t.logError()
    }

    /**
     * The position is ignored; the result depends only on the base-class flags isRender and
     * isInitAccounts.
     */
    private fun isAccountReady(position: Int): Boolean {
        return isRender && isInitAccounts
    }

    override fun onStart() {
        super.onStart()
        // Null loading values are ignored; true or false goes straight to the send button's
        // loading state.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { lockButtons ->
            lockButtons?.also {
                requireView().findViewById<ProgressButtonView>(R.id.question_send).setLoading(it)
            }
        })
        addDisposable(viewModel.errorState.subscribe { onErrorState(it) })
        addDisposable(viewModel.getStateObservable().subscribe { onQuestionState(it) })
        viewModel.filesCounter.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                requireView().findViewById<TextView>(R.id.fragment_question_max_caps_files_counter)
                    .text = getString(R.string.question_files_counter, it)
            }
        })
        // A message is shown only when getContentIfNotHandled returns non-null.
        viewModel.toastMessageEvent.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val message: String? = it.getContentIfNotHandled()
                if (message != null) showErrorDialog(message)
            }
        })
        // itemSelections emits the current selection on subscribe, which skipInitialValue drops.
        // skipWhile then drops selections while isAccountReady is true, and once it returns false
        // every later selection reaches onAccountSelected; stream errors are only logged.
        addDisposable(
            requireView().findViewById<MaterialSpinner>(R.id.question_account)
                .itemSelections()
                .skipInitialValue()
                .skipWhile(this::isAccountReady)
                .subscribe(this::onAccountSelected, this::logError)
        )
    }

    private fun showErrorDialog(message: String) {
        showMessage(message)
    }
}
