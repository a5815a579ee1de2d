/*
 * Notification history periods in months; EMPTY uses the default 0.
 */
package app.presentation.notificationhistory

enum class Period(val months: Int = 0) {
    ONE_MONTH(1),
    TWO_MONTH(2),
    THREE_MONTH(3),
    EMPTY
}
