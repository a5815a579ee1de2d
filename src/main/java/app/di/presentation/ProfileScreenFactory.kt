package app.di.presentation

import androidx.fragment.app.Fragment
import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * The flavour's fragments for the screens that differ between apps (payment, meter readings, chat,
 * subscriptions, ...).
 */
interface ProfileScreenFactory {
    /**
     * The only factory here that is given the account it is for.
     */
    fun createScreen(account: Account): Fragment
    fun createMoreFragment(): Fragment
    fun createIndicationPassFragment(): Fragment
    /**
     * data is untyped and may be null; each implementation decides what it accepts.
     */
    fun createSubscriptionDetails(data: Any?): Fragment
    fun createChatFragment(): Fragment
    fun createPayFragment(): Fragment
    fun createFragment(): Fragment
    fun createSubscriptions(): Fragment
}
