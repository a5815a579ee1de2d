/*
 * Registers the presentation layer's presenters and view models in a Koin module so screens can
 * get them by type. Presenters are declared with factory, which gives a fresh instance per
 * request. The rest use viewModel, which scopes each instance to the owner that asks for it. Each
 * entry either builds its class inline or hands the job to a named definition value. Inline
 * entries take constructor dependencies from the graph with get() and caller-supplied values from
 * the definition parameters.
 */
package app.di.presentation

import accounts.presenter.AccountsViewModel
import account.addition.ui.AccountAdditionViewModel
import app.contract.email.ui.AddContractViewModel
import app.account.presenter.AccountPresenter
import app.contract.presenter.ContractPresenter
import accounts.tabs.pager.details.AccountDetailsViewModel
import account.info.viewmodel.AccountInfoViewModel
import photo.view.PhotoViewModel
import app.presentation.screens.counters.MesCounterViewModel
import ru.velvidex.counters.correction.CounterCorrectionViewModel
import counter.correction.LimitViewModel
import app.emptyfields.vm.EmptyFieldsViewModel
import app.emptyfields.ui.LsQuestionPresenter
import app.presentation.notificationhistory.NotificationHistoryPresenter
import office.contacts.OfficeViewModel
import app.presentation.phoneconfirm.PhoneConfirmationPresenter
import profile.viewmodel.ProfileViewModel
import feature.profile.home.ProfileHomeViewModel
import ui.profile.security.lorlavan.SecuritySettingsViewModel
import app.question.email.EmailQuestionViewModel
import app.question.history2.AssessmentViewModel
import app.question.history2.MeterReadingMapper
import app.question.history2.QuestionHistoryViewModel
import app.question.category.MeterInteractor
import app.registration.forms.RegistrationViewModel
import app.catalog.services2.PaidServiceCategoriesViewModel
import app.catalog.services2.ServicesCatalogViewModel
import promo.details.PinStore
import app.catalog.order.service.OrderService20ViewModel
import app.catalog.orderedservices.OrderServiceViewModel
import app.catalog.orderedservices.OrderedServicesViewModel
import catalog.promocode.PromoCodeViewModel
import payment.web.RankingViewModel
import app.lorlavan.bind.LorlavanConnectViewModel
import app.lorlavan.bind.LorlavanProfileUpdateViewModel
import app.lorlavan.bind.LorlavanRegistrationViewModel
import verification.EmailVerificationViewModel
import verification.ReadingInteractor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.valledex.lkkcomu.presentation.screen.question.history.QuestionAccountsListViewModel
import ru.valledex.lkkcomu.presenter.ask_question.AskQuestionPresenter
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsAndStatsPresenter
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsPresenter
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceStatsPresenter
import ru.valledex.lkkcomu.presenter.bill_payments_indications_history.BillsPaymentsIndicationsHistoryPresenter
import ru.valledex.lkkcomu.presenter.main_user_screen.MainUserPresenter
import ru.valledex.lkkcomu.presenter.new_password.NewPasswordPresenter
import ru.valledex.lkkcomu.presenter.notifications.NotificationPresenter
import ru.valledex.lkkcomu.presenter.password_one_time.PasswordOneTimePresenter
import ru.valledex.lkkcomu.presenter.pin.PinPresenter
import ru.valledex.lkkcomu.presenter.rankings.RankingPresenter
import ru.valledex.lkkcomu.presenter.recovery.PasswordRecoveryPresenter
import ru.valledex.lkkcomu.presenter.splash_screen.SplashScreenPresenter

/**
 * override = true lets a definition here replace one already registered for the same type instead
 * of failing at start-up, so which definition wins depends on the order in which modules are
 * loaded.
 */
val PresentationModule = module(override = true) {

    // factory builds a new instance on every request and keeps no reference to it, so two screens
    // or two injections never share a presenter. The definition is a named value rather than an
    // inline lambda, so that value decides which class is built and from which dependencies.
    factory(definition = SplashScreenPresenterFactory)

    factory(definition = PasswordRecoveryPresenterFactory)

    factory(definition = PasswordOneTimePresenterFactory)

    factory(definition = NotificationPresenterFactory)

    factory(definition = MainUserPresenterFactory)

    factory(definition = BalanceStatsPresenterFactory)

    factory(definition = BalanceDetailsAndStatsPresenterFactory)

    factory(definition = BalanceDetailsPresenterFactory)

    factory(definition = BillsIndicationsHistoryPresenterFactory)

    factory(definition = AskQuestionPresenterFactory)

    factory(definition = RankingPresenterFactory)

    // Both arguments are resolved from the graph, and creation fails if either parameter type has
    // no definition in a loaded module.
    factory { NewPasswordPresenter(get(), get()) }

    factory { PinPresenter(get(), get(), get(), get(), get()) }

    // viewModel ties the instance to the requesting Android ViewModelStoreOwner, so it survives
    // configuration changes and is cleared with that owner. Koin's viewModel DSL is for androidx
    // ViewModel subclasses, so each class registered this way is expected to be one, whatever its
    // name.
    // Constructor arguments are matched by position and type, so each get() must resolve to the
    // parameter type in that slot.
    viewModel { PaidServiceCategoriesViewModel(get(), get(), get(), get(), get(), get()) }

    // The caller's values arrive through the parameters object, and component1 to component4 read
    // them by position. The screen must therefore pass four values in exactly this order, for
    // example parametersOf(a, b, c, d), and a value of the wrong type in a slot fails when the
    // view model is created. The last three arguments come from the graph.
    viewModel { p -> ServicesCatalogViewModel(p.component1(), p.component2(), p.component3(), p.component4(), get(), get(), get()) }

    // The first two slots are filled from caller parameters and the other three from the graph, so
    // the caller must supply at least two values.
    viewModel { p -> PinStore(p.component1(), p.component2(), get(), get(), get()) }

    // Named definitions work here as they do for the factories above. Whether the caller must pass
    // parameters depends on what each definition's own body reads.
    viewModel(definition = OrderService20ViewModelDefinition)

    viewModel(definition = OrderedServicesViewModelDefinition)

    viewModel(definition = OrderedServicesOrderViewModelDefinition)

    viewModel(definition = OrderServiceViewModelDefinition)

    viewModel(definition = PaidServicePresenterDefinition)

    viewModel { PromoCodeViewModel(get(), get(), get()) }

    // Only the first constructor argument is caller-supplied. Requesting this view model without
    // parameters makes creation fail at component1.
    viewModel { params -> RankingViewModel(params.component1(), get(), get(), get(), get(), get()) }

    viewModel { OfficeViewModel(get(), get(), get(), get(), get()) }

    viewModel { MeterInteractor(get(), get(), get()) }

    viewModel(definition = ReportViewModelFactory)

    viewModel(definition = EmailCheckboxViewModelFactory)

    viewModel(definition = AccountViewModelFactory)

    viewModel(definition = ContractViewModelFactory)

    viewModel(definition = ServiceViewModelFactory)

    viewModel { AccountsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }

    // The class is written with its full package name because no import in this file covers it.
    viewModel { params -> account.info.AccountViewModel(params.component1(), get(), get(), get(), get(), get(), get(), get()) }

    viewModel { AccountAdditionViewModel(get(), get(), get(), get(), get(), get()) }

    viewModel { AddContractViewModel(get(), get(), get()) }

    viewModel { AccountInfoViewModel(get(), get(), get()) }

    // Two caller values fill the first two slots, and the last argument comes from the graph.
    viewModel { params -> PhotoViewModel(params.component1(), params.component2(), get()) }

    viewModel(definition = RegistrationViewModelDefinition)

    viewModel(definition = ProfileViewModelDefinition)

    viewModel(definition = VerificationTypeViewModelDefinition)

    viewModel(definition = EmailVerificationViewModelDefinition)

    viewModel(definition = MesCounterViewModelDefinition)

    viewModel(definition = LimitViewModelDefinition)

    viewModel { CounterCorrectionViewModel(get(), get()) }

    viewModel { SecuritySettingsViewModel(get(), get(), get(), get(), get()) }

    // A single graph dependency is enough to build this view model.
    viewModel { ProfileHomeViewModel(get()) }

    viewModel { params -> QuestionHistoryViewModel(params.component1(), get(), get(), get()) }

    viewModel(definition = ComposedServiceViewModelFactory)

    viewModel(definition = QuestionAccountsListViewModelFactory)

    viewModel(definition = AssessmentViewModelFactory)

    viewModel(definition = FillEmptyFieldsViewModelFactory)

    // One caller value comes first, followed by eight graph dependencies. If a constructor
    // parameter is added, a get() or a parameter read must be added in the same slot here.
    viewModel { params -> NotificationHistoryPresenter(params.component1(), get(), get(), get(), get(), get(), get(), get(), get()) }

    viewModel { PhoneConfirmationPresenter(get(), get(), get(), get()) }

    viewModel { LorlavanRegistrationViewModel(get(), get(), get(), get()) }

    // Caller values fill only the first two slots, so parametersOf(a, b) maps a to the first
    // parameter and b to the second. The remaining four arguments come from the graph.
    viewModel { params -> LorlavanProfileUpdateViewModel(params.component1(), params.component2(), get(), get(), get(), get()) }

    // The first argument comes from the caller and the other three from the graph.
    viewModel { params -> LorlavanConnectViewModel(params.component1(), get(), get(), get()) }

}
