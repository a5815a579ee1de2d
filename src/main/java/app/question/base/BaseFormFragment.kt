package app.question.base

import android.widget.TextView
import androidx.lifecycle.Observer
import app.client.core.presentation.feature.question.base.BaseQuestionViewModel
import app.client.core.system.files.FilePicker
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.ProgressDialogFragment
import ru.valledex.lkkcomu.utils.ProgressButtonView

/**
 * Base of the question forms: the send button submits the form, the add-file button picks files
 * for it (up to the view model's limit) and the send button shows the sending progress.
 */
abstract class BaseFormFragment : BaseFragment() {

    abstract val viewModel: BaseQuestionViewModel

    /** True while a state is being drawn, so spinner callbacks fired by the drawing are skipped. */
    protected var isRender = false
    protected var isInitAccounts = true
    protected var photoUpdate = false
    protected var uploadFieldsMarkError = false

    /**
     * One dialog instance per fragment, reused for every show.
     */
    protected val progressModal = ProgressDialogFragment()

    abstract fun getFileAddButton(): TextView

    abstract fun getSendButton(): ProgressButtonView

    override fun onViewReady() {
        super.onViewReady()
        getSendButton().setOnClickListener { viewModel.submit() }
        getFileAddButton().setOnClickListener { pickFiles() }
        // A null loading value counts as not loading.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { loading ->
            getSendButton().setLoading(loading == true)
        })
        // A null count counts as 0. With a limit of 5, the button turns off once the fifth file is
        // added.
        viewModel.currentFilesCount.observe(viewLifecycleOwner, Observer { count ->
            getFileAddButton().isEnabled = (count ?: 0) < viewModel.maxFilesCount
        })
        // Each error is shown once, even after the view is recreated.
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let { showError(it) }
        })
    }

    private fun pickFiles() {
        FilePicker(requireActivity().activityResultRegistry, requireContext())
            .pickFiles(FilePicker.defaultMimeTypes) { files ->
                if (files.isNotEmpty()) viewModel.addFiles(files)
            }
    }
}
