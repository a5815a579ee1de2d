/*
 * Builds the Koin module that wires the data layer. getModule returns one module whose definitions
 * run only when a type is first requested. Each get() inside them resolves a constructor argument
 * by its parameter type from every module loaded into the same Koin instance. Most entries are
 * single, giving one shared instance per Koin container, while the three factory entries build a
 * new object per request. Several interface types are aliases that hand out an instance registered
 * elsewhere in this block, so one object serves more than one type.
 */
package ru.valledex.lkkcomu.di

import account.info.model.AccountDisplayMapper
import account.info.model.AccountInfoApi
import account.info.model.AccountInfoLoader
import account.removal.AccountRemoval
import account.removal.AccountRemovalImpl
import account.repository.BannerRepository
import account.repository.CatalogRepositoryImpl
import account.repository.ContractRepository
import account.repository.LsRepository
import account.repository.SectionElementsRepository
import app.account.interactor.AccountInteractor
import app.account.interactor.AccountInteractorImpl
import app.account.remove.RemoveAccountUseCase
import app.account.repository.ContactCenterRepository
import app.account.repository.HistoryRepository
import app.account.repository.PaymentRepository
import app.account.repository.ProfileSubscribesRepository
import app.account.repository.TmkAccountRepository
import app.account.repository.TmkCountersRepo
import app.auth.AccountRepository
import app.auth.AuthInteractor
import app.auth.AuthRepository
import app.auth.ranking.RankingRepository
import app.base.core.domain.feature.verification.ResourcesProvider
import app.base.core.domain.feature.verification.timer.OneTimePasswordService
import app.base.core.domain.pipeline.phone.ScreenDataRepository
import app.card.CardDetailsViewModel
import app.catalog.services.CatalogAccountChanger
import app.catalog.services.CatalogInteractor
import app.catalog.services.CatalogInteractorImpl
import app.catalog.services.PromocodeInteractor
import app.catalog.services.PromocodeInteractorImpl
import app.client.core.domain.DateRestrictionsProvider
import app.client.core.domain.GiftButtonProvider
import app.client.core.domain.common.push.PushNotificationInteractor
import app.client.core.domain.validation.Validation
import app.common.OfficeLoader
import app.contacts.OfficeContactRepository
import app.contacts.OfficeContactRepositoryImpl
import app.context.LocalizedStringsProvider
import app.context.RegistrationStringsProvider
import app.context.ResourceStringProvider
import app.core.CountersHintProvider
import app.core.cache.CacheInteractor
import app.core.common.domain.interactor.verification.VerificationCodeInteractor
import app.core.domain.ls.LsRepo
import app.counters.transmit.CounterMesTransmitter
import app.counters.transmit.CountersInteractor
import app.counters.transmit.CountersRepository
import app.counters.transmit.CountersRepositoryImpl
import app.counters.transmit.MesCounterSource
import app.counters.transmit.MesCounterStore
import app.counters.transmit.MesCounterStoreImpl
import app.counters.transmit.MoeCounterTransmitter
import app.data.policy.RetryPolicy
import app.di.definitions.ApiVersionProvider
import app.domain.BalanceParamsProvider
import app.domain.interactor.banner.BannerInteractor
import app.domain.interactor.banner.BannerRepositoryContract
import app.domain.interactor.subscription.LsSubscriptionInteractor
import app.domain.notifications.NotificationsUpdatesPipeline
import app.lkk.core.domain.interactor.verification.EmailVerificationService
import app.lkk.core.domain.interactor.verification.usecase.PasswordValidator
import app.lkk.core.domain.pipeline.lorlavan.ConfirmationGateway
import app.lkk.core.domain.pipeline.lorlavan.LorlavanAuthPipeline
import app.lkk.core.domain.pipeline.payment.PaymentRedirectPipeline
import app.metrics.AppMetricTools
import app.notice.SendNoticeRoutine
import app.notice.SendNoticeUseCase
import app.operations.history.impl.OperationsHistoryRepository
import app.operations.history.impl.OperationsHistoryRepositoryImpl
import app.payment.PaymentRedirectResolver
import app.payment.mir.MirRegistrationSource
import app.payment.mir.MirRegistrationSourceImpl
import app.payment.resources.GiftButtonIdProvider
import app.payment.resources.PayButtonTitleProvider
import app.payment.resources.ResourceIdProvider
import app.payment.resources.SiteProvider
import app.payment.resources.ToolbarResourceProvider
import app.pipeline.PipelineEventSender
import app.profile.ProfileRepository
import app.profile.update.ProfileUpdatePipeline
import app.question.api.QuestionApi
import app.question.api.QuestionApiImpl
import app.question.validation.AttributeValidator
import app.question.validation.ElementApi
import app.question.validation.RequiredAttributeValidator
import app.remote.api.CatalogApi
import app.remote.api.ContractApi
import app.remote.api.ProfileApi
import app.remote.config.ClientInfo
import app.remote.config.ConfigValues
import app.remote.config.SiteSource
import app.remote.config.SupportInfo
import app.tmk.accountinfo.load.TmkAccountInfoProvider
import app.tmk.accountinfo.load.TmkContractsRepository
import app.tmk.accountinfo.load.TmkInfoLoader
import app.tmk.accountinfo.load.TmkInfoSource
import app.tmk.balance.TmkBalanceDetailsInteractor
import app.tmk.counter.transmission.CounterTransmissionApi
import app.tmk.counter.transmission.CounterTransmissionInteractor
import app.tmk.payment.redirect.PaymentDataImpl
import app.tmk.payment.redirect.PaymentDataSource
import app.tmk.payment.redirect.PaymentRedirectRepository
import app.tmk.profile.components.ProfileComponentsInteractor
import auth.lorlavan.interactor.FillEmptyFieldsUseCase
import auth.lorlavan.interactor.FormsUseCase
import auth.lorlavan.interactor.RegistrationFormsRepo
import auth.lorlavan.interactor.RegistrationFormsSource
import auth.lorlavan.interactor.RegistrationInteractor
import auth.lorlavan.interactor.RegistrationRepo
import auth.lorlavan.interactor.RegistrationRepository
import auth.lorlavan.interactor.RegistrationResources
import callcenter.contacts.CallCenterContactsImpl
import callcenter.contacts.CallCenterContactsSource
import common.core.app.service.ConfigProvider
import contract.facade.ContractsFacade
import contract.facade.ContractsFacadeImpl
import feature.tmk.accountinfo.contracts.ContractsHistoryInteractor
import feature.tmk.accountinfo.contracts.ContractsHistorySource
import r.b.b.t.q.b.gift.GiftButtonLoader
import r.b.b.t.q.b.gift.GiftButtonSource
import ru.valledex.lkkcomu.common.resources.CommonResources
import ru.valledex.lkkcomu.core.domain.notifications.NotificationInteractor
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptionsInteractor
import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptionsInteractorImpl
import ru.valledex.lkkcomu.domain.interactor.account.addition.AccountAdditionInteractor
import ru.valledex.lkkcomu.domain.interactor.account.addition.AccountAdditionInteractorImpl
import ru.valledex.lkkcomu.domain.interactor.ls.LsQuestionInteractor
import ru.valledex.lkkcomu.model.utils.StatsRepository
import ru.valledex.lkkcomu.model.utils.StatsRepositoryImpl
import ru.valledex.lkkcomu.ui.base.LocationState
import showing.stats.BalancePeriodInteractor
import showing.stats.ShowingStatsRepo
import tmk.data.callcenter.TmkCallCenterRepository
import tmk.data.counter.TmkCounterRepository
import tmk.data.payment.TmkPaymentRepository
import tmk.data.repository.TmkApi
import tmk.data.repository.TmkOfficeRepository
import tmk.data.repository.TmkOfficeRepositoryImpl
import tmk.office.usecase.TmkOfficeLoader
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The data layer: repositories, interactors and pipelines, each bound to the type its users ask
 * for (the flavour's TMK implementation where there are several).
 */
object DataModule {

    /**
     * Entry order does not matter, because a definition stays an unrun lambda until first
     * requested. Adding a constructor parameter without adding a get() here does not compile. A
     * get() whose type has no definition anywhere only throws when the definition that asks for it
     * first runs.
     */
    fun getModule(): Module = module {
        // With factory, every injection gets a fresh OperationsHistoryRepositoryImpl, so what it
        // keeps is not shared between callers. Its three arguments are resolved again each time,
        // though any that are singles are the same shared objects.
        factory<OperationsHistoryRepository> { OperationsHistoryRepositoryImpl(get(), get(), get()) }
        single { AccountDisplayMapper(get(), get()) }
        single { AppMetricTools() }
        single { AttributeValidator() }
        single { AuthRepository(get(), get(), get(), get()) }
        single { BannerInteractor(get()) }
        single { CacheInteractor(get()) }
        single { CatalogAccountChanger() }
        single { CardDetailsViewModel() }
        single { ConfigProvider() }
        single { ConfirmationGateway() }
        single { CounterMesTransmitter(get(), get()) }
        single { DateRestrictionsProvider(get()) }
        single { EmailVerificationService(get(), get()) }
        single { FilterServices() }
        single { LocationState() }
        // No-argument singles like this pipeline are built once on first request and then handed
        // to every caller, so whatever they hold is seen by all of them until the Koin container
        // is stopped.
        single { LorlavanAuthPipeline() }
        single { LsQuestionInteractor(get()) }
        single { LsSubscriptionInteractor(get()) }
        single { MoeCounterTransmitter() }
        single { NotificationInteractor(get(), get()) }
        single { NotificationsUpdatesPipeline() }
        single { OneTimePasswordService() }
        single { PasswordValidator(get()) }
        single { PaymentRedirectPipeline() }
        single { ProfileUpdatePipeline() }
        single { PushNotificationInteractor(get(), get(), get()) }
        single { RankingRepository(get()) }
        single { RemoveAccountUseCase(get(), get()) }
        single { RequiredAttributeValidator() }
        single { ResourcesProvider(get()) }
        single { ScreenDataRepository() }
        // This is registered under its own class so the AccountRepository alias below can fetch
        // this exact instance. It is the imported app.account.repository type, not the
        // tmk.data.account one bound at the end.
        single { TmkAccountRepository(get(), get(), get(), get(), get(), get()) }
        single { TmkBalanceDetailsInteractor(get()) }
        single { ToolbarResourceProvider(get()) }
        single { VerificationCodeInteractor(get(), get()) }
        single<AccountAdditionInteractor> { AccountAdditionInteractorImpl(get(), get(), get(), get()) }
        single<AccountInfoApi> { AccountInfoLoader(get()) }
        single<AccountInteractor> { AccountInteractorImpl(get(), get(), get(), get(), get(), get()) }
        single<AccountRemoval> { AccountRemovalImpl(get(), get(), get(), get()) }
        // This alias asks Koin for the TmkAccountRepository single rather than building one, so
        // get<AccountRepository>() and get<TmkAccountRepository>() return the same object. Without
        // it nothing would answer AccountRepository, because the definition above is keyed only by
        // its concrete class.
        single<AccountRepository> { get<TmkAccountRepository>() }
        // RetryPolicy is used as a value, not constructed, so the same object stands behind
        // ApiVersionProvider everywhere it is injected.
        single<ApiVersionProvider> { RetryPolicy }
        single<BalanceParamsProvider> { PayButtonTitleProvider(get()) }
        single<BannerRepositoryContract> { BannerRepository(get(), get()) }
        single<CallCenterContactsSource> { CallCenterContactsImpl(get()) }
        single<CatalogApi> { CatalogRepositoryImpl(get(), get(), get()) }
        single<CatalogInteractor> { CatalogInteractorImpl(get(), get()) }
        single<ClientInfo> { ResourceStringProvider(get()) }
        // CommonResources, and ConfigValues on the next line, both resolve to the
        // ToolbarResourceProvider single, so one object answers three types. Replacing either line
        // with a new instance would split that shared object.
        single<CommonResources> { get<ToolbarResourceProvider>() }
        single<ConfigValues> { get<ToolbarResourceProvider>() }
        single<ContractApi> { ContractRepository(get(), get()) }
        single<ContractsFacade> { ContractsFacadeImpl(get(), get(), get()) }
        single<ContractsHistorySource> { ContractsHistoryInteractor(get(), get()) }
        // Both names are fully qualified because neither is imported. The binding exposes
        // CounterCorrectionMapper only as CounterRequestMapper.
        single<app.remote.api.counter.CounterRequestMapper> { app.counter.mapper.CounterCorrectionMapper() }
        // Because this is a factory, each caller gets its own CounterTransmissionInteractor with
        // five freshly resolved arguments, and its own fields are not shared with another
        // caller's.
        factory<CounterTransmissionApi> { CounterTransmissionInteractor(get(), get(), get(), get(), get()) }
        single<CountersHintProvider> { ResourceIdProvider() }
        single<CountersRepository> { CountersRepositoryImpl(get(), get()) }
        single<ElementApi> { SectionElementsRepository(get(), get(), get()) }
        single<FormsUseCase> { FillEmptyFieldsUseCase(get(), get(), get(), get(), get()) }
        single<GiftButtonProvider> { GiftButtonIdProvider() }
        single<GiftButtonSource> { GiftButtonLoader(get(), get()) }
        single<LsRepo> { LsRepository(get(), get(), get(), get()) }
        // The nine get() calls fill the constructor parameters in order. Each is resolved by the
        // parameter's declared type, so two parameters of the same type receive the same
        // definition.
        single<MesCounterSource> { CountersInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single<MesCounterStore> { MesCounterStoreImpl(get(), get(), get()) }
        single<MirRegistrationSource> { MirRegistrationSourceImpl(get()) }
        single<OfficeContactRepository> { OfficeContactRepositoryImpl(get(), get()) }
        single<OfficeLoader> { TmkOfficeLoader(get()) }
        single<PaymentDataSource> { PaymentDataImpl(get(), get(), get(), get()) }
        single<PaymentRedirectResolver> { PaymentRedirectRepository(get(), get()) }
        // Alias of the NotificationsUpdatesPipeline single: events sent through
        // PipelineEventSender reach the same object that injectors of NotificationsUpdatesPipeline
        // hold.
        single<PipelineEventSender> { get<NotificationsUpdatesPipeline>() }
        single<ProfileApi> { ProfileSubscribesRepository(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single<ProfileEmailSubscriptionsInteractor> { ProfileEmailSubscriptionsInteractorImpl(get()) }
        // Twelve arguments, the most in this block. ProfileComponentsInteractor can be injected
        // only as ProfileRepository, since single<ProfileRepository> registers just that type.
        single<ProfileRepository> { ProfileComponentsInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single<PromocodeInteractor> { PromocodeInteractorImpl(get()) }
        single<QuestionApi> { QuestionApiImpl(get()) }
        // AuthInteractor is exposed here only as RegistrationFormsRepo, so asking this module for
        // AuthInteractor by its own class finds no definition.
        single<RegistrationFormsRepo> { AuthInteractor(get(), get(), get(), get(), get()) }
        single<RegistrationFormsSource> { RegistrationInteractor(get(), get(), get(), get(), get(), get()) }
        single<RegistrationRepo> { RegistrationRepository(get(), get()) }
        single<RegistrationResources> { RegistrationStringsProvider(get()) }
        single<SendNoticeRoutine> { SendNoticeUseCase(get(), get()) }
        single<ShowingStatsRepo> { BalancePeriodInteractor() }
        single { Validation() }
        single<SiteSource> { SiteProvider(get()) }
        single<StatsRepository> { StatsRepositoryImpl() }
        single<SupportInfo> { LocalizedStringsProvider(get()) }
        single<TmkApi> { HistoryRepository(get(), get(), get()) }
        single<TmkCallCenterRepository> { ContactCenterRepository(get()) }
        // Because this is a factory, each request builds a new TmkInfoLoader, unlike the
        // TmkInfoSource definition below, which is shared.
        factory<TmkContractsRepository> { TmkInfoLoader(get(), get()) }
        single<TmkCounterRepository> { TmkCountersRepo(get(), get(), get()) }
        single<TmkInfoSource> { TmkAccountInfoProvider(get(), get(), get(), get(), get(), get()) }
        single<TmkOfficeRepository> { TmkOfficeRepositoryImpl(get(), get()) }
        single<TmkPaymentRepository> { PaymentRepository(get(), get()) }
        // A second QuestionApi interface, from app.remote.api, distinct from the imported
        // app.question.api.QuestionApi. Koin keys definitions by class, so both coexist, and the
        // full names keep them apart in source.
        single<app.remote.api.QuestionApi> { account.repository.QuestionRepositoryImpl(get(), get(), get()) }
        // This key is tmk.data.account.TmkAccountRepository, served by AccountInfoRepository,
        // while the imported app.account.repository class of the same simple name is registered
        // separately above. Injecting by the wrong package reaches a different definition.
        single<tmk.data.account.TmkAccountRepository> { app.account.repository.AccountInfoRepository(get(), get(), get()) }
    }
}
