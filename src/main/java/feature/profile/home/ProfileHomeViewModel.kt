/*
 * Navigation for the profile home screen, opening the contact edit screen for either the email or
 * the phone attribute through the injected Router.
 */
package feature.profile.home

import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import app.navigation.screens.ProfileContactEditScreen
import app.navigation.Router

class ProfileHomeViewModel(private val router: Router) :
        BaseViewModel2() {

    fun openEmailConfirmation() {
        router.navigate(ProfileContactEditScreen(AttributeType.EMAIL))
    }

    fun openPhoneConfirmation() {
        router.navigate(ProfileContactEditScreen(AttributeType.PHONE))
    }

}
