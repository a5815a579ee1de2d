package app.counters.transmit

/**
 * What a MES transmission flow ends with, as MesCounterViewModel names it: a
 * [CounterTransactionResult] (a [MesChargeNeedToAgree] when the new charge must be agreed first).
 */
typealias MesChargeResult = CounterTransactionResult
