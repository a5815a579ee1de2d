/*
 * Passes the attachment link to BrowserLinkScreen and reports its own screen name.
 */
package app.navigation.screens

class NotificationAttachmentScreen(attachLink: String) : BrowserLinkScreen(attachLink) {

    override val screenName = "NotificationsAttachmentScreen"
}
