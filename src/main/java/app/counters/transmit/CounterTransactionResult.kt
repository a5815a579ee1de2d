/*
 * Common parent for the outcomes of counter charge and save calls.
 */
package app.counters.transmit

sealed class CounterTransactionResult
