/*
 * Contract for loading an account's gift button, null when there is none.
 */
package r.b.b.t.q.b.gift

import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.Account

interface GiftButtonSource {
    fun loadGiftButton(account: Account): Single<GiftButton?>

}
