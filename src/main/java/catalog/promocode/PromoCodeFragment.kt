/*
 * Promo code entry screen: a click on the code field asks PromoCodeViewModel to validate the
 * current text, and the fragment turns the view model's error events into field errors. Input
 * check failures arrive on validationErrorEvent; failures while loading services arrive on
 * services, where two known exceptions become field errors and any other is passed to showError.
 */
package catalog.promocode

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.R
import ru.valledex.lkkcomu.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.exceptions.PromocodeAcceptedBusinessException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeEmptyResponseException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeInputEmptyException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeInputValidationException
import ru.valledex.lkkcomu.presentation.screen.catalog.order.custom.PromoPrecalcCustomView

class PromoCodeFragment : BaseFragment() {
    companion object {
        fun newInstance(): PromoCodeFragment = PromoCodeFragment()
    }

    private val viewModel: PromoCodeViewModel by viewModel()

    override
    fun getLayoutResource(): Int {
        return R.layout.fragment_promocode
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar lookup is null-safe; without a toolbar no back handler is set.
        view.findViewById<Toolbar>(R.id.toolbar)?.run {
            setNavigationOnClickListener { viewModel.goBack() }
        }

        val textField: PromoPrecalcCustomView = view.findViewById(R.id.code)
        // Validation runs on each click with the field's current text, not on every text change.
        textField.setOnClickListener { viewModel.validatePromocode(textField.text) }

        observeEvent(viewModel.services) {
            when (it) {
                is PromocodeEmptyResponseException -> textField.error = getString(R.string.promocode_empty_response_error)
                is PromocodeAcceptedBusinessException -> textField.error = it.errorText
                else -> showError(it)
            }
        }

        viewModel.validationErrorEvent.observe(viewLifecycleOwner, Observer {
            // Only event content not yet handled is applied, so one error sets the field error
            // once.
            it?.getContentIfNotHandled()?.run {
                textField?.error = (
                        when (this) {
                            is PromocodeInputValidationException -> getString(R.string.promocode_validation_error)
                            is PromocodeInputEmptyException -> getString(R.string.promocode_input_empty_error)
                            else -> ""
                        }
                )
            }
        })

    }
}
