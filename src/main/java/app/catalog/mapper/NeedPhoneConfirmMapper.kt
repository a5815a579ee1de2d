/*
 * Maps the phone-confirmation response to its domain entity, treating a missing flag as false.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.auth.NeedPhoneConfirmResponse
import ru.valledex.lkkcomu.domain.entity.NeedPhoneConfirm

fun NeedPhoneConfirmResponse.toNeedPhoneConfirm(): NeedPhoneConfirm {
    return NeedPhoneConfirm(prNeedPhoneConfirm ?: false)
}
