package ru.valledex.lkkcomu.presentation.balance

import moxy.MvpView
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

/**
 * The balance details tab of an account: a header, the balance's fields and the pay button.
 */
interface BalanceDetailsView : MvpView {
    fun showHeader(header: String)
    /**
     * Each node holds one sum, built by the presenter.
     */
    fun showFields(uiFields: List<UiNodeMeta>)
    fun showButtonTitle(title: String)
}
