/*
 * Binds the presenter field of AskQuestionFragment for Moxy: it gives Moxy one PresenterField, and
 * Moxy uses it to create the presenter through the fragment's providePresenter and then store it
 * in fragment.presenter.
 */
package ru.valledex.lkkcomu.view.ask_question

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.valledex.lkkcomu.presenter.ask_question.AskQuestionPresenter

class `AskQuestionFragment$$PresentersBinder` : PresenterBinder<AskQuestionFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in AskQuestionFragment>> {
        // The list has capacity 1 because the fragment has only one presenter field.
        val presenterBindingList: MutableList<PresenterField<in AskQuestionFragment>> = ArrayList(1)
        presenterBindingList.add(PresenterBinding())

        return presenterBindingList
    }

    inner class PresenterBinding :
        PresenterField<AskQuestionFragment>(
            "presenter",
            null,
            AskQuestionPresenter::class.java
        ) {
        public override fun bind(
            fragment: AskQuestionFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if Moxy passes in a presenter of another type.
            fragment.presenter = (presenter as AskQuestionPresenter)
        }

        public override fun providePresenter(fragment: AskQuestionFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }
}
