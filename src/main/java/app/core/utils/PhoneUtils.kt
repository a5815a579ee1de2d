package app.core.utils

/**
 * A leading plus is dropped too, so "+7 916" gives "7916".
 */
object PhoneUtils {

    /** The digits of a masked phone number: "8(916)123 45 67" gives "89161234567". */
    fun unmask(phone: String): String = phone.filter { it.isDigit() }
}
