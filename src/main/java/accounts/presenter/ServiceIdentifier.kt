/*
 * Wraps either an account or a contract, and getServiceId turns the idService of whichever one is
 * held into a string.
 */
package accounts.presenter

/**
 * Источник идентификатора услуги: лицевой счёт или договор.
 */
sealed class ServiceIdentifier {

    class AccountIdentifier(val account: ru.valledex.lkkcomu.model.pojo.`in`.Account) :
        ServiceIdentifier()

    class ContractIdentifier(val contract: ru.valledex.lkkcomu.model.pojo.`in`.Contract) :
        ServiceIdentifier()

    /**
     * The sealed class makes this when exhaustive without an else branch, so any new subclass
     * needs a branch here.
     */
    fun getServiceId(): String = when (this) {
        is ServiceIdentifier.AccountIdentifier -> account.idService.toString()
        is ServiceIdentifier.ContractIdentifier -> contract.idService.toString()
    }
}
