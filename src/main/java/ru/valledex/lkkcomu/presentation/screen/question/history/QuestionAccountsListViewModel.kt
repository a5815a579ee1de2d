package ru.valledex.lkkcomu.presentation.screen.question.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.navigation.Router
import app.question.api.QuestionApi
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import app.navigation.screens.QuestionHistoryDetailsScreen
import app.util.ext.logError
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.domain.entity.question.CrmLS

/**
 * ViewModel экрана со списком лицевых счетов.
 *
 */
class QuestionAccountsListViewModel(
    private val questionsInteractor: QuestionApi,
    private val router: Router
) : BaseViewModel2(), LifecycleObserver {
    /**
     * Screens read the loaded accounts from here; each resume pushes a fresh list.
     */
    val accountsSubject: PublishSubject<List<CrmLS>> = PublishSubject.create()

    fun selectAccount(crmLs: CrmLS, isCompleted: Boolean) {
        router.navigateTo(QuestionHistoryDetailsScreen(crmLs, isCompleted))
    }

    /**
     * Вызывается когда экран становится активным.
     * Загружаем список лицевых счетов, чтобы выводить их в списке.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Runs on every resume, so returning from the details screen reloads the list and starts
        // another request.
        loadCrmLsList()
    }

    /**
     * Загружает список лицевых счетов из интерактора. Если ошибка - логируем её.
     */
    private fun loadCrmLsList() {
        // Loads off the main thread and delivers on it; errors are only logged and nothing is
        // pushed, so the screen keeps its last list.
        val disposable = questionsInteractor.getCrmLSList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(accountsSubject::onNext) { it.logError() }
        addDisposable(disposable)
    }
}
