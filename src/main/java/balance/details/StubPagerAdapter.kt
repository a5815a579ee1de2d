package balance.details

import android.view.View
import android.view.ViewGroup

/**
 * Reports zero; every other override throws IllegalStateException with an empty message.
 */
class StubPagerAdapter : b.a0.a.a_2() {
    override fun d(): Int = 0
    override fun f(container: ViewGroup, position: Int): Any { throw IllegalStateException("") }
    override fun k(container: ViewGroup, position: Int, item: Any) { throw IllegalStateException("") }
    override fun h(view: View, item: Any): Boolean { throw IllegalStateException("") }
}
