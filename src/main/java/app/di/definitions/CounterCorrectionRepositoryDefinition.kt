package app.di.definitions

import app.counter.correction.CounterCorrectionRepository
import app.remote.api.counter.CounterApi

/** Репозиторий для управления диалогом корректировки показаний. */
val CounterCorrectionRepositoryDefinition: KoinDefinition<CounterApi> = {
    CounterCorrectionRepository(get(), get(), get(), get())
}
