/*
 * Opens RedirectFragment for a question; the composed redirect and the push parameters both
 * default to null, which gives the empty screen used as the ASK_QUESTION tab default.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.questions.redirect.RedirectFragment
import ru.valledex.lkkcomu.presentation.screen.question.history.RedirectComposed
import ru.valledex.lkkcomu.view.ask_question_common.PushRedirectParams

/**
 * Экран заданного вопроса, в том числе пустой,
 * если не передан параметр.
 */
class QuestionScreen(
        private val redirect: RedirectComposed? = null,
        private val params: PushRedirectParams? = null
) : ScreenBase() {
    override fun getFragment(): Fragment = RedirectFragment.newInstance(redirect, params)

    override val screenName = "QuestionViewController"
}
