package contract.facade

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

/**
 * Contract operations for the UI; each method returns an Rx type except getContractToAct, which
 * reads cached state directly.
 */
interface ContractsFacade {

    fun requestContract(email: String, inn: String, contractNumber: String): Completable

    fun observeContracts(): Observable<List<Contract>>

    fun selectContract(idService: Int): Completable

    /** Waits for the contracts to be loaded and sets the one with this id to act. */
    fun waitAndSetContractToAct(idService: Int): Completable = selectContract(idService)

    fun loadContractDetails(contract: Contract): Single<Contract>

    fun getContracts(): Single<List<Contract>>

    fun getContractToAct(): Contract?
}
