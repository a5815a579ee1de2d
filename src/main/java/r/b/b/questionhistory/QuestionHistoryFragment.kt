/*
 * Shows the question history for one service. newInstance stores the ServiceComposed in the
 * arguments under "arg_vl_service", and the Koin-provided view model receives it as a parameter.
 * onViewCreated observes the view model's LiveData for the title and question card, the history
 * list, the empty flag, progress, one-shot errors and download events. A download event goes
 * through requestStoragePermission, which calls downloadFile at once when write access is already
 * held, or later when onRequestPermissionsResult reports a grant for its request code. Taps on the
 * toolbar, the action button and files in the list are forwarded to the view model.
 */
package r.b.b.questionhistory

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.ui.base.BaseFragment
import app.question.history2.MeterReadingMapper
import ru.valledex.lkkcomu.presentation.screen.question.history.ServiceComposed
import r.b.b.questionhistory.adapters.QuestionsAdapter
import app.utils.ext.setVisible
import ru.valledex.lkkcomu.view.ask_question_history.question_details.custom_view.ItemQuestion

class QuestionHistoryFragment : BaseFragment() {

    private val layoutRes: Int = R.layout.fragment_question_history
    /**
     * The key must match the one written in newInstance, and a fragment created without those
     * arguments passes null as the parameter.
     */
    private val viewModel: MeterReadingMapper by viewModel {
        parametersOf(arguments?.getParcelable<ServiceComposed>("arg_vl_service"))
    }
    /**
     * The adapter is lazy, so it is built on first use in onViewCreated, and it sends its file
     * clicks straight to the view model.
     */
    private val answerAdapter: QuestionsAdapter by lazy {
        QuestionsAdapter(
                onFileClick = { viewModel.onFileClick(it) }
        )
    }

    override fun getLayoutResource(): Int = layoutRes

    /**
     * Only the permission helpers call this, once write access is held; the observers never call
     * it directly.
     */
    fun downloadFile() {
        viewModel.downloadFile()
    }

    /**
     * Forwarding the result lets onPermissionsResult start the download only for its own request
     * code and only when all the requested permissions were granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onPermissionsResult(requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every observer uses viewLifecycleOwner, so observers stop with the view and are
        // registered again each time the view is recreated.
        viewModel.serviceComposed.observe(viewLifecycleOwner, Observer { sc ->
            sc?.let {
                // The service id is turned into a string and formatted into the title string
                // resource.
                requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.question_title_format, it.vlService.idService.toString())
                requireView().findViewById<ItemQuestion>(R.id.itemQuestion).bindVlService(it.vlService, it.crmLs.kdProvider)
            }
        })

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { viewModel.onBackClick() }

        with(requireView().findViewById<RecyclerView>(R.id.rvHistory)) {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = answerAdapter
        }

        viewModel.historyItems.observe(viewLifecycleOwner, Observer { answers ->
            answers?.let {
                answerAdapter.setItems(it)
            }
        })

        viewModel.isHistoryEmpty.observe(viewLifecycleOwner, Observer { isEmpty ->
            isEmpty?.let {
                requireView().findViewById<View>(R.id.llQualityControl).setVisible(!it)
            }
        })

        viewModel.isInProgress.observe(viewLifecycleOwner, Observer { isInProgress ->
            isInProgress?.let {
                showProgress(it)
            }
        })

        // getContentIfNotHandled yields the content only once, so an error that was already shown
        // is not shown again when the view is recreated.
        viewModel.error.observe(viewLifecycleOwner, Observer { error ->
            error?.getContentIfNotHandled()?.let {
                showError(it)
            }
        })

        // The event's value is ignored, and any non-null value starts the permission check.
        viewModel.downloadFileEvent.observe(viewLifecycleOwner, Observer { event ->
            event?.let {
                requestStoragePermission()
            }
        })

        requireView().findViewById<Button>(R.id.btnAction).setOnClickListener { viewModel.onActionClick() }
    }

    companion object {
        fun newInstance(serviceComposed: ServiceComposed): QuestionHistoryFragment = QuestionHistoryFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg_vl_service", serviceComposed)
            }
        }
    }
}
