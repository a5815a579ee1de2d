package app.di.presentation

import app.common.dialogs.CommonDialogViewModel
import app.data.local.LocalStorage
import accounts.presenter.AccountsViewModel
import account.addition.ui.AccountAdditionViewModel
import app.contract.email.ui.AddContractViewModel
import app.account.presenter.AccountPresenter
import app.contract.presenter.ContractPresenter
import accounts.tabs.pager.details.AccountDetailsViewModel
import account.info.viewmodel.AccountInfoViewModel
import photo.view.PhotoViewModel
import app.di.presentation.screens.contract.data.ContractStore
import app.presentation.screens.counters.MesCounterViewModel
import ru.velvidex.counters.correction.CounterCorrectionViewModel
import app.di.presentation.screens.counters.limit.LimitDetailsViewModel
import counter.correction.LimitViewModel
import app.di.presentation.screens.feedback.FeedbackViewModel
import app.emptyfields.vm.EmptyFieldsViewModel
import app.emptyfields.ui.LsQuestionPresenter
import app.presentation.notificationhistory.NotificationHistoryPresenter
import office.contacts.OfficeViewModel
import app.presentation.phoneconfirm.PhoneConfirmationPresenter
import profile.viewmodel.ProfileViewModel
import app.di.presentation.screens.profile.home.ProfileHomeSettingsViewModel
import feature.profile.home.ProfileHomeViewModel
import ui.profile.security.lorlavan.SecuritySettingsViewModel
import app.question.email.EmailQuestionViewModel
import app.question.history2.AssessmentViewModel
import app.question.history2.MeterReadingMapper
import app.question.history2.QuestionHistoryViewModel
import app.question.category.MeterInteractor
import app.registration.forms.RegistrationViewModel
import app.catalog.services2.PaidServiceCategoriesViewModel
import app.di.presentation.screens.services.categories.PaidServiceDetailsViewModel
import app.di.presentation.screens.services.categories.PaidServicesViewModel
import app.catalog.order.service.OrderService20ViewModel
import app.di.presentation.screens.services.order.OrderServiceFormViewModel
import app.di.presentation.screens.services.order.OrderServiceSummaryViewModel
import app.catalog.orderedservices.OrderServiceViewModel
import app.catalog.orderedservices.OrderedServicesViewModel
import app.di.presentation.screens.services.payment.ServicePaymentViewModel
import promo.details.PinStore
import catalog.promocode.PromoCodeViewModel
import app.di.presentation.screens.services.question.QuestionStore
import payment.web.RankingViewModel
import app.di.presentation.screens.services.recovery.RecoveryInteractor
import app.di.presentation.screens.services.recovery.RecoveryStateHolder
import app.lorlavan.bind.LorlavanConnectViewModel
import app.lorlavan.bind.LorlavanProfileUpdateViewModel
import app.lorlavan.bind.LorlavanRegistrationViewModel
import verification.EmailVerificationViewModel
import verification.ReadingInteractor
import app.di.presentation.shared.ScreenEventBus
import app.di.presentation.shared.ScreenStateHolder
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
 * Koin module for the presentation layer. Each get() is resolved by type from whatever modules are
 * loaded with this one; a type with no definition there fails only when the entry is first
 * requested, not at startup.
 */
val PresentationModule = module {

    // single gives one instance per Koin container, so every screen that injects ScreenStateHolder
    // shares the same state for the app's lifetime.
    single { ScreenStateHolder() }

    // Shared as a single so that publishers and subscribers on different screens reach the same
    // bus; a factory here would give each caller its own, unconnected bus.
    single { ScreenEventBus() }

    // Built once; its one dependency is resolved from the other loaded modules the first time
    // LocalStorage is requested.
    single { LocalStorage(get()) }

    // Kept as a single so that recovery state outlives any one screen, unlike the viewModel
    // entries below, which are cleared with their owner.
    single { RecoveryStateHolder(get()) }

    // factory builds a new presenter on every injection, so no presenter state carries over
    // between screens or between visits to the same screen.
    factory { SplashScreenPresenter(get(), get()) }

    factory { PasswordRecoveryPresenter(get(), get()) }

    factory { PasswordOneTimePresenter(get(), get()) }

    factory { NotificationPresenter(get(), get()) }

    factory { MainUserPresenter(get(), get()) }

    // Four dependencies, all resolved by type; adding a constructor parameter means adding a get()
    // here, or the call no longer compiles.
    factory { BalanceStatsPresenter(get(), get(), get(), get()) }

    factory { BalanceDetailsAndStatsPresenter(get(), get(), get()) }

    factory { BalanceDetailsPresenter(get(), get()) }

    factory { BillsPaymentsIndicationsHistoryPresenter(get(), get()) }

    factory { AskQuestionPresenter(get(), get()) }

    factory { RankingPresenter(get(), get()) }

    factory { NewPasswordPresenter(get(), get()) }

    factory { PinPresenter(get(), get()) }

    // viewModel ties the instance to the requesting Android ViewModelStoreOwner, so it survives
    // configuration changes and is cleared with that owner. Koin's viewModel DSL is for androidx
    // ViewModel subclasses, so each class registered this way is expected to be one, whatever its
    // name.
    viewModel { RecoveryInteractor(get(), get()) }

    // Constructor arguments are matched by position and type, so each get() must resolve to the
    // parameter type in that slot.
    viewModel { PaidServicesViewModel(get(), get(), get(), get()) }

    viewModel { PaidServiceCategoriesViewModel(get()) }

    viewModel { OrderServiceFormViewModel(get()) }

    viewModel { OrderService20ViewModel(get(), get()) }

    viewModel { OrderServiceSummaryViewModel(get(), get(), get(), get()) }

    viewModel { OrderedServicesViewModel(get(), get()) }

    viewModel { OrderServiceViewModel(get()) }

    viewModel { PromoCodeViewModel(get()) }

    viewModel { QuestionStore(get()) }

    // Koin keys definitions by type with no qualifier here, so registering the same class twice in
    // the loaded modules would clash.
    viewModel { PinStore(get()) }

    viewModel { PaidServiceDetailsViewModel(get()) }

    viewModel { ServicePaymentViewModel(get()) }

    viewModel { RankingViewModel(get()) }

    viewModel { OfficeViewModel(get()) }

    viewModel { MeterInteractor(get()) }

    viewModel { EmailQuestionViewModel(get()) }

    viewModel { LsQuestionPresenter(get()) }

    viewModel { AccountDetailsViewModel(get()) }

    viewModel { ContractPresenter(get()) }

    viewModel { AccountPresenter(get()) }

    viewModel { AccountsViewModel(get()) }

    viewModel { AccountAdditionViewModel(get()) }

    viewModel { AddContractViewModel(get()) }

    viewModel { AccountInfoViewModel(get()) }

    viewModel { PhotoViewModel(get()) }

    viewModel { RegistrationViewModel(get()) }

    viewModel { ProfileViewModel(get()) }

    viewModel { ReadingInteractor(get()) }

    viewModel { EmailVerificationViewModel(get()) }

    viewModel { MesCounterViewModel(get()) }

    viewModel { LimitViewModel(get()) }

    viewModel { LimitDetailsViewModel(get()) }

    viewModel { CounterCorrectionViewModel(get()) }

    viewModel { ProfileHomeSettingsViewModel(get()) }

    viewModel { SecuritySettingsViewModel(get()) }

    viewModel { ProfileHomeViewModel(get()) }

    viewModel { FeedbackViewModel(get()) }

    viewModel { CommonDialogViewModel(get()) }

    viewModel { QuestionHistoryViewModel(get()) }

    viewModel { MeterReadingMapper(get()) }

    viewModel { QuestionAccountsListViewModel(get()) }

    viewModel { AssessmentViewModel(get()) }

    viewModel { EmptyFieldsViewModel(get()) }

    viewModel { NotificationHistoryPresenter(get()) }

    viewModel { PhoneConfirmationPresenter(get()) }

    viewModel { LorlavanRegistrationViewModel(get()) }

    viewModel { LorlavanProfileUpdateViewModel(get()) }

    viewModel { LorlavanConnectViewModel(get()) }

    viewModel { ContractStore(get()) }
}
