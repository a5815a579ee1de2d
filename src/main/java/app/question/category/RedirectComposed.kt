/*
 * Pairs a CrmLS account with a standalone flag.
 */
package app.question.category

import ru.valledex.lkkcomu.domain.entity.question.CrmLS

data class RedirectComposed(val crmLS: CrmLS, val standalone: Boolean)
