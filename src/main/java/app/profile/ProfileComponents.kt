/*
 * Holds one snapshot of a user's profile, as returned by ProfileRepository loads and consumed by
 * changePassword. The full name and personal attributes are always present. Email, phone, extra
 * attributes, subscriptions, confirmation state, linked systems and password checks are wrapped in
 * Optional, so an absent part is explicit rather than null.
 */
package app.profile

import app.core.Optional

import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem
import ru.valledex.lkkcomu.domain.entity.lorlavan.PswSetCheck
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMoe

/**
 * As a data class, its equality and copy cover all eleven fields, and attrs is declared as a
 * mutable list.
 */
data class ProfileComponents(val fullName: String,
                             val personalAttrs: List<Attribute>,
                             val email: Optional<Attribute>,
                             val phone: Optional<Attribute>,
                             val attrs: Optional<MutableList<Attribute>>,
                             val subscribeAd: Optional<List<ProfileSubscribeAds>>,
                             val mes: Optional<List<ProfileSubscribeMes>>,
                             val moe: Optional<List<ProfileSubscribeMoe>>,
                             val confirmationOptional: Optional<ProfileConfirmation>,
                             val linkedSystems: Optional<List<LinkedSystem>>,
                             val pswSetCheck: Optional<List<PswSetCheck>>)
