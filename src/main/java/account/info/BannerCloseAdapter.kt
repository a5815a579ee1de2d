/*
 * Forwards a banner close action to AccountViewModel.removeBanner as a plain callback function.
 */
package account.info

internal class BannerCloseAdapter(
    private val viewModel: AccountViewModel
) : () -> Unit {

    override fun invoke() {
        dispatchBannerClose()
    }

    private fun dispatchBannerClose() {
        viewModel.removeBanner()
    }
}
