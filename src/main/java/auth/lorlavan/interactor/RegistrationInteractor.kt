/*
 * Validates a filled registration form, submits it, and loads the visible form fields to display.
 * loadUiForms zips the repository's attributes and elements on the io scheduler. register chains a
 * required-fields check, a data validation that emits updated attributes, an agreement check, a
 * password match and the repository registration call, then maps the returned Datum into a
 * RegistrationResult. Any failing check ends the chain with a DataValidationException carrying its
 * own type. The password check reads authorizationRepo.userData, so the attribute array and user
 * must be built from the validated attributes before it runs.
 */
package auth.lorlavan.interactor

import app.auth.AuthRepository
import app.client.core.domain.DateRestrictionsProvider
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType.REGISTRATION_AGREEMENT
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType.REGISTRATION_FORMS_REQUIRED
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType.REGISTRATION_FORMS_VALID
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType.REGISTRATION_PASSWORDS
import app.question.validation.AttributeValidator
import app.question.validation.RequiredAttributeValidator
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * Performs following logic:
 * 1. Requesting UI form attributes
 * 2. Check all required fields are filled
 * 3. Check input values are correct
 * 4. User agreed checkbox is checked
 * 5. Check input passwords match
 * 6. Pass filled data for registration
 */
class RegistrationInteractor(
    private val authorizationRepo: AuthRepository,
    private val registrationRepo: RegistrationRepo,
    private val attributesRequiredUseCase: RequiredAttributeValidator,
    private val attributesDataCorrectUseCase: AttributeValidator,
    private val resources: RegistrationResources,
    private val dateRestrictionsProvider: DateRestrictionsProvider
) : RegistrationFormsSource {

    /**
     * Delegates to the provider on every read, so nothing is cached here.
     */
    override val dateRestrictions: Pair<Int, Int> get() = dateRestrictionsProvider.getDateRestrictions()

    /**
     * If either repository Single fails, the zip fails and the zipper is never called.
     */
    override fun loadUiForms(): Single<RegistrationUiForms> =
        Singles.zip(
            registrationRepo.getUiForms(),
            registrationRepo.getUiElements(),
            loadUiFormsZipper()
        ).subscribeOn(Schedulers.io())

    /**
     * Besides building the result, this stores the visible attributes in authorizationRepo through
     * createAttributesArray, so every form load replaces that shared state.
     */
    private fun loadUiFormsZipper(): (List<Attribute>, List<Element>) -> RegistrationUiForms =
        { attrs, elements ->
            // only visible attributes and elements are kept for the form
            val attr = attrs.filter { it.isPrVisible }
            authorizationRepo.createAttributesArray(attr)

            val el = elements.filter { it.isPrVisible }

            RegistrationUiForms(attr, el)
        }

    /**
     * Yields an empty list when no element has the agreement code; no scheduler is set, so it runs
     * wherever the caller subscribes.
     */
    override fun getAgreementElements(): Single<List<Element>> =
        registrationRepo.getUiElements()
            .map { list -> list.filter { it.kdElement == AGREEMENT_KD_ELEMENT } }

    /**
     * The required check must complete before the validation Single is subscribed, and the list
     * that validation emits, not the input attrs, is what gets registered.
     */
    override fun register(attrs: List<Attribute>, elements: List<Element>) =
        checkRequiredFilled(attrs)
            .andThen(isRequiredFilled(attrs))
            .flatMap { updatedAttrs ->
                Single.defer {
                    // Deferred so the agreement and password checks run only after validation
                    // succeeds, not when the chain is assembled.
                    when {
                        !isUserAgreed(elements) -> Single.error<Datum>(
                            DataValidationException(
                                resources.errorUserAgreementMessage(),
                                REGISTRATION_AGREEMENT
                            )
                        )
                        else -> {
                            // These two calls fill authorizationRepo.userData, which the password
                            // check and the registration call below both read, so they must come
                            // first.
                            authorizationRepo.createAttributesArray(updatedAttrs)
                            authorizationRepo.createUserFromAttrs(authorizationRepo.attrArray)

                            when {
                                !isInputPasswordsMatches() -> Single.error<Datum>(
                                    DataValidationException(
                                        resources.errorPasswordMessage(),
                                        REGISTRATION_PASSWORDS
                                    )
                                )
                                else -> registrationRepo.userRegistration(
                                    authorizationRepo.userData,
                                    updatedAttrs,
                                    elements
                                )
                            }

                        }
                    }
                }
            }
            .map { datum ->
                authorizationRepo.setUserId(datum.idProfile ?: "")
                // A null profile id is stored as an empty string, and null registration type or
                // result text also become empty strings.
                RegistrationResult(
                    authorizationRepo.systemSettings.providerRegType ?: "",
                    datum.nmResult ?: ""
                )
            }
            .subscribeOn(Schedulers.io())

    /**
     * The list is paired with REGISTRATION_FORMS_REQUIRED, so a failure here is tagged with that
     * type.
     */
    private fun checkRequiredFilled(attrs: List<Attribute>) =
        attributesRequiredUseCase.checkAttributes(attrs to REGISTRATION_FORMS_REQUIRED)

    /**
     * Compared with ==, so two null passwords count as matching.
     */
    private fun isInputPasswordsMatches() =
        authorizationRepo.userData.password == authorizationRepo.userData.passwordRepeat

    /**
     * defer delays validate until subscription, so it runs only after the required check has
     * completed.
     */
    private fun isRequiredFilled(attrs: List<Attribute>) =
        Single.defer { attributesDataCorrectUseCase.validate(attrs to REGISTRATION_FORMS_VALID) }

    /**
     * Takes the first CHECKBOX with kdElement 23. A visible one counts as agreed only if its value
     * reads true under toBoolean, which ignores case: "TRUE" passes, while "yes" or null fail.
     */
    private fun isUserAgreed(list: List<Element>): Boolean {
        // a missing or hidden agreement checkbox counts as agreed
        val isUserAgreed = list
            .find { element ->
                element.nmElementType == "CHECKBOX" &&
                        element.kdElement == 23
            }?.let { element ->
                if (element.isPrVisible) element.value?.toBoolean() == true
                else true
            } ?: true

        return isUserAgreed
    }

    companion object {
        /**
         * Element code that getAgreementElements filters on.
         */
        private const val AGREEMENT_KD_ELEMENT = 24
    }

}
