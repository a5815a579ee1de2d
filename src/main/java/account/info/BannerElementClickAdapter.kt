/*
 * Passes the deep link string from a banner click to AccountViewModel.handleDeepLink.
 */
package account.info

internal class BannerElementClickAdapter(
    private val viewModel: AccountViewModel
) : (String) -> Unit {

    override fun invoke(p1: String) {
       dispatchBannerClick(p1)
    }

    private fun dispatchBannerClick(deepLink: String) {
        viewModel.handleDeepLink(deepLink)
    }
}
