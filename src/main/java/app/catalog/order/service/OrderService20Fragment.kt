/*
 * Drives a service order form made of attribute fields, attached files, a payment method spinner
 * and a promo code input, with all data coming from OrderService20ViewModel and user actions going
 * back to it. onViewReady wires the two lists, the submit click and the promo observers. onStart
 * subscribes to the state stream until stop and, once per view, registers the remaining observers.
 * Each state is drawn by render. The promo input switches between an apply action and a remove
 * action depending on promoApplied, and the spinner turns the chosen position into a payment
 * method id. Arguments must come through newInstance, because the view model reads them under the
 * "params" key.
 */
package app.catalog.order.service

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import promo.dialog.PromoDialog
import app.question.adapter.AttributesAdapter
import app.question.adapter.FileUploadAdapter
import ru.valledex.lkkcomu.ui.base.BaseFragment
import app.util.ext.diactivate
import app.util.ext.getStringResource
import ru.valledex.lkkcomu.utils.extensions.hide
import app.util.ext.unsafeLazy
import app.ui.utils.ext.visible
import app.client.core.system.files.FilePicker
import kotlinx.android.synthetic.main.fragment_service_order_20.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaymentMethodId
import ru.valledex.lkkcomu.domain.exceptions.PromocodeInputEmptyException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeInputValidationException
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderService20Args

/**
 * Экран заказа услуги.
 */
class OrderService20Fragment : BaseFragment() {

    /**
     * Reads the Parcelable stored by newInstance under "params". If it is missing or is another
     * type, the as? cast passes null to the view model.
     */
    private val viewModel: OrderService20ViewModel by viewModel {
        parametersOf(requireArguments().getParcelable<Parcelable>("params") as? OrderService20Args)
    }

    private val attributesAdapter: AttributesAdapter by unsafeLazy {
        // Each attribute edit (title value, dictionary choice, boolean or multiple selection) goes
        // straight to the view model, which sends the result back through stateStream.
        AttributesAdapter(viewModel::setAttributeValueByTitle, viewModel::updateDictAttribute, viewModel::setBooleanValue, viewModel::setMultipleValue)
    }

    private val fileUploadAdapter: FileUploadAdapter by unsafeLazy {
        // Removing a file only asks the view model; the list is redrawn from the next state in
        // render.
        FileUploadAdapter(viewModel::removeFile)
    }

    override fun getLayoutResource(): Int = R.layout.fragment_service_order_20

    override fun onViewReady() {
        service_order_back.setOnClickListener { requestStoragePermission() }
        toolbar.setNavigationOnClickListener { viewModel.goBack() }

        attributes_list.layoutManager = LinearLayoutManager(context)
        attributes_list.adapter = attributesAdapter
        attributes_list.isNestedScrollingEnabled = false

        service_files.layoutManager = LinearLayoutManager(context)
        service_files.adapter = fileUploadAdapter
        service_files.isNestedScrollingEnabled = false

        // Loading and errors of the promo request use the same progress and error display as the
        // order itself.
        with(viewModel.promoResult) {
            loading.observe(viewLifecycleOwner) { if (it != null) showProgress(it) }
            error.observe(viewLifecycleOwner) { if (it != null) showError(it) }
        }

        viewModel.orderResult.error.observe(viewLifecycleOwner) {
            it?.also { showError(it) }
        }

        service_order.setOnClickListener { viewModel.submit() }

        viewModel.promoErrorEvent.observe(viewLifecycleOwner) { promoError ->
            if (promoError != null) {
                // Без текста ошибки показывается сообщение по умолчанию
                promo_precalc_input.error = promoError.value
                    ?: requireContext().getStringResource(R.string.catalog_error_catalog_service_promocode_default)
            }
        }

        viewModel.promocodeText.observe(viewLifecycleOwner) { if (it != null) promo_precalc_input.text = it }

        viewModel.potentialPromoNames.observe(viewLifecycleOwner) {
            // A dialog is shown only when getContentIfNotHandled yields content, so an event that
            // has already been handled does not open it again.
            it?.getContentIfNotHandled()?.also {
                val fr = PromoDialog.create(it)
                // Choosing to enter a promo in the dialog focuses the input, and dismissing the
                // dialog clears that focus.
                fr.setOnEnterPromoPressed { promo_precalc_input.requestFocus() }
                fr.setOnDismiss { promo_precalc_input.clearFocus() }
                fr.show(childFragmentManager, "PrecalcDialogFragment")
            }
        }

        viewModel.promoProgressState.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.also {
                // true deactivates the input while a promo request runs; false only clears focus.
                if (it) {
                    promo_precalc_input.diactivate()
                } else {
                    promo_precalc_input.clearFocus()
                }
            }
        }

        viewModel.validationErrorEvent.observe(viewLifecycleOwner) { error_holder ->
            error_holder?.getContentIfNotHandled()?.also {
                // Exceptions other than the two promo validation types set an empty string as the
                // error.
                val validation_error_text: String = when (it) {
                    is PromocodeInputValidationException -> getString(R.string.catalog_service_order_promo_error_wrong_format)
                    is PromocodeInputEmptyException -> getString(R.string.catalog_service_order_promo_error_empty)
                    else -> ""
                }
                promo_precalc_input?.error = validation_error_text
            }
        }
    }

    /**
     * Holds the view lifecycle owner whose observers were registered in onStart. A repeated start
     * on the same view returns early, while a recreated view has a new owner and registers again.
     */
    private var observersOwner: LifecycleOwner? = null

    override fun onStart() {
        super.onStart()
        // Each state emission also reveals the files container before rendering. The subscription
        // ends at onStop; the relay replays the last state on the next start.
        addStopDisposable(viewModel.stateStream.subscribe {
            service_files_container.visible()
            render(it)
        })
        // These observers are registered once per view under the view lifecycle.
        if (observersOwner === viewLifecycleOwner) return
        // Recorded before registering, so any later onStart on this view skips the block below.
        observersOwner = viewLifecycleOwner
        viewModel.toastMessageEvent.observe(viewLifecycleOwner) { po ->
            po?.getContentIfNotHandled()?.also { showMessage(it) }
        }
        viewModel.progressState.observe(viewLifecycleOwner) { if (it != null) showProgress(it) }

        viewModel.currentFilesCount.observe(viewLifecycleOwner) {
            if (it != null) {
                // The count fills a formatted string resource, for example 2 gives that resource
                // with 2 inserted.
                service_file_attached_count.text = getString(R.string.catalog_service_order_files_count, it)
            }
        }
        viewModel.paymentMethodIds.observe(viewLifecycleOwner) { list ->
            list?.getContentIfNotHandled()?.also {
                // Null names become empty strings rather than being dropped, so spinner positions
                // stay equal to indices in the list that PaymentSpinnerListener reads.
                val methodsList = it.map { it.nmPaymentMethod ?: "" }
                val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item_1, methodsList)
                spinner.adapter = adapter
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // Preselects the first method as soon as the list arrives, so a payment method is
                // set even if the spinner never fires a selection; an empty list or a null code
                // is sent as -1.
                viewModel.setPageIndex(it.firstOrNull()?.idPaymentMethod ?: -1)
                // The listener keeps the same list the adapter was built from, so a position maps
                // to the matching PaymentMethodId.
                spinner.onItemSelectedListener = PaymentSpinnerListener(it, this)
            }
        }
        viewModel.precalcState.observe(viewLifecycleOwner) {
            if (it != null) {
                // first carries the service and second the extra value for the header; both come
                // from one precalcState pair.
                service_header_custom.bindService(it.first.service, it.second)
            }
        }
        // Until a promo code is applied the input is enabled and a click applies its text; once one
        // is applied the input is disabled and a click removes it.
        viewModel.promoApplied.observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it) {
                    promo_precalc_input.enableInput()
                    promo_precalc_input.setOnClickListener(PromoApplyAction(this))
                } else {
                    promo_precalc_input.disableInput()
                    promo_precalc_input.setOnClickListener(PromoFocusAction(this))
                }
            }
        }
    }

    class PromoApplyAction(private val fragment: OrderService20Fragment) : () -> Unit {
        /**
         * Sends whatever text the input holds at click time, and the view model checks it for
         * empty or malformed values.
         */
        override fun invoke() = fragment.viewModel.applyPromocode(fragment.promo_precalc_input.text)
    }

    class PaymentSpinnerListener(val list: List<PaymentMethodId>, val fragment: OrderService20Fragment) : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(p0: AdapterView<*>?) {
        }

        override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
            // p2 indexes the list directly. A method with a null id is ignored and the previous id
            // stays, for example [id 3, null] keeps 3 when the second row is picked.
            list[p2].idPaymentMethod?.let { fragment.viewModel.setPageIndex(it) }
        }
    }

    class PromoFocusAction(private val fragment: OrderService20Fragment) : () -> Unit {
        override fun invoke() {
            fragment.promo_precalc_input.requestFocus()
            // Although the action focuses the input, it also removes the applied promo code, after
            // which promoApplied should switch the click back to apply.
            fragment.viewModel.removePromo()
        }
    }

    fun attachFile() {
        val activityResultRegistry = requireActivity().activityResultRegistry
        // Opens the picker through the activity's result registry with the default MIME types and
        // hands the chosen files to the view model.
        FilePicker(activityResultRegistry, requireContext()).pickFiles(FilePicker.defaultMimeTypes) { files ->
            viewModel.addFiles(files)
        }
    }

    private fun render(state: OrderService20State) {
        // Attributes are first set without default values, then the adapter is swapped onto itself
        // with removal of existing views so rows are rebound, and only then are the defaults
        // applied.
        attributesAdapter.updateItems(state.attributes, listOf())
        attributes_list.swapAdapter(attributesAdapter, true)
        // Files are replaced from the state on every render.
        fileUploadAdapter.setItems(state.files, true)
        showProgress(state.showProgress)
        attributesAdapter.updateItems(state.attributes, state.defaultValues)
        // With no attributes there is nothing to submit, so the order button is hidden.
        if (state.attributes.isEmpty()) {
            service_order.hide()
        } else {
            service_order.visible()
        }
    }

    companion object {

        /**
         * The only shown way to supply the "params" argument that the view model factory reads.
         */
        fun newInstance(params: OrderService20Args): OrderService20Fragment {
            return OrderService20Fragment().also {
                it.arguments = Bundle().also {
                    it.putParcelable("params", params)
                }
            }
        }
    }
}
