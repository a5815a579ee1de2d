package app.catalog.services

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The account the paid-services catalog and the ordered-services list show. The accounts tab
 * selects it; an order made for another account moves the ordered-services list to that account.
 */
class CatalogAccountChanger {

    /**
     * BehaviorSubject replays the latest number to new subscribers. There is no initial value, so
     * a subscriber gets nothing until the first change.
     */
    private val serviceCatalogAccount = BehaviorSubject.create<String>()
    private val orderedCatalogAccount = BehaviorSubject.create<String>()

    /** The catalog's account, current value first. */
    fun observeServiceCatalogAccount(): Observable<String> = serviceCatalogAccount

    /** The ordered-services account; its value is the last number given, or null. */
    fun observeOrderedCatalogAccount(): BehaviorSubject<String> = orderedCatalogAccount

    /**
     * The catalog's account; the ordered-services account is left as it is.
     */
    fun changeAccount(accountNumber: String) = serviceCatalogAccount.onNext(accountNumber)

    /**
     * Only the ordered-services list moves; the catalog keeps its account.
     */
    fun changeOrderedCatalogAccount(accountNumber: String) = orderedCatalogAccount.onNext(accountNumber)

    /** The account chosen on the accounts tab becomes the catalog's account ... */
    fun selectAccount(accountNumber: String) = changeAccount(accountNumber)

    /** ... and the account whose ordered services are listed. */
    fun updateCatalog(accountNumber: String) = changeOrderedCatalogAccount(accountNumber)
}
