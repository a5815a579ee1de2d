package ru.valledex.lkkcomu.domain.interactor.ls

import app.core.domain.ls.LsRepo
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.ls.LsQuestionEntity

/**
 * The security questions of an account being linked, and the answer to one of them.
 */
class LsQuestionInteractor(private val lsRepo: LsRepo) {

    /**
     * The questions belong to one service id; confirm must get the same id and one of these
     * question ids.
     */
    fun getQuestions(idService: String): Single<List<LsQuestionEntity>> = lsRepo.loadQuestions(idService)

    /** Sends the answer; gives the server's message. */
    fun confirm(idService: String, idQuestion: String, answer: CharSequence?): Single<String> =
        lsRepo.confirmQuestion(idService, idQuestion, answer?.toString().orEmpty())
}
