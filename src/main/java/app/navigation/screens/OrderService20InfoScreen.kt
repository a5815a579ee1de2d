/*
 * Opens the order info fragment for one order, forwarding its id, integer price, service title and
 * account number in constructor order.
 */
package app.navigation.screens

import app.catalog.order.service.OrderService20InfoFragment

class OrderService20InfoScreen(
        private val orderId: Long,
        private val price: Int,
        private val serviceTittle: String,
        private val accountNumber: String
) : ScreenBase() {

    override val screenName: String = "OrderService20InfoViewController"

    override fun getFragment() = OrderService20InfoFragment.newInstance(orderId, price, serviceTittle, accountNumber)

}
