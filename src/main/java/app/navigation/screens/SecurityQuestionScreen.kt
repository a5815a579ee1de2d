/*
 * Under the security question screen name, opens EmptyFieldsFragment, forwarding the service id
 * and both flags in constructor order.
 */
package app.navigation.screens

import app.emptyfields.ui.EmptyFieldsFragment

class SecurityQuestionScreen(
    private val serviceId: String,
    private val isFinish: Boolean,
    private val shouldCheckEmptyFields: Boolean
) : ScreenBase() {

    override val screenName: String = "SecurityQuestionViewController"

    override fun getFragment() =
        EmptyFieldsFragment.newInstance(serviceId, isFinish, shouldCheckEmptyFields)

}
