/*
 * Common base for rows that show one CrmAttribute, so every kind of attribute row is bound through
 * one call that also receives the presenter.
 */
package app.askquestion.ui

import android.view.View

import ru.valledex.lkkcomu.presenter.ask_question.AskQuestionPresenter
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute

abstract class AttributeViewHolder(itemView: View) :
    SimpleViewHolder<CrmAttribute>(itemView) {
    abstract fun bind(attribute: CrmAttribute, presenter: AskQuestionPresenter)
}
