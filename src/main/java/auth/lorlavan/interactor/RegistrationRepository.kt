package auth.lorlavan.interactor

import app.core.rx.flatMapExampleSuccess
import app.di.definitions.ApiVersionProvider
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.auth.User
import ru.valledex.lkkcomu.data.api.service.AuthApi
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * The registration form over AuthApi: its fields (GetRegistrationAttributes), its texts, links and
 * agreement checkbox (GetRegistrationElements), and the submission of a filled form
 * (ProfileRegistration), which sends every filled field under its column name.
 */
class RegistrationRepository(
    private val authApi: AuthApi,
    private val apiVersionProvider: ApiVersionProvider
) : RegistrationRepo {

    /**
     * Deferred, so the API version is read at each subscription, not when the Single is built.
     * Only the first row's attributes count; no rows gives an empty list, not an error.
     */
    override fun getUiForms(): Single<List<Attribute>> =
        Single.defer { authApi.userRegUiForm(apiVersionProvider.apiVersion) }
            .flatMapExampleSuccess()
            .map { example -> example.data?.firstOrNull()?.attributes.orEmpty() }

    /**
     * As getUiForms, but for the first row's elements.
     */
    override fun getUiElements(): Single<List<Element>> =
        Single.defer { authApi.userGetUiElements(apiVersionProvider.apiVersion) }
            .flatMapExampleSuccess()
            .map { example -> example.data?.firstOrNull()?.elements.orEmpty() }

    /**
     * The user is the one AuthRepository built from the same attributes, so the fields alone carry
     * the login, phone, e-mail and passwords; the answer's first row holds id_profile and nm_result.
     */
    override fun userRegistration(user: User, attributes: List<Attribute>, elements: List<Element>): Single<Datum> =
        Single.defer {
            // Only attributes with both a column and a value are sent; two attributes with the
            // same column leave the later one's value.
            val fields = HashMap<String, String>()
            attributes.forEach { attribute ->
                val column = attribute.nmColumn
                val value = attribute.value
                if (column != null && value != null) fields[column] = value
            }
            authApi.userRegistration(fields, apiVersionProvider.apiVersion)
        }.flatMapExampleSuccess()
            .map { example -> example.data?.firstOrNull() ?: throw ApiException(example) }
}
