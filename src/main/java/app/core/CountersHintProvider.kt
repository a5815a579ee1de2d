package app.core

/**
 * Where the meter reading screen finds its hints: the section of the screen elements and the
 * elements with the hint for whole and for decimal readings and the hint shown beside a meter.
 */
interface CountersHintProvider {
    /**
     * The section whose elements hold the three hints; the other ids point into it.
     */
    fun parentElementId(): Int
    fun integerHintId(): Int
    fun decimalHintId(): Int
    fun meterHintId(): Int
}
