/*
 * A charge result meaning the user must agree before the save proceeds.
 */
package app.counters.transmit

data class MesChargeNeedToAgree(
        val resultMessage: String,
        val smCharge: Float,
        val prCorrect: Int?
) : CounterTransactionResult()
