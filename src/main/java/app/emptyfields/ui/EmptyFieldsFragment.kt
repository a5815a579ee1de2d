/*
 * Shows a form where the user picks a question from a spinner and types an answer, then hands both
 * to a Koin-provided LsQuestionPresenter for confirmation. Creation arguments carry the service
 * id, the email-subscription flag and a flag passed to the presenter's constructor; the first two
 * are copied onto the presenter once the view exists. Presenter live data drive the UI: questions
 * fill the spinner, loading toggles progress on the continue button, errors fill an error view,
 * and a confirm success shows a message and adds an account. Binding is set in onViewCreated, so
 * every view access goes through the nullable binding.
 */
package app.emptyfields.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.databinding.EmptyFieldsBinding
import ru.valledex.lkkcomu.main.host.EmptyFieldsHost
import ru.valledex.lkkcomu.support.BaseAdapter
import ru.valledex.lkkcomu.utils.extensions.hide
import ru.valledex.lkkcomu.utils.extensions.show
import app.util.ext.unsafeLazy
import ru.valledex.lkkcomu.ui.base.ProgressListener
import ru.valledex.lkkcomu.ui.base2.PresenterFragment

import ru.valledex.lkkcomu.domain.entity.ls.LsQuestionEntity

class EmptyFieldsFragment : PresenterFragment() {

    companion object {
        private const val ARG_SERVICE_ID = "ARG_SERVICE_ID"
        private const val ARG_KEY_IS_EMAIL_SUBSCRIBED = "ARG_KEY_IS_EMAIL_SUBSCRIBED"
        private const val ARG_WITH_CHECKBOX = "ARG_WITH_CHECKBOX"

        /**
         * The withCustomDomain argument is stored under ARG_WITH_CHECKBOX, and that key is what
         * the presenter factory reads.
         */
        fun newInstance(serviceId: String, isEmailSubscribed: Boolean, withCustomDomain: Boolean) = EmptyFieldsFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SERVICE_ID, serviceId)
                putBoolean(ARG_KEY_IS_EMAIL_SUBSCRIBED, isEmailSubscribed)
                putBoolean(ARG_WITH_CHECKBOX, withCustomDomain)
            }
        }
    }

    private var binding: EmptyFieldsBinding? = null
    override val layoutId = R.layout.empty_fields_input_layout

    /**
     * The parameter is read from the arguments when the presenter is first accessed, so the
     * fragment must be created through newInstance or given an equivalent bundle.
     */
    override val presenter: LsQuestionPresenter by viewModel {
        parametersOf(requireArguments().getBoolean(ARG_WITH_CHECKBOX))
    }


    private val adapter by unsafeLazy { Adapter(requireContext()) }



    /**
     * The error stays visible until the answer text next changes, because the text watcher hides
     * it.
     */
    override fun showError(e: Throwable) {
        binding?.apply {
            errorView.show()
            errorView.text = e.message
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = EmptyFieldsBinding.bind(view)
        // Progress on the host activity is shown only while the child back stack has entries, and
        // only if the activity implements ProgressListener.
        updateBackNavigation()
        binding?.toolbar?.setNavigationOnClickListener(this::onNavigationClick)
        binding?.answerField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding?.errorView?.hide()
            }

        })
        // These fields are set on every view creation, before any observer or click can reach the
        // presenter.
        presenter.serviceId = requireArguments().getString(ARG_SERVICE_ID) ?: ""
        presenter.isEmailSubscribed = requireArguments().getBoolean(ARG_KEY_IS_EMAIL_SUBSCRIBED)
        binding?.spinner?.adapter = adapter
        presenter.questionsLive.apply {
            loading().observe(viewLifecycleOwner, { if (it != null) binding?.continueButton?.setProgressVisible(it) })
            error().observe(viewLifecycleOwner, { if (it != null) showError(it) })
            success().observe(viewLifecycleOwner, {
                if (it != null) {
                    val items = it
                    adapter.setItems(items)
                    // With a single question there is nothing to choose, so the spinner is locked.
                    // Any other count, including zero, leaves it selectable.
                    if (items.size == 1) {
                        lockSpinner()
                    } else {
                        unlockSpinner()
                    }
                    adapter.notifyDataSetChanged()
                }
            })
        }
        presenter.confirmResultLive.apply {
            loading().observe(viewLifecycleOwner, { if (it != null) binding?.continueButton?.setProgressVisible(it) })
            error().observe(viewLifecycleOwner, { if (it != null) showError(it) })
            success().observe(viewLifecycleOwner) {
                if (it != null) {
                    // The account list is loaded again (and the accounts shown) once the message is closed.
                    showMessage(it, dismissAction = { presenter.fetchAccounts() })
                    // Runs right away, without waiting for the message to be closed.
                    presenter.addAccount()
                }
            }
        }

        binding?.continueButton?.setOnClickListener(this::onContinueClick)
        presenter.updateBottomViewLive.observe(viewLifecycleOwner) {
            if (it != null) {
                // If the activity does not implement EmptyFieldsHost, the update is dropped.
                val dialogFragment = requireActivity() as? EmptyFieldsHost
                dialogFragment?.onFieldsUpdated()
            }
        }
    }

    class Adapter(context: Context) : BaseAdapter<LsQuestionEntity, ViewHolder>(context, R.layout.item_with_icon, R.layout.item_with_icon_dropdown) {

        override fun bindView(vh: EmptyFieldsFragment.ViewHolder, item: LsQuestionEntity) {
            // Both item layouts passed to BaseAdapter must contain a TextView with
            // android.R.id.text1, or this lookup fails.
            vh.containerView.findViewById<TextView>(android.R.id.text1).text = item.title
        }

        override fun createViewHolder(view: View): EmptyFieldsFragment.ViewHolder = EmptyFieldsFragment.ViewHolder(view)
    }

    class ViewHolder(rootView: View) : BaseAdapter.ViewHolder<LsQuestionEntity>(rootView)

    private fun onNavigationClick(v: View) {
        presenter.onClose()
    }

    private fun onContinueClick(v: View) {
        // Either value may be null if the binding is gone, and the presenter receives them as they
        // are.
        val item = binding?.spinner?.selectedItem
        val answer = binding?.answerField?.text
        presenter.confirm(item, answer)
    }

    private fun lockSpinner() {
        binding?.apply {
            spinner.isClickable = false
            // A fully transparent background hides the spinner's visual cue while clicks are
            // disabled. unlockSpinner restores full opacity.
            binding?.spinner?.background?.alpha = 0
        }
    }

    private fun unlockSpinner() {
        binding?.apply {
            spinner.isClickable = true
            binding?.spinner?.background?.alpha = 255
        }
    }

    private fun updateBackNavigation() {
        val host = activity
        if (host is ProgressListener) {
            host.setProgressVisible(childFragmentManager.backStackEntryCount > 0)
        }
    }


}
