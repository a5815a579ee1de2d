package ru.valledex.lkkcomu.data.api.model.response.payment.promo

import q4.a_2
import q4.c_2

/**
 * A null actions value means the response carried no vl_actions key.
 */
internal data class PromoEventsResponse(
    @c_2("vl_actions") @a_2 val actions: Actions? = null
)
