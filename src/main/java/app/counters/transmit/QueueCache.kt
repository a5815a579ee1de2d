/*
 * Keeps a concurrent queue of items that is replaced wholesale and read only at its head.
 */
package app.counters.transmit

import java.util.concurrent.ConcurrentLinkedQueue

class QueueCache<Model> {

    private val queue = ConcurrentLinkedQueue<Model>()

    fun peekHead(): Model? = queue.peek()

    fun replaceItems(items: List<Model>) {
        queue.clear()
        queue.addAll(items)
    }
}
