package app.di.definitions

import account.repository.EmptyFieldsRepository
import auth.lorlavan.interactor.EmptyFieldsRepo

/** Репозиторий пустых полей. */
val EmptyFieldsRepositoryDefinition: KoinDefinition<EmptyFieldsRepo> = {
    EmptyFieldsRepository(get(), get(), get())
}
