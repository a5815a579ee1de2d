/*
 * Bundles the counters repository and ClientInfo resources for MES transmission.
 */
package app.counters.transmit

import app.remote.config.ClientInfo

class MesTransmissionContext(
        val countersRepo: CountersRepository,
        val countersResources: ClientInfo
)
