/*
 * Builds the transition used when the balance views change: a 150 ms fade and a 200 ms bounds
 * change, which a TransitionSet runs together by default.
 */
package account.info

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet
import ru.valledex.lkcomu_tmk.R

internal object TransitionSetFactory : () -> TransitionSet {

    override fun invoke(): TransitionSet {
        return TransitionSet().apply {
            addTransition(Fade().apply {
                setDuration(150L)
            })
            // the balance views are left out of the second transition
            addTransition(ChangeBounds().apply {
                setDuration(200L)
                // The six excluded ids are the three label and amount pairs that bindBalance
                // fills, so these views still fade but do not slide into place.
                excludeTarget(R.id.itemAccountPageBalanceBytOnlyTypeTv, true)
                excludeTarget(R.id.itemAccountPageBalanceBytOnlyTv, true)
                excludeTarget(R.id.itemAccountPageBalanceTypeFactTv, true)
                excludeTarget(R.id.itemAccountPageBalanceTvFact, true)
                excludeTarget(R.id.itemAccountPageBalanceTypeOneTwelve, true)
                excludeTarget(R.id.itemAccountPageBalanceTvOneTwelve, true)
            })
        }
    }
}
