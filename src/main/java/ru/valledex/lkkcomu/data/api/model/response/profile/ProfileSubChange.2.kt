/*
 * Extension functions turn a ProfileSubscribeMes, ProfileSubscribeMoe or ProfileSubscribeAds into
 * a ProfileSubChange for one ProfileSubscriptionMode. Each map function picks a per-channel mapper
 * with a `when` over the mode, and that mapper copies the channel's code, flag and contact into a
 * new ProfileSubChange. The Ads mappers also fill idCrmSubscription after construction, so their
 * result depends on the channel flag as well as the mode.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMoe
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode

fun ProfileSubscribeMes.map(mode: ProfileSubscriptionMode) = when (mode) {
    ProfileSubscriptionMode.PHYSICAL -> mapAddress()
    ProfileSubscriptionMode.EMAIL -> mapEmail()
    ProfileSubscriptionMode.VIBER -> TODO("Not supported mode")
    ProfileSubscriptionMode.WHATSAPP -> TODO("Not supported mode")
}

fun ProfileSubscribeMoe.map(mode: ProfileSubscriptionMode) = when (mode) {
    ProfileSubscriptionMode.PHYSICAL -> mapAddress()
    ProfileSubscriptionMode.EMAIL -> mapEmail()
    ProfileSubscriptionMode.VIBER -> TODO("Not supported mode")
    ProfileSubscriptionMode.WHATSAPP -> TODO("Not supported mode")
}

/**
 * For Ads, PHYSICAL selects the phone mapper, whereas Mes and Moe send PHYSICAL to mapAddress.
 */
fun ProfileSubscribeAds.map(mode: ProfileSubscriptionMode) = when (mode) {
    ProfileSubscriptionMode.PHYSICAL -> mapPhone()
    ProfileSubscriptionMode.EMAIL -> mapEmail()
    ProfileSubscriptionMode.VIBER -> mapViber()
    ProfileSubscriptionMode.WHATSAPP -> mapWhatsapp()
}

fun ProfileSubscribeMoe.mapEmail() = ProfileSubChange(
        idService, emailKdSubscr, isEmailPrSubscr, nmEmail
)

fun ProfileSubscribeMoe.mapAddress() = ProfileSubChange(
        idService, physKdSubscr, isPhysPrSubscr, nmAddress
)

fun ProfileSubscribeMes.mapEmail() = ProfileSubChange(
        idService, emailKdSubscr, isEmailPrSubscr, nmEmail
)

fun ProfileSubscribeMes.mapAddress() = ProfileSubChange(
        idService, emailKdSubscr, false, nmEmail
)

/**
 * Built with named arguments and no idService. The CRM subscription id is copied only when
 * isEmailPrSubscr is false; when it is true, idCrmSubscription keeps whatever the constructor gave
 * it.
 */
fun ProfileSubscribeAds.mapEmail() = ProfileSubChange(
        kdSubsr = emailKdSubscr, nmContact = nmEmail, isPrSubscr = isEmailPrSubscr
).also { change ->
    if (!isEmailPrSubscr)
       change.idCrmSubscription  = idCrmEmailSubscription
}

fun ProfileSubscribeAds.mapPhone() = ProfileSubChange(
        kdSubsr = phoneKdSubscr, nmContact = nnPhone, isPrSubscr = isPhonePrSubscr
).also { change ->
    if (!isPhonePrSubscr) change.idCrmSubscription = idCrmPhoneSubscription
}

/**
 * Viber uses nnPhone as its contact, as mapPhone and mapWhatsapp do; only the code, flag and CRM
 * id differ.
 */
fun ProfileSubscribeAds.mapViber() = ProfileSubChange(
        kdSubsr = viberKdSubscr, nmContact = nnPhone, isPrSubscr = isViberPrSubscr
).also { change ->
    if (!isViberPrSubscr) change.idCrmSubscription = idCrmViberSubscription
}

fun ProfileSubscribeAds.mapWhatsapp() = ProfileSubChange(
        kdSubsr = whatsappKdSubscr, nmContact = nnPhone, isPrSubscr = isWhatsappPrSubscr
).also { change ->
    if (!isWhatsappPrSubscr) change.idCrmSubscription = idCrmWhatsappSubscription
}
