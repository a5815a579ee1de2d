/*
 * Creates the PromoEventsService Retrofit proxy against the fixed base URL, using the resolved
 * OkHttp client and converter factory.
 */
package app.di.definitions

import ru.valledex.lkkcomu.data.api.service.PromoEventsService

val PromoEventsServiceDefinition: KoinDefinition<PromoEventsService> = {
    RetrofitFactory.createRetrofit(
        baseUrl = "https://mock",
        okHttpClient = get(),
        converterFactory = get(),
    ).build().create(PromoEventsService::class.java)
}
