/*
 * Returns fixed integer ids for the counters hints. The fields are read back unchanged by the four
 * getters, each mapped to one method as declared.
 */
package app.payment.resources

import app.core.CountersHintProvider

class ResourceIdProvider: CountersHintProvider {

    private val fourthId = 428
    private val firstId = 134
    private val secondId = 426
    private val thirdId = 427

    override fun meterHintId(): Int = fourthId
    override fun parentElementId(): Int = firstId
    override fun integerHintId(): Int = secondId
    override fun decimalHintId(): Int = thirdId
}
