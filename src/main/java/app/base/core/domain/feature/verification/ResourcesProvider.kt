package app.base.core.domain.feature.verification

import android.content.Context
import ru.valledex.lkcomu_tmk.R

/**
 * Texts of the code verification screens.
 */
class ResourcesProvider(private val context: Context) {

    /** The time left until a new code may be asked for, as "m:ss". */
    fun formatVerificationTimeSpend(secondsLeft: Long): String =
        context.getString(R.string.verification_time_left, secondsLeft / 60, secondsLeft % 60)

    /**
     * The text is read from resources on each call, so it follows the current locale.
     */
    fun getPhoneUpdatedMessage(): String = context.getString(R.string.verification_phone_updated)
}
