package ru.valledex.lkkcomu.utils

import android.content.Context
import app.utils.DateFormatter

/** The sum as the app shows money (grouped digits, two decimals, the rouble sign). */
fun formatMoney(amount: Double, context: Context): String = DateFormatter.formatMoney(amount, context)
