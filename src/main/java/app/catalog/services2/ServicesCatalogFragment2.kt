/*
 * Shows the paid-service catalog as a list of services and a spinner of paid service groups, both
 * filled from the presenter's observed states. Tapping a list row asks the presenter to open that
 * service. Picking a spinner entry sends the chosen group id and its spinner position back to the
 * presenter.
 */
package app.catalog.services2

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.client.core.R
import ru.valledex.lkkcomu.ui.base.LifecycleMarker
import service.catalog.adapters.ServiceAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceGroup

internal class ServicesCatalogFragment2 : ServicesCatalogFragment(), LifecycleMarker {


    companion object Factory {

        /**
         * Создание экземпляра экрана
         */
        fun newInstance(): ServicesCatalogFragment2 {
            return ServicesCatalogFragment2()
        }
    }

    /**
     * Resolved through Koin's viewModel delegate, so it is created on first access and scoped to
     * this fragment.
     */
    override val presenter: ServiceListViewModel by viewModel()

    /**
     * Built lazily the first time onViewReady attaches it. Each row click forwards the clicked
     * item to presenter.openService.
     */
    private val servicesAdapter: ServiceAdapter by lazy {
        ServiceAdapter {
            presenter.openService(it)
        }
    }


    override fun onViewReady() {
        super.onViewReady()

        view!!.findViewById<RecyclerView>(R.id.services_list).adapter = servicesAdapter

        // Null states are skipped. Each non-null group list rebuilds the spinner from scratch,
        // replacing both its adapter and its selection listener.
        presenter.paidServiceGroupState.observe(viewLifecycleOwner, { groupsState ->
            groupsState?.let { showPaidServiceGroups(it) }
        })

        presenter.servicesState.observe(viewLifecycleOwner, { servicesState ->
            servicesState?.let { servicesAdapter.replaceItems(it) }
        })
    }

    private fun showPaidServiceGroups(groups: List<PaidServiceGroup>) {
        // The spinner always starts with one fixed entry ahead of the group titles, so spinner
        // positions run one ahead of indexes in groups.
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_item,
            mutableListOf("Все").apply { addAll(groups.map { it.title }) }
        )

        view!!.findViewById<Spinner>(R.id.services_catalog_paid_service_group).adapter = adapter


        view!!.findViewById<Spinner>(R.id.services_catalog_paid_service_group).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the leading fixed entry and sends a null group id. Any other
                // position is shifted back by one; with groups A (id 5) and B (id 7), position 2
                // reads groups[1] and sends id 7.
                if (position == 0) {
                    presenter.changeAccountIndex(null, position)
                } else {
                    presenter.changeAccountIndex(groups[position - 1].id, position)
                }
            }

        }

    }

}
