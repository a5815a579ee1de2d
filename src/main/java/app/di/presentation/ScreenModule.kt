/*
 * Gathers all sixteen screen-level Koin definitions of this package into one module. Each
 * definition is keyed by the type it returns, and each returns a different type, so the order of
 * registration does not matter.
 */
package app.di.presentation

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Presenter module
 */
internal val ScreenModule: Module = module {
    // factory gives a new instance on every request and keeps none.
    factory(definition = BalanceStatsPresenterFactory)
    // viewModel keeps one instance per ViewModelStoreOwner, so it survives configuration changes;
    // the type it returns must extend ViewModel.
    viewModel(definition = ReportViewModelFactory)
    viewModel(definition = ComposedServiceViewModelFactory)
    factory(definition = BalanceDetailsAndStatsPresenterFactory)
    viewModel(definition = EmailCheckboxViewModelFactory)
    viewModel(definition = QuestionAccountsListViewModelFactory)
    factory(definition = BalanceDetailsPresenterFactory)
    viewModel(definition = AccountViewModelFactory)
    factory(definition = SplashScreenPresenterFactory)
    factory(definition = BillsIndicationsHistoryPresenterFactory)
    viewModel(definition = ContractViewModelFactory)
    viewModel(definition = AssessmentViewModelFactory)
    factory(definition = AskQuestionPresenterFactory)
    viewModel(definition = ServiceViewModelFactory)
    viewModel(definition = FillEmptyFieldsViewModelFactory)
    factory(definition = RankingPresenterFactory)
}
