package com.quavafen.stepaward.base.utils.ext

import java.util.Calendar
import java.util.Locale

/** The month of [calendar] in two digits, January being 01. */
fun monthText(calendar: Calendar): String =
    String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1)

/** The day of the month of [calendar] in two digits. */
fun dayText(calendar: Calendar): String =
    String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH))
