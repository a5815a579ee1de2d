package account.info

import b.x.c_2
import b.x.d_2
import b.x.s_2
import ru.valledex.lkcomu_tmk.R

/**
 * The first transition lasts 150 ms, the second 200 ms.
 */
internal object TransitionSetFactory : () -> s_2 {

    override fun invoke(): s_2 {
        return s_2().apply {
            n0(d_2().apply {
                d0(150L)
            })
            // the balance views are left out of the second transition
            n0(c_2().apply {
                d0(200L)
                // The true flag excludes each listed view from this transition, so only the first
                // one affects them.
                r(R.id.itemAccountPageBalanceBytOnlyTypeTv, true)
                r(R.id.itemAccountPageBalanceBytOnlyTv, true)
                r(R.id.itemAccountPageBalanceTypeFactTv, true)
                r(R.id.itemAccountPageBalanceTvFact, true)
                r(R.id.itemAccountPageBalanceTypeOneTwelve, true)
                r(R.id.itemAccountPageBalanceTvOneTwelve, true)
            })
        }
    }
}
