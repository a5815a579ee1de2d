package app.askquestion.ui

import java.util.ArrayList

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.valledex.lkkcomu.data.api.model.response.ask_question.DocumentToSend
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmService

/**
 * With AddToEndSingleStrategy, each command replaces its own earlier copy in the view state, and
 * the queue is replayed when the view reattaches.
 */
@StateStrategyType(
    value = AddToEndSingleStrategy::class
)
interface AskQuestionView : MvpView {

    /**
     * position is a step index; its range is set by whoever calls this.
     */
    fun showStep(position: Int)

    fun showProviders(providers: ArrayList<CrmProvider>)

    fun selectProvider(position: Int)

    fun showServices(services: ArrayList<CrmService>)

    fun showAttributes(attributes: ArrayList<CrmAttribute>)

    fun showSuccess()

    fun showSuccessDialog()

    fun showAccounts(accounts: ArrayList<Account>)

    fun showEmptyState()

    fun showError(error: Throwable)

    fun showMessage(message: String)

    fun showDocuments(documents: ArrayList<DocumentToSend>)

    fun hideDocuments()

    fun clearFields()

    fun hideAccounts()

    fun hideContent()

    fun hideError()

    fun hideLoading()

    fun showLoading()

    fun showProgress()

    fun navigateBack()
}
