/*
 * Koin definition that builds the account details view model, mixing values passed at injection
 * time with dependencies resolved from the scope by the type each constructor argument expects.
 */
package app.di.presentation

import accounts.tabs.pager.details.AccountDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountViewModelFactory : Function2<Scope, ParametersHolder, AccountDetailsViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AccountDetailsViewModel =
        AccountDetailsViewModel(
                accountNumber = p2.component1(),
                accountKdProvider = p2.component2(),
                cacheInteractor = p1.get(),
                accountInteractor = p1.get(),
                bannerInteractor = p1.get(),
                countersTransmissionInteractor = p1.get(),
                balanceParamsProvider = p1.get(),
                router = p1.get(),
                giftButtonInteractor = p1.get(),
        )
}
