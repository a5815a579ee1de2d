/*
 * Implements ContractApi over ContractService: adding a contract, reading contract balances and
 * listing contracts. Each request reads the session id from SessionProvider when the method is
 * called, not when the result is subscribed.
 */
package account.repository

import app.client.common.domain.SessionProvider
import app.remote.api.ContractApi
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.contract.GetContractBalanceResponse
import ru.valledex.lkkcomu.data.api.service.ContractService
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

internal class ContractRepository(
    private val contractService: ContractService,
    private val sessionProvider: SessionProvider
) : ContractApi {
    private fun getSessionId() = sessionProvider.getSession()

    override fun requestContractPayment(
        email: String,
        inn: String,
        contractNumber: String
    ): Completable {
        // The unwrapped list is dropped, so only an error from the call or from fetchResult makes
        // the Completable fail.
        return contractService.getAddContract(getSessionId(), email, inn, contractNumber)
            .compose(BaseResponse.fetchResult())
            .ignoreElement()
    }

    override fun getContractBalances(idService: Int?): Single<List<GetContractBalanceResponse>> {
        // A null idService is passed through unchanged as id_service.
        return contractService.getContractBalance(
            session = getSessionId(),
            id_service = idService
        ).compose(BaseResponse.fetchResult<GetContractBalanceResponse>())
    }

    override fun getContracts() = contractService.getContractList(getSessionId()).compose(BaseResponse.fetchResult<Contract>())
}
