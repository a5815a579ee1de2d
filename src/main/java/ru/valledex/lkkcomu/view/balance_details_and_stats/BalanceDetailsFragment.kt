/*
 * Shows balance details as a header text, a vertical list of field nodes and an action button, all
 * driven by a Moxy presenter. Once the view exists, the views are looked up and a button listener
 * is attached. From then on the presenter pushes content through the show methods and receives
 * button clicks.
 */
package ru.valledex.lkkcomu.view.balance_details_and_stats

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.presentation.balance.BalanceDetailsView
import app.client.cabinet.feature.fields.adapter.FieldsAdapter

import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsPresenter
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.Injector

class BalanceDetailsFragment : BaseFragment(),
    BalanceDetailsView {

    override val layoutId: Int = R.layout.fragment_balance_details
    /**
     * Moxy fills this through the generated binder, so it must not be read before the binder has
     * run.
     */
    @InjectPresenter
    lateinit var presenter: BalanceDetailsPresenter

    // Views
    var headerView : TextView? = null
    var recyclerView: RecyclerView? = null
    var actionButton: Button? = null

    /**
     * Called by the generated binder instead of a no-argument constructor.
     */
    @ProvidePresenter
    fun createPresenter() = Injector.resolve(BalanceDetailsPresenter::class.java)

    companion object{
        fun newInstance() = BalanceDetailsFragment()
    }

    // LC
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the listener is attached, since actionButton stays null until initViews
        // looks it up.
        initViews()
        actionButton?.setOnClickListener{ presenter.onActionButtonClick() }
    }

    private fun initViews(){
        headerView = view?.findViewById(R.id.header)
        recyclerView = view?.findViewById(R.id.body)
        recyclerView?.apply {
            this.layoutManager = LinearLayoutManager(this.context)
            // The list does not take part in nested scrolling.
            this.isNestedScrollingEnabled = false
        }
        actionButton = view?.findViewById(R.id.action_button)
    }

    // View
    override fun showHeader(header: String) {
        headerView?.text = header
    }

    override fun showFields(uiFields: List<UiNodeMeta>) {
        // A new adapter on each call replaces the previous list entirely rather than updating it.
        val adapter = FieldsAdapter()
        adapter.setItems(uiFields)
        recyclerView?.adapter = adapter
    }

    override fun showButtonTitle(title: String) {
        actionButton?.text = title
    }

    /**
     * Adds nothing to the base class handling.
     */
    override fun showError(throwable: Throwable) {
        super.showError(throwable)
    }

}
