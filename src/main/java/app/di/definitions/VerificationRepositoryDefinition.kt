package app.di.definitions

import account.repository.PhoneConfirmInteractor
import app.domain.interactor.verification.PhoneVerificationContract

/** Репозиторий подтверждения номера телефона. */
val VerificationRepositoryDefinition: KoinDefinition<PhoneVerificationContract> = {
    PhoneConfirmInteractor(
        authRepo = get(),
        verificationService = get(),
        sessionProvider = get(),
        appPrefsManager = get(),
        resourcesProvider = get(),
        apiVersionProvider = get(),
    )
}
