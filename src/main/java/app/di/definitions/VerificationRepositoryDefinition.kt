package app.di.definitions

import account.repository.PhoneConfirmInteractor
import app.domain.interactor.verification.PhoneVerificationContract

/** Репозиторий подтверждения номера телефона. */
val VerificationRepositoryDefinition: KoinDefinition<PhoneVerificationContract> = {
    PhoneConfirmInteractor(
        repo = get(),
        verificationService = get(),
        sessionProvider = get(),
        appPrefsManager = get(),
        resources = get(),
        apiVersionProvider = get(),
    )
}
