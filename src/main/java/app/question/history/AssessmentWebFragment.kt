/*
 * Shows an assessment page in a WebView driven by AssessmentViewModel. createInstance puts an
 * AssessmentComposed into the arguments, and the view model is built from that parcel, so the
 * fragment must be created through the factory. Once the activity is created, the fragment sends
 * every URL the page navigates to into the view model and observes four streams that set the
 * title, load a URL, toggle the WebView and close the screen.
 */
package app.question.history

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.webkit.WebView
import androidx.lifecycle.Observer
import app.R
import app.utils.ext.setVisible
import ru.valledex.lkkcomu.ui.base.BaseFragment
import app.question.history2.AssessmentViewModel
import app.ui.screen.web.AssessmentWebViewClient
import kotlinx.android.synthetic.main.fragment_web_assessment.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.view.ask_question_history.AssessmentComposed

class AssessmentWebFragment : BaseFragment() {

    companion object Factory {
        fun createInstance(assessmentComposed: AssessmentComposed): AssessmentWebFragment {

            val result = AssessmentWebFragment()

            val bundle = Bundle().also {
                // The key must match the one read when the view model is created, or that lookup
                // returns null and fails at the !!.
                it.putParcelable("assessment_composed", assessmentComposed)
            }
            result.arguments = bundle

            return result
        }
    }

    override val layoutId: Int = R.layout.fragment_web_assessment

    /**
     * Resolved lazily through Koin, with the parcel from the arguments as its parameter.
     */
    private val viewModel: AssessmentViewModel
            by viewModel { parametersOf(this.requireArguments().getParcelable<Parcelable>("assessment_composed")!!) }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        toolbar.setNavigationOnClickListener { handleOnBackPressed() }

        assessmentWebView.settings.javaScriptEnabled = true
        assessmentWebView.settings.domStorageEnabled = true

        assessmentWebView.setWebViewClient(object : AssessmentWebViewClient(requireContext()) {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Each navigation URL goes to the view model, and returning false lets the WebView
                // load it itself instead of cancelling.
                url?.let { viewModel.parseEvalUrl(url) }
                return false
            }
        })


        viewModel.evalId.observe(viewLifecycleOwner, Observer {
            it?.let {
                tv_assessment_id.text = getString(R.string.web_eval_page_title) + it
            }
        })


        viewModel.evalUrl.observe(viewLifecycleOwner, Observer {
            it?.let {
                assessmentWebView.loadUrl(it)
            }
        })


        viewModel.isTrueScreenShown.observe(viewLifecycleOwner, Observer {
            it?.let {
                assessmentWebView.setVisible(it)
            }
        })


        // Any non-null event closes the screen, and its content is never read.
        viewModel.destination.observe(viewLifecycleOwner, Observer { event ->
            event?.let {
                handleOnBackPressed()
            }
        })
    }
}
