package app.askquestion.ui

import java.util.ArrayList

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.valledex.lkkcomu.data.api.model.response.ask_question.DocumentToSend
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmProvider
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmService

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

    fun showFilePicker()

    fun showProgress()

    fun navigateBack()

    fun hideAccountsError()

    /** A failure without a message of its own. */
    fun showError()

    fun showError(message: String)

    // The presenter's names for the commands the fragment carries out under its own names.

    fun setProviderChooser(providers: ArrayList<CrmProvider>) = showProviders(providers)

    fun setAccountChooser(accounts: ArrayList<Account>) = showAccounts(accounts)

    fun setThemeChooser(services: ArrayList<CrmService>) = showServices(services)

    fun setAttrs(attributes: ArrayList<CrmAttribute>) = showAttributes(attributes)

    /** Shows the fields list (the fragment's hideDocuments makes it visible). */
    fun showAttrList() = hideDocuments()

    /** Shows the send button (the fragment's showEmptyState makes it visible). */
    fun showAskButton() = showEmptyState()

    /** Shows the attach-file link, tv_accounts_error in the fragment's layout. */
    fun showFileOpenButton() = hideAccounts()

    fun hideFileOpenButton() = hideAccountsError()

    fun showSentFiles(documents: ArrayList<DocumentToSend>) = showDocuments(documents)
}
