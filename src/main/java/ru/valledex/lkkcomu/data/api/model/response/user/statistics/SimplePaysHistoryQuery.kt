package ru.valledex.lkkcomu.data.api.model.response.user.statistics

import q4.a_2
import q4.c_2

/**
 * Query body for payment history; every field is nullable, so any of them may be left unset.
 */
open class SimplePaysHistoryQuery {

    @a_2
    @c_2("session")
    var session: String? = null

    @a_2
    @c_2("dt_from")
    var dtFrom: String? = null

    @a_2
    @c_2("dt_till")
    var dtTill: String? = null

    @a_2
    @c_2("id_service")
    var idService: Int? = null
}
