/*
 * Koin definition for the bills, payments and indications history presenter. All seven
 * dependencies, from the repositories through the schedulers and router, are resolved from the
 * scope by type. Nothing comes from injection-time parameters, so callers need not pass any.
 */
package app.di.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.bill_payments_indications_history.BillsPaymentsIndicationsHistoryPresenter

internal object BillsIndicationsHistoryPresenterFactory :
        Function2<Scope, ParametersHolder, BillsPaymentsIndicationsHistoryPresenter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BillsPaymentsIndicationsHistoryPresenter =
        BillsPaymentsIndicationsHistoryPresenter(
                repository = p1.get(),
                statsRepository = p1.get(),
                balancePeriodInteractor = p1.get(),
                uiFormsRepository = p1.get(),
                countersRepository = p1.get(),
                schedulers = p1.get(),
                router = p1.get(),
        )

}
