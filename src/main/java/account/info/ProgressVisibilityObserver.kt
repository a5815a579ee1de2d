/*
 * Switches the account page between loading and content. True hides the gift flow, the pay hint
 * and the history and shows the progress views; false does the reverse. Null is ignored, and a
 * non-Boolean value throws on the cast.
 */
package account.info

import androidx.lifecycle.Observer
import ru.valledex.lkcomu.utils.ext.setGoneIf
import ru.valledex.lkcomu.utils.ext.setInvisibleViewIf
import app.meters.view.AccountPageBinding

internal class ProgressVisibilityObserver<T>(
    private val binding: AccountPageBinding
) : Observer<T> {

    override fun onChanged(t: T) {
        t?.let { it as Boolean }?.let { loading ->
            binding.run {
                giftButtonFlow.setInvisibleViewIf(loading)
                itemAccountPageProgressBar.setInvisibleViewIf(!loading)
                itemAccountPageProgressBarContainer.setInvisibleViewIf(!loading)
                payStateHintLayout.setGoneIf(loading)
                historyLayout.setGoneIf(loading)
            }
        }
    }
}
