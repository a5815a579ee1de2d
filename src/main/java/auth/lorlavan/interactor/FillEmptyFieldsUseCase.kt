/*
 * Loads the forms for filling missing profile fields and submits the filled values. getForms picks
 * the attribute source by mode, zips it with the profile elements and keeps only visible items.
 * fillEmptyFields validates first, then records the phone number and sends the validated
 * attributes, mapping the response to a message.
 */
package auth.lorlavan.interactor

import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import app.client.core.domain.DateRestrictionsProvider
import app.core.Optional
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType
import app.auth.AuthRepository
import app.question.validation.AttributeValidator
import app.question.validation.RequiredAttributeValidator
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.DisabledElement
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class FillEmptyFieldsUseCase(
    private val emptyFieldsRepo: EmptyFieldsRepo,
    private val attributesDataCorrectUseCase: AttributeValidator,
    private val attributesRequiredUseCase: RequiredAttributeValidator,
    private val authorizationRepo: AuthRepository,
    private val dateRestrictionsProvider: DateRestrictionsProvider
) : FormsUseCase {

    override fun getForms(mode: FillEmptyFieldsMode): Single<RegistrationUiForms> {
        val attributes = getAttributesByMode(mode)
        val elements = emptyFieldsRepo.getEmptyProfileElements()
        // If either source fails, the zipped Single fails.
        return Singles.zip(attributes, elements, loadUiFormsZipper())
            .subscribeOn(Schedulers.io())
    }

    override fun getDateRestrictions() = dateRestrictionsProvider.getDateRestrictions()

    override fun fillEmptyFields(attrs: List<Attribute>, elements: List<Element>, isFromSms: Boolean): Single<FillEmptyFieldsResult> {
        // A validation error ends the chain before any phone is stored or fields are sent.
        return validateAttributes(attrs)
            .flatMap {
                // A missing phone attribute or null value becomes an empty string, which is still
                // stored.
                val phoneNumber = it.find { it.nmColumn == Attribute.COLUMN_PHONE }?.value ?: ""
                authorizationRepo.setPhoneChange(phoneNumber)
                // Outside SMS mode the stored user phone is overwritten too.
                if (!isFromSms) authorizationRepo.userData.phoneNumber = phoneNumber
                // The message is the first data entry's nmResult, or empty when data is null or
                // empty.
                emptyFieldsRepo.fillEmptyProfileFields(it)
                    .map { example -> FillEmptyFieldsResult(example.data?.firstOrNull()?.nmResult ?: "") }
            }
    }

    fun getAttributesByMode(mode: FillEmptyFieldsMode) = when (mode) {
        FillEmptyFieldsMode.FROM_SMS -> emptyFieldsRepo.getAttributesFromSms()
        FillEmptyFieldsMode.FROM_PROFILE -> emptyFieldsRepo.getAttributesFromProfile()
        FillEmptyFieldsMode.FROM_AUTH -> emptyFieldsRepo.getAttributesFromAuth()
    }

    /**
     * Returns the zip function itself so getForms can hand it to Singles.zip.
     */
    fun loadUiFormsZipper(): (Pair<List<Attribute>, Optional<List<DisabledElement>>>, List<Element>) -> RegistrationUiForms = { attrsWithElements, elements ->

        val attrs = attrsWithElements.first

        val disabledElements = attrsWithElements.second.toNullable()?.map { it.kdElement ?: -1 }
        var visibleElements = elements.filter { it.isPrVisible == true }
        // When a list of disabled elements is present, it replaces the visibility flag as the element filter
        if (disabledElements != null) visibleElements = elements.filter { !disabledElements.contains(it.kdElement) }
        val visibleAttrs = attrs.filter { it.isPrVisible == true }

        RegistrationUiForms(visibleAttrs, visibleElements)
    }

    /**
     * Required checks run first; correctness checks run only once they pass, each with its own
     * error type.
     */
    fun validateAttributes(attrs: List<Attribute>) = attributesRequiredUseCase.checkAttributes(attrs to DataValidationExceptionType.FILL_EMPTY_PROFILE_ATTRS_REQUIRED)
        .andThen(attributesDataCorrectUseCase.validate(attrs to DataValidationExceptionType.FILL_EMPTY_PROFILE_ATTRS_VALID))
}
