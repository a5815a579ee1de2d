package app.question.validation

import io.reactivex.Single

import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface ElementApi {

    /**
     * Takes one required id plus any number of extra ids.
     */
    fun getElements(id: Int, vararg ids: Int): Single<List<Element>>

    fun getChildElements(id: Int): Single<List<Element>>

    fun getExample(id: Int): Single<Example>

}
