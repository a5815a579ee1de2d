package app.question.history2

import java.util.Date

/** Which account's questions are listed, and for which period. */
data class Filter(
    var idService: Long,
    var startDate: Date,
    var endDate: Date
)
