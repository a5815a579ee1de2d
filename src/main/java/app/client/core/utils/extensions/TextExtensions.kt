package app.client.core.utils.extensions

/** The message as shown: its HTML markup applied. */
fun String.formatText(): CharSequence = formatText(this)

/** The meter's name for a screen reader: its number spelled digit by digit. */
fun String.formatName(): String = toCharArray().joinToString(" ")
