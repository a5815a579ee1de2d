package app.di.definitions

import ru.valledex.lkkcomu.data.api.service.ContractService

/** Сервис Коннектора для управления договорами. */
val ContractServiceDefinition: KoinDefinition<ContractService> = {
    RetrofitFactory.createRetrofit(
        baseUrl = "https://mock",
        okHttpClient = get(),
        converterFactory = get(),
    ).build().create(ContractService::class.java)
}
