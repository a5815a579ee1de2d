package app.di.definitions

import ru.valledex.lkkcomu.data.api.service.CounterCorrectionService

/** Сервис Коннектора для управления диалогом корректировки показаний. */
val CounterCorrectionServiceDefinition: KoinDefinition<CounterCorrectionService> = {
    RetrofitFactory.createRetrofit(
        baseUrl = "https://mock",
        okHttpClient = get(),
        converterFactory = get(),
    ).build().create(CounterCorrectionService::class.java)
}
