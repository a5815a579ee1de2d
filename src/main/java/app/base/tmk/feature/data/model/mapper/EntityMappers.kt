package app.base.tmk.feature.data.model.mapper

import ru.valledex.lkkcomu.data.api.model.response.counter.CounterPropertyDecimalResponse
import ru.valledex.lkkcomu.data.api.model.response.ls.LsQuestionResponse
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.domain.entity.ls.LsQuestionEntity

/**
 * A security question; absent id or text become empty strings.
 */
fun LsQuestionResponse.toEntity(): LsQuestionEntity = LsQuestionEntity(idQuestion.orEmpty(), nmQuestion.orEmpty())

/**
 * Whether readings take decimals; the digit counts are set per meter later.
 */
fun CounterPropertyDecimalResponse.toEntity(): CounterPropertyDecimalEntity = CounterPropertyDecimalEntity(prFloat == true)
