/*
 * Extends CommonAccountAddition with a step that rebuilds its attribute list from an AccountToAdd:
 * provider id, account number and owner type.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.data.api.model.response.user.AccountToAdd
import ru.valledex.lkkcomu.data.api.model.response.user.CommonAccountAddition

class TmkAccountAddition : CommonAccountAddition() {

    fun fillAttributes(account: AccountToAdd, provideId: String?) {
        attributes.apply {
            // Clearing first makes repeated calls replace the entries instead of appending
            // duplicates.
            clear()
            add(Attribute("KD_PROVIDER", provideId, 2))
            add(Attribute("NN_LS", account.accountNumber, 2))
            add(Attribute("KD_LS_OWNER_TYPE", account.boundedType.toString(), 2))
        }
    }
}
