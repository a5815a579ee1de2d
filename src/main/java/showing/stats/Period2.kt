package showing.stats

/**
 * An entry of a history by period (a bill, a payment, a reading): [date] is its period, which the
 * history compares with the period chosen on the statistics screen to open that entry.
 */
interface Period2 {
    /**
     * Compared as a string with the period chosen on the statistics screen.
     */
    fun date(): String
}
