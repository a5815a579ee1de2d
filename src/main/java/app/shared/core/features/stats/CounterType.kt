package app.shared.core.features.stats

import androidx.annotation.StringRes
import ru.valledex.lkcomu_tmk.R

/**
 * Which meters of a MES account the readings history shows: the account's own (room) meters or
 * the house's communal ones.
 */
enum class CounterType(@StringRes val titleRes: Int) {
    /**
     * titleRes is the string resource shown for the meter kind.
     */
    ROOM(R.string.counter_type_room),
    COMMUNAL(R.string.counter_type_communal)
}
