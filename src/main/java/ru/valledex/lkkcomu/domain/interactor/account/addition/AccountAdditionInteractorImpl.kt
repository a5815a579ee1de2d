/*
 * Keeps one account addition's state between calls. loadFormsAndElements fetches attributes and
 * elements together and seeds the repository's accountToAdd from attribute defaults.
 * updateAttributeAndSetAccountToAcc writes each typed value into that same object, and addAccount
 * sends it and keeps the result for getAccount. The form and last result live in this instance,
 * the draft account in the repository. getLsImgAndHint reads the kept elements, so its hint is
 * empty until the form is loaded.
 */
package ru.valledex.lkkcomu.domain.interactor.account.addition

import app.account.interactor.AccountInteractor
import app.auth.AccountRepository
import app.auth.AuthRepository
import app.core.api.errors.type.ErrorType
import app.core.domain.ls.LsRepo
import app.domain.interactor.account.addition.AccountResult
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.valledex.lkkcomu.data.api.model.response.user.AccountToAdd
import ru.valledex.lkkcomu.domain.entity.account.AccountFormsAndElements
import ru.valledex.lkkcomu.domain.interactor.account.addition.exceptions.AccountAdditionalException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * Adds a personal account: loads the form (GetLSAttributes, GetLSRegistrationElements), keeps the
 * values typed into it as the account to add, and sends it (LSAdd); the account list is reloaded
 * after a success.
 */
class AccountAdditionInteractorImpl(
    private val lsRepo: LsRepo,
    private val accountRepository: AccountRepository,
    private val accountInteractor: AccountInteractor,
    private val authRepository: AuthRepository
) : AccountAdditionInteractor {

    /**
     * Only getLsImgAndHint reads forms and only getAccount reads lastResult; clearFormsAndElements
     * does not reset lastResult, so it outlives a cleared form.
     */
    private var forms: AccountFormsAndElements? = null
    private var lastResult: AccountResult? = null

    override fun loadFormsAndElements(): Single<AccountFormsAndElements> =
        Single.zip(lsRepo.loadAttributes(), lsRepo.loadElements(),
            BiFunction<List<Attribute>, List<ru.valledex.lkkcomu.model.pojo.`in`.base.Element>, AccountFormsAndElements> { attrs, elements ->
                AccountFormsAndElements(attrs, elements)
            })
            .doOnSuccess { loaded ->
                forms = loaded
                // A fresh AccountToAdd replaces any earlier draft, so values from a previous form
                // never carry over; an attribute without vlDefault leaves its field at
                // AccountToAdd's own default.
                accountRepository.accountToAdd = AccountToAdd().apply {
                    loaded.attrs.forEach { attr -> attr.vlDefault?.let { fill(this, attr.nmColumn, it) } }
                }
            }

    override fun updateAttributeAndSetAccountToAcc(attr: Attribute, value: String): Completable =
        Completable.fromAction { fill(accountRepository.accountToAdd, attr.nmColumn, value) }

    override fun clearFormsAndElements(): Completable = Completable.fromAction {
        forms = null
        accountRepository.accountToAdd = AccountToAdd()
    }

    override fun getLsImgAndHint(): Single<Pair<String, String>> = Single.defer {
        val hint = forms?.elements?.firstOrNull { it.nmElementType == ELEMENT_TYPE_HINT }?.nmElement.orEmpty()
        lsRepo.loadImage(accountRepository.accountToAdd.provider.toString()).map { it to hint }
    }

    /**
     * Deferred, so accountToAdd is read at subscription, not at the call; a blank number such as "
     * " fails before any request is made.
     */
    override fun addAccount(): Single<AccountResult> = Single.defer {
        val toAdd = accountRepository.accountToAdd
        if (toAdd.accountNumber.isNullOrBlank()) {
            Single.error(AccountAdditionalException(ErrorType.ERROR_EMPTY_ACCOUNT_NUMBER, "", ""))
        } else {
            accountRepository.addDefaultAccount()
                .map { answer ->
                    val datum = answer.data?.firstOrNull()
                    // Only the first datum counts: isSuccess is true only when its
                    // isPrConfirmQuestion is true, and an empty or missing data list gives false
                    // with empty strings.
                    AccountResult(
                        isSuccess = datum?.isPrConfirmQuestion == true,
                        subscribeMessage = datum?.idService.orEmpty(),
                        serviceMessage = datum?.nmResult.orEmpty(),
                        idService = datum?.idService,
                        provider = toAdd.provider
                    )
                }
                .doOnSuccess { lastResult = it }
                .flatMap { result -> accountInteractor.getAccounts().map { result } }
        }
    }

    override fun getAccount(): Single<AccountResult> = Single.defer {
        lastResult?.let { Single.just(it) }
            ?: Single.error(AccountAdditionalException(ErrorType.ERROR_SYSTEM, "", "No account was added"))
    }

    override fun getUserLogin(): String = authRepository.userLogin.orEmpty()

    /**
     * Columns other than these three are ignored. The number is trimmed, e.g. " 123 " becomes
     * "123"; provider and owner type must parse as integers, and "abc" leaves the field unchanged.
     */
    private fun fill(toAdd: AccountToAdd, column: String?, value: String) {
        when (column) {
            AccountToAdd.NN_LS_CODE -> toAdd.accountNumber = value.trim()
            AccountToAdd.PROVIDER_CODE -> value.toIntOrNull()?.let { toAdd.provider = it }
            AccountToAdd.KD_LS_OWNER_TYPE_CODE -> value.toIntOrNull()?.let { toAdd.boundedType = it }
        }
    }

    companion object {
        private const val ELEMENT_TYPE_HINT = "HINT"
    }
}
