/*
 * Declares a Koin module of thirteen singletons, each bound to an app-wide interface and built by
 * a definition object from app.di.definitions. Koin builds each one on its first request and then
 * shares that instance with every consumer.
 */
package ru.valledex.shared.app.core

import app.auth.FormMetaStore
import app.auth.prefs.AppPrefsManager
import app.base.common.core.repository.notice.LkkRepository
import app.client.common.domain.SessionProvider
import app.client.core.domain.format.DataFormatter
import app.data.domain.repository.PushNotificationRepository
import app.di.definitions.ConfigRepositoryDefinition
import app.di.definitions.ContactCenterRepositoryDefinition
import app.di.definitions.ContextHolderDefinition
import app.di.definitions.ContextStorageDefinition
import app.di.definitions.CounterCorrectionRepositoryDefinition
import app.di.definitions.DefaultStateDefinition
import app.di.definitions.EmptyFieldsRepositoryDefinition
import app.di.definitions.FeatureHolderDefinition
import app.di.definitions.LkkRepositoryDefinition
import app.di.definitions.NoticeRoutineRepositoryDefinition
import app.di.definitions.PromoEventsRepositoryDefinition
import app.di.definitions.PushNotificationRepositoryDefinition
import app.di.definitions.VerificationRepositoryDefinition
import app.domain.interactor.verification.PhoneVerificationContract
import app.notice.NoticeRepo
import app.remote.api.CallCenterApi
import app.remote.api.ContractMarker
import app.remote.api.SubscriptionMarker
import app.remote.api.counter.CounterApi
import auth.lorlavan.interactor.EmptyFieldsRepo
import org.koin.core.module.Module
import org.koin.dsl.module

/** The shared repositories and stores of app/di/definitions. */
object AppCoreModule {

    /**
     * Each call builds a new Module with the same declarations.
     */
    fun getModule(): Module = module {
        // Consumers must ask for the bound type: Koin resolves get<SessionProvider>() here, not
        // the type the definition's name suggests. The same holds for each line below.
        single<SessionProvider>(definition = ConfigRepositoryDefinition)
        single<CallCenterApi>(definition = ContactCenterRepositoryDefinition)
        // SubscriptionMarker and ContractMarker (below) are separate types, so each resolves to
        // its own singleton.
        single<SubscriptionMarker>(definition = ContextHolderDefinition)
        single<AppPrefsManager>(definition = ContextStorageDefinition)
        single<CounterApi>(definition = CounterCorrectionRepositoryDefinition)
        single<FormMetaStore>(definition = DefaultStateDefinition)
        single<EmptyFieldsRepo>(definition = EmptyFieldsRepositoryDefinition)
        single<DataFormatter>(definition = FeatureHolderDefinition)
        single<LkkRepository>(definition = LkkRepositoryDefinition)
        single<NoticeRepo>(definition = NoticeRoutineRepositoryDefinition)
        single<ContractMarker>(definition = PromoEventsRepositoryDefinition)
        single<PushNotificationRepository>(definition = PushNotificationRepositoryDefinition)
        // Phone verification is resolved through PhoneVerificationContract.
        single<PhoneVerificationContract>(definition = VerificationRepositoryDefinition)
    }
}
