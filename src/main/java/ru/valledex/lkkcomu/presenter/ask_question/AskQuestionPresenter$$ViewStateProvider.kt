/*
 * Each time getViewState is called, Moxy receives a newly created AskQuestionViewState for the
 * ask-question presenter.
 */
package ru.valledex.lkkcomu.presenter.ask_question

import app.client.core.askquestion.ui.AskQuestionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `AskQuestionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AskQuestionViewState()
}
