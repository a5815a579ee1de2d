package app.auth.ranking

import android.content.Context
import ru.valledex.lkkcomu.model.pojo.`in`.SystemSettings
import java.util.concurrent.TimeUnit

/**
 * When to offer the app rating dialog: after the number of launches and interactions (orders,
 * payments) and the number of days since the first use that the system settings give
 * (APP_RATE_MIN_START, APP_RATE_MIN_TIME), unless the user turned the offer off.
 */
class RankingRepository(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private var minCount = 0
    private var minDays = 0
    private var loaded = false

    /** Takes the thresholds of the system settings; called once a start, so it counts the launch. */
    fun setApiSettings(settings: SystemSettings) {
        minCount = settings.rateCountLaunch
        minDays = settings.rateMinTime
        // Set only when absent, so later launches do not move the day count forward.
        if (!prefs.contains(KEY_FIRST_USE)) prefs.edit().putLong(KEY_FIRST_USE, System.currentTimeMillis()).apply()
        // Each call counts the launch as an interaction.
        updateTotalInteractionCount()
    }

    /** Counts one interaction toward the number that opens the offer. */
    fun updateTotalInteractionCount() {
        prefs.edit().putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1).apply()
    }

    fun load() {
        loaded = true
    }

    fun isLoaded(): Boolean = loaded

    /** Starts counting anew, once the offer has been shown. */
    fun refresh() {
        // Resets both thresholds: the count goes to 0 and the days are counted from now.
        prefs.edit().putInt(KEY_COUNT, 0).putLong(KEY_FIRST_USE, System.currentTimeMillis()).apply()
    }

    fun setEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply()
    }

    fun isRankingAvailable(): Boolean {
        // The offer is on unless it was turned off.
        if (!prefs.getBoolean(KEY_ENABLED, true)) return false
        // A missing first-use time counts as now, which gives 0 days. toDays truncates, so 47
        // hours is 1 day.
        val days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - prefs.getLong(KEY_FIRST_USE, System.currentTimeMillis()))
        // A minCount of 0, as before setApiSettings runs, never offers. With minCount 5 and
        // minDays 7, the offer needs 5 counted interactions and 7 whole days.
        return minCount > 0 && prefs.getInt(KEY_COUNT, 0) >= minCount && days >= minDays
    }

    private companion object {
        const val PREFS_NAME = "ranking_prefs"
        const val KEY_COUNT = "interaction_count"
        const val KEY_FIRST_USE = "first_use"
        const val KEY_ENABLED = "ranking_enabled"
    }
}
