/*
 * Opens OrderServiceFragment with a single OrderServiceArgs object, the counterpart of
 * OrderService20Screen for the other argument type.
 */
package app.navigation.screens

import app.catalog.order.service.OrderServiceFragment
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderServiceArgs

class OrderServiceScreen(private val orderServiceArgs: OrderServiceArgs) : ScreenBase() {

    override val screenName: String = "OrderServiceViewController"

    override fun getFragment() = OrderServiceFragment.newInstance(orderServiceArgs)

}
