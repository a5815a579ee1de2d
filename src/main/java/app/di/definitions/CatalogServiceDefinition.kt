package app.di.definitions

import ru.valledex.lkkcomu.data.api.service.CatalogService

/** Сервис Коннектора для загрузки данных по продуктам*/
val CatalogServiceDefinition: KoinDefinition<CatalogService> = {
    RetrofitFactory.createRetrofit(
        baseUrl = "https://mock",
        okHttpClient = get(),
        converterFactory = get(),
    ).build().create(CatalogService::class.java)
}
