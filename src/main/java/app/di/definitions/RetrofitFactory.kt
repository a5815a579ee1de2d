/*
 * Assembles the HTTP stack as Koin singletons. It sets up one OkHttpClient with a URL-rewriting
 * interceptor and an error-handling interceptor, one lenient Gson with the form-attribute adapter,
 * and one Retrofit built on both against the mock base URL. The services listed inline are all
 * created from that single Retrofit, so they share the client, converter and call adapter. Koin
 * builds each single on its first lookup and then reuses it, so the interceptor, client and
 * Retrofit are created once per Koin start.
 */
package app.di.definitions

import app.network.interceptor.DynamicUrlInterceptor
import app.network.interceptor.ErrorHandlingInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.valledex.lkkcomu.data.api.adapter.AttributeAdapter
import ru.valledex.lkkcomu.data.api.model.response.question.AttributeResponse
import ru.valledex.lkkcomu.data.api.service.AuthApi
import ru.valledex.lkkcomu.data.api.service.BankOfIdeasApi
import ru.valledex.lkkcomu.data.api.service.CatalogService
import ru.valledex.lkkcomu.data.api.service.ContactCenterService
import ru.valledex.lkkcomu.data.api.service.ContractService
import ru.valledex.lkkcomu.data.api.service.ContractsEnergysupplyApi
import ru.valledex.lkkcomu.data.api.service.CounterCorrectionService
import ru.valledex.lkkcomu.data.api.service.CounterService
import ru.valledex.lkkcomu.data.api.service.DeleteAccountService
import ru.valledex.lkkcomu.data.api.service.EmptyFieldsService
import ru.valledex.lkkcomu.data.api.service.EprPaymentService
import ru.valledex.lkkcomu.data.api.service.InsuranceServiceApi
import ru.valledex.lkkcomu.data.api.service.IsuTariffControlApi
import ru.valledex.lkkcomu.data.api.service.LSService
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.data.api.service.NoticeRoutineApiService
import ru.valledex.lkkcomu.data.api.service.NotifyKsgOverPayApi
import ru.valledex.lkkcomu.data.api.service.PassportDataServiceApi
import ru.valledex.lkkcomu.data.api.service.PrintBillApi
import ru.valledex.lkkcomu.data.api.service.ProfileService
import ru.valledex.lkkcomu.data.api.service.PromoEventsService
import ru.valledex.lkkcomu.data.api.service.PushNotificationService
import ru.valledex.lkkcomu.data.api.service.QuestionService
import ru.valledex.lkkcomu.data.api.service.RemoveAccountService
import ru.valledex.lkkcomu.data.api.service.ScheduledInspectionApi
import ru.valledex.lkkcomu.data.api.service.SendingFileApi
import ru.valledex.lkkcomu.data.api.service.SubscribeServiceApi
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.data.api.service.VerificationService
import ru.valledex.lkkcomu.data.api.service.lorlavan.LorlavanInternalService
import ru.valledex.lkkcomu.data.api.service.lorlavan.LorlavanService
import ru.valledex.lkkomu.tmk.data.api.service.TmkAccountInfoService
import ru.valledex.lkkomu.tmk.data.api.service.TmkContactCenterService
import ru.valledex.lkkomu.tmk.data.api.service.TmkCountersService
import ru.valledex.lkkomu.tmk.data.api.service.TmkLkkApi
import ru.valledex.lkkomu.tmk.data.api.service.TmkOperationsHistoryService
import ru.valledex.lkkomu.tmk.data.api.service.TmkPaymentRedirectService
import ru.valledex.lkkomu.tmk.data.api.service.TmkPaymentService
import java.util.concurrent.TimeUnit

/**
 * Builds the HTTP stack: the services are written against the "mock" host, which
 * DynamicUrlInterceptor turns into the application's server and gate.
 */
object RetrofitFactory {

    /** The base URL the services are written for. */
    const val MOCK_BASE_URL = "https://mock/"

    /**
     * Used for both the connect and the read timeout: a call fails if connecting, or any wait
     * between reads, exceeds 60 seconds. The write timeout keeps OkHttp's default.
     */
    private const val TIMEOUT_SECONDS = 60L

    /**
     * Form attributes (AttributeResponse) are parsed as their subtype by AttributeAdapter; a
     * hierarchy adapter, since Kotlin's List<AttributeResponse> fields reach Gson as
     * List<? extends AttributeResponse>, which an exact-type adapter never matches.
     */
    fun createConverterFactory(): Gson = GsonBuilder().setLenient()
        .registerTypeHierarchyAdapter(AttributeResponse::class.java, AttributeAdapter(GsonBuilder().setLenient().create()))
        .create()

    /**
     * Returns the builder rather than a Retrofit, so the caller can still add to it before build.
     * baseUrl must end in a slash, as MOCK_BASE_URL does, or Retrofit rejects it. The RxJava2
     * adapter lets service methods return Rx types, and made with create() it runs each call on
     * the subscribing thread.
     */
    fun createRetrofit(baseUrl: String, okHttpClient: OkHttpClient, converterFactory: Gson): Retrofit.Builder =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(converterFactory))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

    /**
     * Interceptors run in the order they are added. A request is rewritten by
     * DynamicUrlInterceptor before ErrorHandlingInterceptor sees it, and the response passes
     * through ErrorHandlingInterceptor first on its way back. Each client gets a new
     * ErrorHandlingInterceptor, while the DynamicUrlInterceptor comes from the caller.
     */
    fun createOkHttpClient(dynamicUrlInterceptor: DynamicUrlInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(dynamicUrlInterceptor)
            .addInterceptor(ErrorHandlingInterceptor())
            .build()

    /**
     * Koin resolves each get() by type from all loaded modules; a type with no definition makes
     * the first lookup of the single that needs it fail.
     */
    fun getModule(): Module = module {
        // Its constructor argument comes from Koin by type; its rewriting is what sends calls
        // written for the mock host to the application's server.
        single { DynamicUrlInterceptor(get()) }
        single { createOkHttpClient(get()) }
        // Entries written as definition = ... take a Definition value instead of an inline lambda,
        // so those values decide how these objects are built.
        single(definition = ConverterFactoryDefinition)
        // Built once with MOCK_BASE_URL, taking its OkHttpClient and Gson from Koin by type; every
        // get<Retrofit>() below returns this instance.
        single { createRetrofit(MOCK_BASE_URL, get(), get()).build() }
        // Each create builds a proxy that implements the interface. Retrofit checks a method's
        // annotations when that method is first invoked.
        single { get<Retrofit>().create(AuthApi::class.java) }
        single { get<Retrofit>().create(BankOfIdeasApi::class.java) }
        single(definition = CatalogServiceDefinition)
        single { get<Retrofit>().create(ContactCenterService::class.java) }
        single(definition = ContractServiceDefinition)
        single { get<Retrofit>().create(ContractsEnergysupplyApi::class.java) }
        single(definition = CounterCorrectionServiceDefinition)
        single { get<Retrofit>().create(CounterService::class.java) }
        single { get<Retrofit>().create(DeleteAccountService::class.java) }
        single { get<Retrofit>().create(EmptyFieldsService::class.java) }
        single { get<Retrofit>().create(EprPaymentService::class.java) }
        single { get<Retrofit>().create(InsuranceServiceApi::class.java) }
        single { get<Retrofit>().create(IsuTariffControlApi::class.java) }
        single { get<Retrofit>().create(LSService::class.java) }
        single { get<Retrofit>().create(LkkApi::class.java) }
        single { get<Retrofit>().create(NoticeRoutineApiService::class.java) }
        single { get<Retrofit>().create(NotifyKsgOverPayApi::class.java) }
        single { get<Retrofit>().create(PassportDataServiceApi::class.java) }
        single { get<Retrofit>().create(PrintBillApi::class.java) }
        single { get<Retrofit>().create(ProfileService::class.java) }
        single(definition = PromoEventsServiceDefinition)
        single { get<Retrofit>().create(PushNotificationService::class.java) }
        single { get<Retrofit>().create(QuestionService::class.java) }
        single(definition = RemoveAccountServiceDefinition)
        single { get<Retrofit>().create(ScheduledInspectionApi::class.java) }
        single { get<Retrofit>().create(SendingFileApi::class.java) }
        single { get<Retrofit>().create(SubscribeServiceApi::class.java) }
        single(definition = UiMetadataApiDefinition)
        single { get<Retrofit>().create(VerificationService::class.java) }
        single(definition = LorlavanInternalServiceDefinition)
        single { get<Retrofit>().create(LorlavanService::class.java) }
        // The Tmk services go through the same Retrofit, so they share the mock base URL, the
        // interceptors and the converter with the others.
        single { get<Retrofit>().create(TmkAccountInfoService::class.java) }
        single { get<Retrofit>().create(TmkContactCenterService::class.java) }
        single { get<Retrofit>().create(TmkCountersService::class.java) }
        single { get<Retrofit>().create(TmkLkkApi::class.java) }
        single { get<Retrofit>().create(TmkOperationsHistoryService::class.java) }
        single { get<Retrofit>().create(TmkPaymentRedirectService::class.java) }
        single { get<Retrofit>().create(TmkPaymentService::class.java) }
    }
}
