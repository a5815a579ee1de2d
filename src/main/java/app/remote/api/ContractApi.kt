/*
 * Declares contract calls: listing contracts and balances as Singles, and a payment request as a
 * Completable that carries no value.
 */
package app.remote.api

import io.reactivex.Completable
import io.reactivex.Single

import ru.valledex.lkkcomu.data.api.model.response.contract.GetContractBalanceResponse
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

interface ContractApi {
    fun getContracts(): Single<List<Contract>>
    fun getContractBalances(contractId: Int?): Single<List<GetContractBalanceResponse>>
    fun requestContractPayment(userId: String, email: String, phone: String): Completable
}
