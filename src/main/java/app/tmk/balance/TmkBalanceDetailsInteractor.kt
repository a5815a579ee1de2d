package app.tmk.balance

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.interactor.account.balance.BalanceDetailsTmk
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkomu.tmk.domain.entity.account_info.TmkCheckBytLs
import tmk.data.account.TmkAccountRepository

class TmkBalanceDetailsInteractor(
    private val tmkAccountInfoRepo: TmkAccountRepository
) {
    fun getBalanceDetails(account: Account) =
        tmkAccountInfoRepo.getCheckBytLs(account.idService)
            .flatMap { ls -> buildBalanceDetails(account, ls) }

    private fun buildBalanceDetails(account: Account, tmkBytCheckLsList: List<TmkCheckBytLs>): Single<BalanceDetailsTmk> {
        lateinit var detailsTmk: BalanceDetailsTmk

        // An empty list makes firstOrNull() null, so it falls to the else branch, where the sum
        // stays 0.
        if (tmkBytCheckLsList.firstOrNull()?.bytOnly == true) { // Если только по ЛС
            // blockingGet() blocks whichever thread runs this flatMap until the balance arrives.
            val currentBalance =
                tmkAccountInfoRepo.getCurrentBalance(tmkBytCheckLsList.first().vlProviderCleared)
                    .blockingGet()

            detailsTmk = BalanceDetailsTmk(bytOnly = true, currentBalance.vlBalance)
        } else { // Иначе берём коэффициенты и прибавляем к ним сумму текущих балансов всех ЛС
            // first() throws NoSuchElementException if the repository returns an empty list.
            val viewBalance = tmkAccountInfoRepo.getBalances(account.vlProvider.orEmpty())
                .blockingGet()
                .first()

            val currentBalanceList =
                tmkBytCheckLsList.map { tmkCheckBytLs ->
                    tmkAccountInfoRepo.getCurrentBalance(tmkCheckBytLs.vlProviderCleared)
                        .blockingGet()
                }

            // Считаем сумму балансов всех ЛС
            var vlBalanceSumResult = 0f
            // reduce() throws on an empty list, so this guard is needed; missing balances count as
            // 0.
            if (currentBalanceList.isNotEmpty()) {
                vlBalanceSumResult =
                    currentBalanceList.map { it.vlBalance ?: 0f }.reduce { acc, fl -> acc + fl }
            }

            // Both values must be non-null, and at least one must be non-zero. For example, with
            // fact 100, 112 0 and sum 50, the results are 150 and 50.
            if ((viewBalance.smToPayRtsFact != null && viewBalance.smToPayRts112 != null)
                    && (viewBalance.smToPayRtsFact != 0f || viewBalance.smToPayRts112 != 0f)) {
                // Если хранимые СМ к оплате не null и не равны нулю одновременно,
                // прибавляем к каждой из них сумму балансов по ЛС

                val smToPayFact = viewBalance.smToPayRtsFact + vlBalanceSumResult

                val smToPayRts112 = viewBalance.smToPayRts112 + vlBalanceSumResult

                detailsTmk = BalanceDetailsTmk(fact = smToPayFact, oneTwelve = smToPayRts112)
            } else {
                // Коэффициенты отсутствуют или равны 0.0,
                // тогда берём поле с итоговой суммой к оплате и присваиваем объекту модели значение smToPaySummary
                if (viewBalance.smToPaySummary != null) {
                    // The summary path is used when either value is null or both are 0.
                    val summary = viewBalance.smToPaySummary + vlBalanceSumResult
                    detailsTmk = BalanceDetailsTmk(isSmToPaySummary = true, smSummary = summary)
                } else {
                    detailsTmk = BalanceDetailsTmk(isSmToPaySummary = true, smSummary = vlBalanceSumResult)
                }
            }
        }

        return Single.just(detailsTmk)
    }
}
