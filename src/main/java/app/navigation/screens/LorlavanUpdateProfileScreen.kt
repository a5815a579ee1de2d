/*
 * Opens the profile update fragment with the given list of VlParam values, and isUpdateByUser
 * defaults to false, so callers that omit it pass false.
 */
package app.navigation.screens

import auth.fragment.LorlavanUpdateProfileFragment
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.VlParam

class LorlavanUpdateProfileScreen(
    private val vlParams: List<VlParam>,
    private val isUpdateByUser: Boolean = false
) : ScreenBase() {

    override val screenName: String = "LorlavanUpdateProfileViewController"

    override fun getFragment() = LorlavanUpdateProfileFragment.newInstance(vlParams, isUpdateByUser)

}
