/*
 * Sits between the presenter and the ask-question views: each view method wraps its call in a Moxy
 * command, lets the command queue record it, runs it on every attached view, then lets the
 * strategy tidy the queue. Lasting screen state such as the step, lists and visibilities uses the
 * default AddToEndSingleStrategy, so a view attached later replays the last command of each kind.
 * One-shot events go through once with OneExecutionStateStrategy. The lambdas capture their
 * arguments, so queued commands hold the presenter's objects until they are replaced or removed.
 */
package app.client.core.askquestion.ui

import app.askquestion.ui.AskQuestionView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import ru.valledex.lkkcomu.data.api.model.response.ask_question.DocumentToSend
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmProvider
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmService
import java.util.ArrayList

/**
 * Moxy view state of [AskQuestionView]: the lists, steps and visibilities are kept for a
 * recreated view (one command per tag); dialogs, errors and the file picker reach only the views
 * attached when they happen.
 */
class AskQuestionViewState : MvpViewState<AskQuestionView>(), AskQuestionView {

    // inline: each call site gets its own command class, as Moxy's generated view states have, since
    // AddToEndSingleStrategy keeps only the last command of a class
    private inline fun command(
        tag: String,
        strategy: Class<out StateStrategy> = AddToEndSingleStrategy::class.java,
        crossinline action: (AskQuestionView) -> Unit
    ) {
        // apply replays the same action on a view that attaches after the call, when Moxy restores
        // the queued commands.
        val command = object : ViewCommand<AskQuestionView>(tag, strategy) {
            override fun apply(view: AskQuestionView) = action(view)
        }
        // beforeApply comes first so the strategy can drop an earlier command this one replaces
        // and queue this one, even when no view is attached yet.
        viewCommands.beforeApply(command)
        // With no view attached, the command waits in the queue and afterApply is skipped.
        if (hasNotView()) return
        views.forEach { action(it) }
        // afterApply runs only once every attached view has executed the action; for one-shot
        // commands this is where they leave the queue.
        viewCommands.afterApply(command)
    }

    /**
     * One-shot variant: the command is taken off the queue after it has been applied, so a
     * recreated view does not see it again.
     */
    private inline fun once(tag: String, crossinline action: (AskQuestionView) -> Unit) =
        command(tag, OneExecutionStateStrategy::class.java) { action(it) }

    override fun showStep(position: Int) = command("showStep") { it.showStep(position) }
    /**
     * The queued command keeps this same ArrayList object, so a replay shows its contents at
     * replay time, not a copy.
     */
    override fun showProviders(providers: ArrayList<CrmProvider>) = command("showProviders") { it.showProviders(providers) }
    override fun selectProvider(position: Int) = command("selectProvider") { it.selectProvider(position) }
    override fun showServices(services: ArrayList<CrmService>) = command("showServices") { it.showServices(services) }
    override fun showAttributes(attributes: ArrayList<CrmAttribute>) =
        command("showAttributes") { it.showAttributes(attributes) }
    override fun showSuccess() = once("showSuccess") { it.showSuccess() }
    override fun showSuccessDialog() = once("showSuccessDialog") { it.showSuccessDialog() }
    override fun showAccounts(accounts: ArrayList<Account>) = command("showAccounts") { it.showAccounts(accounts) }
    override fun showEmptyState() = command("askButton") { it.showEmptyState() }
    override fun showError(error: Throwable) = once("showError") { it.showError(error) }
    override fun showError() = once("showError") { it.showError() }
    override fun showError(message: String) = once("showError") { it.showError(message) }
    override fun showMessage(message: String) = once("showMessage") { it.showMessage(message) }
    override fun showDocuments(documents: ArrayList<DocumentToSend>) = command("showDocuments") { it.showDocuments(documents) }
    override fun hideDocuments() = command("attributesList") { it.hideDocuments() }
    override fun clearFields() = command("attributesList") { it.clearFields() }
    override fun hideAccounts() = command("fileButton") { it.hideAccounts() }
    override fun hideAccountsError() = command("fileButton") { it.hideAccountsError() }
    override fun hideContent() = command("askButton") { it.hideContent() }
    override fun hideError() = command("loading") { it.hideError() }
    override fun hideLoading() = command("loading") { it.hideLoading() }
    override fun showFilePicker() = once("showFilePicker") { it.showFilePicker() }
    override fun showProgress() = once("showProgress") { it.showProgress() }
    override fun navigateBack() = once("navigateBack") { it.navigateBack() }
}
