package app.question.history2

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlService

/** The questions (services) of an account for the chosen period, with the account's provider. */
data class HistoryState(
    val kdProvider: Long,
    val vlServiceList: List<VlService>
)
