/*
 * Supplies the pay button caption per account provider. Only kdProvider 3 has a caption, read from
 * string resources; any other provider throws NotImplementedError, so callers must pass TMK
 * accounts only.
 */
package app.payment.resources

import android.content.Context
import app.client.core.common.util.ResourceUtils
import app.domain.BalanceParamsProvider
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.Account

class PayButtonTitleProvider(private val context: Context) : BalanceParamsProvider {

    override fun getPayButtonTitle(account: Account): String {
        return when (account.kdProvider) {
            // 3 is the TMK provider code
            3 -> ResourceUtils.getString(context, R.string.pay_without_commission_tmk)
            else -> throw NotImplementedError("Payment button title not implemented for ${account.kdProvider} provider ")
        }
    }
}
