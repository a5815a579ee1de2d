/*
 * Singleton screen that shows the add-contract fragment, built by newInstance on each request.
 */
package app.navigation.screens

import app.contract.email.ui.AddContractFragment

object CreateContractScreen : ScreenBase() {

    override val screenName: String = "CreateContractViewController"

    override fun getFragment() = AddContractFragment.newInstance()

}
