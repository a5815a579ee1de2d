package ru.valledex.lkkcomu.data.api.model.response.contacts_center

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact

/**
 * A contact-centre phone of a provider (GetContactCentrPhones).
 */
data class ContactCenterPhonesResponse(
    @SerializedName("kd_provider")
    val kdProvider: Int? = null,
    @SerializedName("nm_provider")
    val nmProvider: String? = null,
    @SerializedName("nn_contact_phone")
    val nnContactPhone: String? = null
)

/**
 * Absent values become provider 0 and empty texts.
 */
fun ContactCenterPhonesResponse.toCallCenterContact(): CallCenterContact =
    CallCenterContact(kdProvider ?: 0, nmProvider.orEmpty(), nnContactPhone.orEmpty())
