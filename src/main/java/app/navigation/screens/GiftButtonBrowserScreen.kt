/*
 * Opens the gift link outside the app through the inherited ACTION_VIEW intent.
 */
package app.navigation.screens

class GiftButtonBrowserScreen(giftLink: String) : BrowserLinkScreen(giftLink) {

    override val screenName: String = "GiftButtonBrowserScreen"

}
