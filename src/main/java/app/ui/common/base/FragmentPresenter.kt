package app.ui.common.base

import ru.valledex.lkkcomu.ui.base2.PresenterFragment

/**
 * A screen driven by its account-addition view model, named presenter: the base that the tree holds
 * as PresenterFragment (its confirmation reloads the accounts and returns to the list).
 */
typealias FragmentPresenter = PresenterFragment
