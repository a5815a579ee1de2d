/*
 * Opens the given official site address outside the app through the inherited view intent.
 */
package app.navigation.screens

class OfficialSiteScreen(officialSite: String) : BrowserLinkScreen(officialSite) {

    override val screenName: String = "OfficialSiteBrowserScreen"

}
