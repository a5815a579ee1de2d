/*
 * Backs the questions screen. It picks tab or placeholder mode from cached settings, turns loaded
 * redirect results into a one-time message, and turns push parameters into an account to open. All
 * of this starts in init, so values wait in LiveData until the fragment subscribes, and Event
 * wrappers stop each one from firing twice.
 */
package app.questions.redirect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.valledex.lkkcomu.utils.Event
import app.util.ext.logError
import app.di.definitions.Constants
import app.navigation.Router
import app.core.cache.CacheInteractor
import app.question.api.QuestionApi
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.navigation.screens.QuestionHistoryDetailsScreen
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QARedirect
import ru.valledex.lkkcomu.presentation.screen.question.history.RedirectComposed
import ru.valledex.lkkcomu.view.ask_question_common.PushRedirectParams

class RedirectViewModel(
    val redirectComposed: RedirectComposed?,
    private val pushRedirectParams: PushRedirectParams?,
    private val cacheInteractor: CacheInteractor,
    private val questionsInteractor: QuestionApi,
    private val router: Router,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {
    val crmLsLiveData: LiveData<Event<Pair<CrmLS, Int>>> = MutableLiveData()
    val messageEvent: LiveData<Event<String>> = MutableLiveData()
    val crmIntegrationEnabled = MutableLiveData<Boolean>()
    init {
        // With no cached settings, the screen defaults to CRM tab mode.
        crmIntegrationEnabled.value = cacheInteractor.settings?.isCRM20Integration ?: true
        // The request runs on the io scheduler and results arrive on ui; failures are only logged,
        // so no message appears.
        redirectComposed?.let { redirBundle ->
            addDisposable(
                questionsInteractor.getRedirects(redirBundle.redirectResult)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribe(::onRedirectsLoaded, ::onRedirectError)
            )
        }
        emitPushCrmLs()
    }
    private fun onRedirectsLoaded(qaRedirects: List<QARedirect>) {
        // Only the first redirect counts. A missing kdResult is treated as 0, and a message is
        // posted only when that code is in KD_RESULT_SUCCESS_ORDER and nmResult is present.
        qaRedirects.firstOrNull()?.let { redirect ->
            val kdResult = redirect.kdResult ?: 0
            if (!Constants.KD_RESULT_SUCCESS_ORDER.contains(kdResult)) {
                return
            }
            redirect.nmResult?.let {
                (messageEvent as MutableLiveData).postValue(Event(it))
            }
        }
    }
    private fun onRedirectError(e: Throwable) {
        e.logError()
    }
    fun navigateToCrmLs(crmLs: CrmLS, show: Boolean) {
        router.navigateTo(
            QuestionHistoryDetailsScreen(
                crmLs,
                show
            )
        )
    }
    /**
     * Called from init and uses setValue, so construction must happen on the main thread. The pair
     * holds the account built from the push data and crmLsCount, which the fragment turns into
     * show; each call emits a fresh event.
     */
    fun emitPushCrmLs() {
        pushRedirectParams?.let { params ->
            val crmLs = CrmLS(
                params.account.accountNumber ?: "",
                null,
                params.account.kdProvider.toLong(),
                params.account.idService.toLong(),
                0
            )
            (crmLsLiveData as MutableLiveData).value = Event(Pair(crmLs, params.crmLsCount))
        }
    }
}
