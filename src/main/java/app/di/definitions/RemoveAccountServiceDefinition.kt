package app.di.definitions

import ru.valledex.lkkcomu.data.api.service.RemoveAccountService

/** Сервис Коннектора для удаления акканута. */
val RemoveAccountServiceDefinition: KoinDefinition<RemoveAccountService> = {
    RetrofitFactory.createRetrofit(
        baseUrl = "https://mock",
        okHttpClient = get(),
        converterFactory = get(),
    ).build().create(RemoveAccountService::class.java)
}
