/*
 * Declares one remote call that lists the contact centre's phone contacts.
 */
package app.remote.api

import io.reactivex.Single

import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact

interface CallCenterApi {
    fun getContactCenterPhones(): Single<List<CallCenterContact>>
}
