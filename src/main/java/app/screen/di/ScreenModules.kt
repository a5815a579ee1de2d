/*
 * Registers one Koin module: three factories kept as singletons, then view models. Each get()
 * resolves a constructor argument by its type from the container. Values taken from params come
 * from the parametersOf of the screen that asks for the view model, in the order given.
 */
package app.screen.di

import account.history.ui.OperationsHistoryViewModel
import app.auth.lorlavan.AuthViewModel
import app.catalog.services2.ServiceListViewModel
import app.di.presentation.AccountFragmentFactory
import app.di.presentation.ActivityProvider
import app.di.presentation.ProfileScreenFactory
import app.history.main.HistoryMainViewModel
import app.profile.offer.OfertaViewModel
import app.profile.offer.SubscriptionsPresenter
import app.questions.redirect.RedirectViewModel
import app.service.web.ServicePresenter
import app.tmk.contacts.CallCenterViewModel
import app.tmk.payment.MirPaymentViewModel
import app.tmk.payment.PaymentViewModel
import contracts.tariffhistory.TariffHistoryViewModel
import counter.transmission.fill.ConfirmViewModel
import counter.transmission.fill.CountersListViewModel
import counter.transmission.fill.TransmissionViewModel
import feature.profile.home.SubscriptionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import tmk.accountinfo.contracts.ContractsViewModel

/**
 * The TMK flavour's screens: its main activity, account pages and flavour fragments, and the view
 * models of its own screens (values a screen hands over come first, as parametersOf gives them).
 */
object ScreenModules {

    fun getModule(): Module = module {
        // single keeps one instance for the whole container.
        single<ActivityProvider> { TmkActivityProvider() }
        single<AccountFragmentFactory> { TmkFragmentFactory() }
        single<ProfileScreenFactory> { TmkScreenFactory() }

        // Registered under the AuthViewModel type, so a request for AuthViewModel receives a
        // CallCenterViewModel.
        viewModel<AuthViewModel> { CallCenterViewModel(get(), get(), get(), get(), get(), get(), get()) }
        // component1 is the first value passed with parametersOf; the requesting screen must pass
        // it.
        viewModel { params -> OperationsHistoryViewModel(params.component1(), get(), get(), get()) }
        // Three classes named AccountInfoViewModel live in different packages, so full names tell
        // them apart; only this one takes a parameter.
        viewModel { params -> account.info.AccountInfoViewModel(params.component1(), get(), get()) }
        viewModel { account.info.screen.AccountInfoViewModel(get(), get(), get()) }
        viewModel { app.history.accountinfo.AccountInfoViewModel(get(), get()) }
        viewModel { ServiceListViewModel(get(), get(), get(), get(), get(), get()) }
        viewModel { HistoryMainViewModel(get()) }
        viewModel { OfertaViewModel(get(), get()) }
        viewModel { SubscriptionsPresenter(get()) }
        // Both values are optional: a missing one arrives as null.
        viewModel { params -> RedirectViewModel(params.getOrNull(), params.getOrNull(), get(), get(), get(), get()) }
        viewModel { ServicePresenter(get(), get()) }
        // Like the other params entries, the first passed value comes before the resolved
        // dependencies.
        viewModel { params -> MirPaymentViewModel(params.component1(), get(), get(), get(), get(), get(), get()) }
        viewModel { params -> PaymentViewModel(params.component1(), get(), get(), get(), get()) }
        viewModel { params -> TariffHistoryViewModel(params.component1(), get(), get(), get()) }
        viewModel { params -> ConfirmViewModel(params.component1(), get(), get(), get()) }
        viewModel { CountersListViewModel(get(), get(), get()) }
        viewModel { params -> TransmissionViewModel(params.component1(), get(), get(), get()) }
        viewModel { SubscriptionsViewModel(get()) }
        // A view model is created per owner that asks for it, unlike the singles above.
        viewModel { ContractsViewModel(get(), get(), get()) }
    }
}
