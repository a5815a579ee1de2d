/*
 * Binds CallCenterApi to a CallCenterRepository built from a resolved version provider and contact
 * center service.
 */
package app.di.definitions

import account.repository.CallCenterRepository
import app.remote.api.CallCenterApi

val ContactCenterRepositoryDefinition: KoinDefinition<CallCenterApi> = {
    CallCenterRepository(
        apiVersionProvider = get(),
        contactCenterService = get(),
    )
}
