/*
 * Singleton screen that builds an onboarding fragment through newInstance on each request.
 */
package app.navigation.screens

import app.onboarding.OnboardingFragment

object OnboardingScreen : ScreenBase() {

    override val screenName: String = "OnboardingViewController"

    override fun getFragment() = OnboardingFragment.newInstance()

}
