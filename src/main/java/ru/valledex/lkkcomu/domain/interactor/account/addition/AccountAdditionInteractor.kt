package ru.valledex.lkkcomu.domain.interactor.account.addition

import app.domain.interactor.account.addition.AccountResult
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.account.AccountFormsAndElements
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * Adding an account: the form (attributes and elements) is loaded and kept while the user fills
 * it, then sent; the account added is kept for the subscription step.
 */
interface AccountAdditionInteractor {
    /**
     * Loading also resets the account to add to the form's default values.
     */
    fun loadFormsAndElements(): Single<AccountFormsAndElements>

    fun updateAttributeAndSetAccountToAcc(attr: Attribute, value: String): Completable

    /**
     * Drops the loaded form and starts the account to add afresh.
     */
    fun clearFormsAndElements(): Completable

    /** The picture of where the account number is printed, and the hint shown with it. */
    fun getLsImgAndHint(): Single<Pair<String, String>>

    /**
     * Fails without an account number; on success the account list is reloaded too.
     */
    fun addAccount(): Single<AccountResult>

    /** The account the last addAccount added. */
    fun getAccount(): Single<AccountResult>

    fun getUserLogin(): String
}
