package app.util.extensions

/** The account number for a screen reader: its digits read one by one. */
fun formatAccountNumber(accountNumber: String): String =
    accountNumber.trim().toCharArray().joinToString(" ")
