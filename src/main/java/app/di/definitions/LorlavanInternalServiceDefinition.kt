package app.di.definitions

import ru.valledex.lkkcomu.data.api.service.lorlavan.LorlavanInternalService

/** Сервис Коннектора для получения данных из Суди. */
val LorlavanInternalServiceDefinition: KoinDefinition<LorlavanInternalService> = {
    RetrofitFactory.createRetrofit(
        baseUrl = "https://mock",
        okHttpClient = get(),
        converterFactory = get(),
    ).build().create(LorlavanInternalService::class.java)
}
