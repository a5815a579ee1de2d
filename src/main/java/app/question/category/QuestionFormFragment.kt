/*
 * Shows the question form: provider, account and theme spinners plus lists of attributes, FAQs and
 * attached files, all driven by the MeterInteractor view model. Each state from stateObservable
 * goes through render, which refills the adapters, sets spinner positions and toggles visibility.
 * The user's picks on the provider and account spinners go back to the view model through Rx
 * selection streams started in onStart. Those streams drop selections raised while render sets
 * positions, using isRender and the one-shot isInit flags that render clears at its end. The theme
 * is picked from a popup list, copied into the one-item serviceAdapter and passed to
 * selectService.
 */
package app.question.category

import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import ru.valledex.lkkcomu.ui.base.LifecycleMarker
import ru.valledex.lkkcomu.ui.base.ScreenMarker
import app.question.adapter.AttributesAdapter
import app.question.adapter.FaqAdapter
import app.question.adapter.FileUploadAdapter
import app.question.base.BaseFormFragment
import app.question.base.error.FieldError
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import app.util.ext.logError
import app.util.ext.unsafeLazy
import com.jakewharton.rxbinding2.widget.RxAdapterView
import fr.ganfra.materialspinner.MaterialSpinner
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmService
import ru.valledex.lkkcomu.utils.ProgressButtonView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat

class QuestionFormFragment : BaseFormFragment(), ScreenMarker, LifecycleMarker {

    companion object {
        fun create(): QuestionFormFragment {
            return QuestionFormFragment()
        }
    }

    override val layoutId = R.layout.fragment_question_form

    override val viewModel: MeterInteractor by viewModel()
    /**
     * Holds CrmLS accounts for the account spinner; the initializer calls requireContext, so it
     * may run only while the fragment is attached.
     */
    private val crmLsAdapter by unsafeLazy {
        ArrayAdapter<CrmLS>(
                requireContext(),
                android.R.layout.simple_spinner_item
        )
    }
    private val providerAdapter by unsafeLazy {
        ArrayAdapter<CrmProvider>(
                requireContext(),
                android.R.layout.simple_spinner_item
        )
    }
    /**
     * Backs the theme popup in showServicePicker rather than a spinner, and is refilled from
     * state.categories on every render.
     */
    private val themeAdapter by unsafeLazy {
        CategoryListAdapter(
                requireContext()
        )
    }
    private val documentsAdapter by unsafeLazy {
        FaqAdapter()
    }
    /**
     * Holds at most the one service picked in the popup; render never fills it, only the popup
     * callback does.
     */
    private val serviceAdapter by unsafeLazy {
        ArrayAdapter<CrmService>(
                requireContext(),
                android.R.layout.simple_spinner_item
        )
    }
    /**
     * Field edits go straight to the view model through these bound references, and the updated
     * attributes come back through render.
     */
    private val formAdapter by unsafeLazy {
        AttributesAdapter(
                viewModel::setAttributeValue,
                viewModel::applyDictChanges,
                viewModel::setBooleanAttributeByTitle,
                viewModel::setMultipleValue
        )
    }
    private val filesAdapter by unsafeLazy {
        FileUploadAdapter(
                viewModel::deleteFile
        )
    }
    /**
     * Both start true and are cleared at the end of the first render, so the guards that read them
     * only act during that first render; isInitAccounts plays the same role for the account
     * spinner.
     */
    private var isInitProviders = true
    private var isInitThemes = true

    override fun getLayoutResource(): Int {
        return layoutId
    }

    override fun getFileAddButton(): TextView {
        return requireView().findViewById(R.id.question_file_add)
    }

    override fun getSendButton(): ProgressButtonView {
        return requireView().findViewById(R.id.question_send)
    }

    /**
     * Observers here are bound to viewLifecycleOwner, so they are removed together with the view.
     */
    override fun onViewReady() {
        super.onViewReady()
        requireView().findViewById<MaterialSpinner>(R.id.question_provider).run {
            adapter = providerAdapter
        }
        requireView().findViewById<MaterialSpinner>(R.id.question_account).run {
            adapter = crmLsAdapter
        }
        requireView().findViewById<MaterialSpinner>(R.id.question_theme).run {
            adapter = serviceAdapter
        }
        // With notification off, clear and add in the popup callback do not refresh the spinner;
        // it picks up the new item when its adapter is reassigned there.
        serviceAdapter.setNotifyOnChange(false)
        providerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        crmLsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // themeAdapter is shown by the popup, not by a spinner, so it gets the theme row layout.
        themeAdapter.setDropDownViewResource(R.layout.item_question_theme)
        requireView().findViewById<RecyclerView>(R.id.question_attributes).run {
            layoutManager = LinearLayoutManager(context)
            adapter = formAdapter
            isNestedScrollingEnabled = false
        }
        requireView().findViewById<RecyclerView>(R.id.question_faqs).run {
            layoutManager = LinearLayoutManager(context)
            adapter = documentsAdapter
            isNestedScrollingEnabled = false
        }
        requireView().findViewById<RecyclerView>(R.id.question_files).run {
            layoutManager = LinearLayoutManager(context)
            adapter = filesAdapter
            isNestedScrollingEnabled = false
        }
        // Resets the view model state; render enables this button only when the state has FAQs.
        requireView().findViewById<ProgressButtonView>(R.id.faq_button).setOnClickListener {
            viewModel.resetState()
        }
        // A redirect passes its account and standalone flag to the parent tab; if the parent is
        // not a CategoryTabFragment, the redirect is dropped.
        viewModel.redirectEvent.observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let {
                val redirect = it
                (parentFragment as? CategoryTabFragment)?.notifyCategorySelected(redirect.crmLS, redirect.standalone)
            }
        })
        viewModel.toastMessageEvent.observe(viewLifecycleOwner, Observer {
            var message = it?.getContentIfNotHandled()
            if (message != null) {
                showToast(message)
            }
        })
    }

    /**
     * Each Rx subscription made here is handed to addStopDisposable, and each new onStart
     * subscribes again.
     */
    override fun onStart() {
        super.onStart()
        viewModel.errorState.subscribe {
            showError(it)
        }.also {
            addStopDisposable(it)
        }
        viewModel.stateObservable.subscribe {
            render(it)
        }.also {
            addStopDisposable(it)
        }
        viewModel.filesCounter.observe(viewLifecycleOwner, Observer {
            var message = it
            if (message != null) {
                requireView().findViewById<TextView>(R.id.question_counter).text = getString(R.string.question_counter_format, message)
            }
        })
        // skipInitialValue drops the position emitted on subscription; skipWhile then drops
        // selections only until the first one arrives outside the first render, after which every
        // selection, including positions set by later renders, reaches selectProvider.
        requireView().findViewById<MaterialSpinner>(R.id.question_provider).let {
            RxAdapterView.itemSelections(it)
        }.skipInitialValue().skipWhile {
            isRender && isInitProviders
        }.subscribe({
            // Any item that is not a CrmProvider, such as the empty slot, is passed on as null.
            viewModel.selectProvider(requireView().findViewById<MaterialSpinner>(R.id.question_provider).getItemAtPosition(it) as? CrmProvider)
        }, {
            it.logError()
        }).also {
            addStopDisposable(it)
        }
        requireView().findViewById<MaterialSpinner>(R.id.question_account).let {
            RxAdapterView.itemSelections(it)
        }.skipInitialValue().skipWhile {
            isRender && isInitAccounts
        }.subscribe({
            viewModel.selectAccount(requireView().findViewById<MaterialSpinner>(R.id.question_account).getItemAtPosition(it) as? CrmLS)
        }, {
            it.logError()
        }).also {
            addStopDisposable(it)
        }
        // The popup opens only when isFormReady is false, that is, at any time except during the
        // first render.
        requireView().findViewById<View>(R.id.question_theme_selector).setOnClickListener {
            if (!isFormReady()) {
                showServicePicker()
            }
        }
    }

    private fun isFormReady() = isRender && isInitThemes

    /**
     * The selection listener is replaced on every open, so only the most recently opened popup
     * updates the theme spinner.
     */
    private fun showServicePicker() {
        val popup = ListPopupWindow(requireContext())
        popup.setDropDownGravity(80)
        popup.setAdapter(themeAdapter)
        popup.setAnchorView(requireView().findViewById<View>(R.id.question_theme))
        popup.setModal(true)
        popup.setWidth(600)
        popup.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), android.R.color.transparent))
        popup.show()
        themeAdapter.onServiceSelectedListener = {
            popup.dismiss()
            with(serviceAdapter) {
                clear()
                add(it)
            }
            requireView().findViewById<MaterialSpinner>(R.id.question_theme).run {
                adapter = serviceAdapter
                setSelection(1)
            }
            if (!isFormReady()) {
                viewModel.selectService(it)
            }
        }
    }

    private fun render(state: QuestionState) {
        // Spinner selections made while rendering are skipped by the filters set up in onStart
        isRender = true
        providerAdapter.clear()
        providerAdapter.addAll(state.providers)
        providerAdapter.notifyDataSetChanged()
        crmLsAdapter.clear()
        crmLsAdapter.addAll(state.accounts)
        crmLsAdapter.notifyDataSetChanged()
        themeAdapter.clear()
        themeAdapter.addAll(state.categories)
        themeAdapter.notifyDataSetChanged()
        // With no account chosen, the account spinner goes back to position 0, the empty slot.
        if (state.account == null) {
            RxAdapterView.selection(requireView().findViewById<MaterialSpinner>(R.id.question_account)).accept(0)
        }
        // Example: a matching kdProvider at list index 2 selects position 3; with no match,
        // indexOfFirst gives -1 and the spinner is set to 0. The theme spinner can be used only
        // while a provider is set, and its selection is reset when the provider changes.
        state.provider?.let { provider ->
            val position = state.providers.indexOfFirst { crmProvider ->
                crmProvider.kdProvider == provider.kdProvider
            }
            RxAdapterView.selection(requireView().findViewById<MaterialSpinner>(R.id.question_provider)).accept(position + 1)
            requireView().findViewById<MaterialSpinner>(R.id.question_theme).isEnabled = true
            if (state.isChangeProvider)
                RxAdapterView.selection(requireView().findViewById<MaterialSpinner>(R.id.question_theme)).accept(0)
        } ?: let {
            RxAdapterView.selection(requireView().findViewById<MaterialSpinner>(R.id.question_theme)).accept(0)
            requireView().findViewById<MaterialSpinner>(R.id.question_theme).isEnabled = false
        }
        // When attributes may not be shown, the list is emptied instead of keeping the previous
        // items.
        ViewUtils.setVisible(requireView().findViewById(R.id.faq_frame), state.allowRenderAttributes)
        if (state.allowRenderAttributes) {
            formAdapter.updateItems(state.attributes, state.defaultValues)
        } else {
            formAdapter.updateItems(listOf(), listOf())
        }
        with(documentsAdapter) {
            setFaqs(state.faqs)
            notifyDataSetChanged()
        }
        requireView().findViewById<ProgressButtonView>(R.id.faq_button).isEnabled = state.faqs.isNotEmpty()

        ViewUtils.hide(requireView().findViewById(R.id.question_files_container))
        // Files are listed only when the state has documents and attributes may be shown, but the
        // list itself comes from state.files.
        if (state.documents.isNotEmpty() && state.allowRenderAttributes) {
            ViewUtils.show(requireView().findViewById(R.id.question_files_container))
            filesAdapter.setItems(state.files, true)
        } else {
            ViewUtils.hide(requireView().findViewById(R.id.question_files_container))
        }
        // Both checks look at whether the dialog is added, so repeated states with the same flag
        // neither show it twice nor dismiss a dialog that is not there.
        if (state.showProgress && !progressModal.isAdded) {
            progressModal.showNow(childFragmentManager, "progress")
        }
        if (!state.showProgress && progressModal.isAdded) {
            progressModal.dismiss()
            // Runs the pending dismissal now, so isAdded is already false when the next state
            // arrives.
            childFragmentManager.executePendingTransactions()
        }
        // The account error is cleared first and then set again from the state, so an error the
        // state no longer reports disappears; if there are several Account errors, the last
        // message wins.
        if (requireView().findViewById<MaterialSpinner>(R.id.question_account).error != null) {
            requireView().findViewById<MaterialSpinner>(R.id.question_account).error = null
        }
        state.errors.forEach { error ->
            if (error is FieldError.Account) {
                requireView().findViewById<MaterialSpinner>(R.id.question_account).error = error.message
            }
        }
        // Sending needs a chosen service; the button is only visible when there is at least one
        // attribute and attributes may be shown.
        requireView().findViewById<ProgressButtonView>(R.id.question_send).isEnabled = state.service != null
        if (state.attributes.isNotEmpty() && state.allowRenderAttributes) {
            ViewUtils.show(requireView().findViewById(R.id.question_send))
        } else {
            ViewUtils.hide(requireView().findViewById(R.id.question_send))
        }

        // Clearing these ends the first-render phase for good: from here on, the skipWhile filters
        // and isFormReady no longer suppress anything.
        isInitProviders = false
        isInitAccounts = false
        isInitThemes = false
        isRender = false
    }
}
