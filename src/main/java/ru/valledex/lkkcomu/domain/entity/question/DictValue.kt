/*
 * Dictionary choice with code kdDict and a mutable selected flag, shown by title.
 */
package ru.valledex.lkkcomu.domain.entity.question

class DictValue(val title: String, val kdDict: Int, var isSelected: Boolean = false) {
    override fun toString(): String {
        return title
    }
}
