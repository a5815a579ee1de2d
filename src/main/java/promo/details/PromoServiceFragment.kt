/*
 * Shows the details of a promotion. newInstance stores the service id and the parcelable promo in
 * the arguments, and the lazily built PinStore view model receives both as DI parameters.
 * onActivityCreated finds the views and subscribes to the view model's promo, service info, group
 * visibility, timer, button state and errors. It binds each non-null value to its view. The promo
 * button gets a click handler only when the promo sets prUseButton, and its enabled state comes
 * separately from buttonEnabled.
 */
package promo.details

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import client.cabinet.app.R
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.view.custom.TimerView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.parametersOf

class PromoServiceFragment : BaseFragment() {
    companion object {
        fun newInstance(
            serviceId: String?,
            crmPromoService20: CrmServicePromo20
        ): PromoServiceFragment {
            return PromoServiceFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("arg_promo", crmPromoService20)
                    putString("arg_service_id", serviceId)
                }
            }
        }
    }

    // resolved from the DI container with the screen's arguments as parameters
    private val viewModel: PinStore by lazy(LazyThreadSafetyMode.NONE) {
        // Parameters are passed in order, service id first and then promo. Each becomes null if
        // arguments are absent or the key is missing.
        getViewModel(null, PinStore::class) {
            parametersOf(arguments?.getString("arg_service_id"),
                arguments?.getParcelable<CrmServicePromo20>("arg_promo")
            )
        }
    }

    override val layoutId: Int = R.layout.fragment_promo_service
    /**
     * Kept as a field because bindPromo and enablePromoButton both use it. It stays null until
     * onActivityCreated looks it up.
     */
    private var promoButton: Button? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.findViewById<Toolbar>(R.id.promo_toolbar)?.setNavigationOnClickListener {
            viewModel.onBack()
        }
        promoButton = view?.findViewById(R.id.promo_button)
        // Both views are looked up once and captured by the timer and group observers below. If
        // either is missing from the layout, its observer ignores every update.
        val timerView: TimerView? = view?.findViewById(R.id.promo_timer)
        val group: Group? = view?.findViewById(R.id.promo_group)

        viewModel.promo.observe(viewLifecycleOwner, Observer {
            it?.let(::bindPromo)
        })

        viewModel.serviceInfo.observe(viewLifecycleOwner, Observer {
            it?.let(::bindServiceInfo)
        })

        viewModel.groupVisible.observe(viewLifecycleOwner, Observer {
            if (it != null && group != null) {
                ViewUtils.setVisible(group, it)
            }
        })

        viewModel.timer.observe(viewLifecycleOwner, Observer {
            if (it != null && timerView != null) {
                timerView.setDate(it)
            }
        })

        viewModel.buttonEnabled.observe(viewLifecycleOwner, Observer {
            it?.let(::enablePromoButton)
        })

        viewModel.errors.observe(viewLifecycleOwner, Observer { it?.let(::showError) })
    }

    private fun bindPromo(promo: CrmServicePromo20) {
        view?.findViewById<TextView>(R.id.promo_title)?.text = promo.nmPromo
        view?.findViewById<TextView>(R.id.promo_description)?.text = promo.nmDescription
        // Nothing here hides the button group, so once a promo has shown it, the group stays
        // visible for later promo values.
        if (promo.prUseButton) {
            view?.findViewById<Group>(R.id.promo_button_group)?.let(ViewUtils::show)
            promoButton?.setOnClickListener { viewModel.onPromoClick() }
        }
    }

    /**
     * Each line is appended only when its part is non-null. With first "A" and second null, only
     * the first formatted string appears. With both null, the text is cleared.
     */
    private fun bindServiceInfo(info: Pair<String?, String?>) {
        val builder = StringBuilder().apply {
            info.first?.let { append(getString(R.string.promo_service_info_first, it)) }
            info.second?.let { append(getString(R.string.promo_service_info_second, it)) }
        }
        view?.findViewById<TextView>(R.id.promo_service_info)?.text = builder
    }

    /**
     * The button can receive enabled updates before bindPromo shows its group or sets its click
     * handler, because the two observers work independently.
     */
    private fun enablePromoButton(enabled: Boolean) {
        promoButton?.isEnabled = enabled
    }
}
