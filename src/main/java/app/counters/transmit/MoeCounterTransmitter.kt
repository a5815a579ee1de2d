package app.counters.transmit

/**
 * The MOE counterpart of [CounterMesTransmitter] that CountersInteractor is built with. MOE
 * readings are only typed into the counters (MoeCountersInfo.newVlIndication); the account API of
 * this program has no query that takes them, so it sends nothing.
 */
class MoeCounterTransmitter
