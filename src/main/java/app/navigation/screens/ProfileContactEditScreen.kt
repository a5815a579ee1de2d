/*
 * Opens the contact edit fragment for one attribute type, and screenName has no declared type but
 * is inferred as String from its literal.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import feature.profile.home.AttributeType
import feature.profile.home.ContactEditFragment

class ProfileContactEditScreen(private val type: AttributeType) : ScreenBase() {

    override val screenName = "ProfileScreenContactEditController"

    override fun getFragment(): Fragment = ContactEditFragment.newInstance(type)

}
