/*
 * Reads and submits profile attribute data through EmptyFieldsService, passing the stored profile
 * id and the current API version. Each read maps the response Example by its first data entry
 * only. Attributes default to an empty list, while disabled elements are wrapped in Optional for
 * the profile and auth reads and left empty for the SMS read. Submission turns the attributes into
 * a query map and defers the request, so the id and version are read at subscription.
 */
package account.repository

import app.auth.prefs.AppPrefsManager
import app.catalog.mapper.toQueryMap
import app.catalog.mapper.toAttributes
import app.core.Optional
import app.core.rx.flatMapExampleSuccess
import app.core.toOptional
import app.di.definitions.ApiVersionProvider
import auth.lorlavan.interactor.EmptyFieldsRepo
import io.reactivex.Single
import io.reactivex.SingleSource
import ru.valledex.lkkcomu.data.api.service.EmptyFieldsService
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.DisabledElement
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

class EmptyFieldsRepository(
    private val emptyFieldsService: EmptyFieldsService,
    private val prefsManager: AppPrefsManager,
    private val apiProvider: ApiVersionProvider
) : EmptyFieldsRepo {

    /**
     * Sends the same request as getAttributesFromAuth, but the disabled-elements half of the pair
     * is always Optional.empty().
     */
    override fun getAttributesFromSms(): Single<Pair<List<Attribute>, Optional<List<DisabledElement>>>> {
        val profileId = prefsManager.loadId()
        return emptyFieldsService.getEmptyFieldsAttributes(profileId, apiProvider.apiVersion)
            .map(::toAttributesPair)
    }

    override fun getAttributesFromProfile(): Single<Pair<List<Attribute>, Optional<List<DisabledElement>>>> {
        val profileId = prefsManager.loadId()
        return emptyFieldsService.getEmptyFieldsAttributesEvent(profileId, apiProvider.apiVersion)
            .map(::toDisabledAttributesEvent)
    }

    override fun getEmptyProfileElements(): Single<List<Element>> {
        return emptyFieldsService.getEmptyFieldsElements(apiProvider.apiVersion)
            .map(::toElements)
    }

    override fun getAttributesFromAuth(): Single<Pair<List<Attribute>, Optional<List<DisabledElement>>>> {
        val profileId = prefsManager.loadId()
        return emptyFieldsService.getEmptyFieldsAttributes(profileId, apiProvider.apiVersion)
            .map(::toDisabledAttributes)
    }

    /**
     * Single.defer postpones building the request until subscription, so each subscriber reads the
     * profile id and API version at that moment and not when this method is called.
     */
    override fun fillEmptyProfileFields(attrs: List<Attribute>): Single<Example> {
        return Single.defer { fillProfileFields(attrs) }
            .flatMapExampleSuccess()
    }

    private fun fillProfileFields(attrs: List<Attribute>): SingleSource<Example> {
        return emptyFieldsService.fillEmptyProfileFields(
            prefsManager.loadId(),
            apiProvider.apiVersion,
            toQueryMap(attrs.toAttributes())
        )
    }

    /**
     * Only the first data entry counts; null data, an empty data list or null attributes all yield
     * an empty attribute list.
     */
    private fun toAttributesPair(example: Example): Pair<List<Attribute>, Optional<List<DisabledElement>>> =
        Pair(example.data?.firstOrNull()?.attributes ?: arrayListOf(), Optional.empty())


    private fun toDisabledAttributes(example: Example): Pair<List<Attribute>, Optional<List<DisabledElement>>> {
        val attribute = example.data?.firstOrNull()?.attributes ?: arrayListOf()
        // toOptional wraps the first entry's disabledElements, which may be absent when data is
        // null or empty.
        val disabledElement = example.data?.firstOrNull()?.disabledElements.toOptional()

        return Pair(attribute, disabledElement)
    }

    /**
     * Maps the event response exactly as toDisabledAttributes maps the auth response.
     */
    private fun toDisabledAttributesEvent(example: Example): Pair<List<Attribute>, Optional<List<DisabledElement>>> {
        val attribute = example.data?.firstOrNull()?.attributes ?: arrayListOf()
        val disabledElement = example.data?.firstOrNull()?.disabledElements.toOptional()

        return Pair(attribute, disabledElement)
    }

    private fun toElements(example: Example): List<Element> {
        // orEmpty turns null data, an empty data list or null elements into an empty list.
        return example.data?.firstOrNull()?.elements.orEmpty()
    }
}
