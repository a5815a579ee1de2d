/*
 * Opens the service ordering fragment, with every order detail carried in one OrderService20Args
 * object that goes straight to the fragment factory.
 */
package app.navigation.screens

import app.catalog.order.service.OrderService20Fragment
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderService20Args

class OrderService20Screen(private val orderService20Args: OrderService20Args) : ScreenBase() {

    override val screenName: String = "OrderService20ViewController"

    override fun getFragment() = OrderService20Fragment.newInstance(orderService20Args)

}
