package app.core.domain.ls

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.ls.LsQuestionEntity
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * The personal account addition form (its elements and attributes, the provider's picture) and
 * the control questions that confirm a personal account.
 */
interface LsRepo {

    fun loadElements(): Single<List<Element>>

    fun loadAttributes(): Single<List<Attribute>>

    /**
     * idService ties the answer to the personal account whose questions loadQuestions gave.
     */
    fun confirmQuestion(idService: String, idQuestion: String, answer: String): Single<String>

    fun loadImage(kdProvider: String): Single<String>

    fun loadQuestions(idService: String): Single<List<LsQuestionEntity>>
}
