/*
 * Creates the UiMetadataApi Retrofit proxy from the fixed base URL plus the resolved OkHttp client
 * and converter factory.
 */
package app.di.definitions

import ru.valledex.lkkcomu.data.api.service.UiMetadataApi

val UiMetadataApiDefinition: KoinDefinition<UiMetadataApi> = {
    RetrofitFactory.createRetrofit(
        baseUrl = "https://mock",
        okHttpClient = get(),
        converterFactory = get(),
    ).build().create(UiMetadataApi::class.java)
}
