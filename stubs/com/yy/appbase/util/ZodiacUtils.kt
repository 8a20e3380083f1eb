// Stand-in for the app's base library (com.yy.appbase, not part of this module): zodiac sign of a birthday
// ("yyyy-MM-dd").
package com.yy.appbase.util

object ZodiacUtils {
    private val names = arrayOf(
        "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
        "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
    )
    private val startDays = intArrayOf(20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22)

    private fun index(birthday: String?): Int {
        val parts = birthday?.split("-") ?: return -1
        if (parts.size < 3) return -1
        val month = parts[1].toIntOrNull() ?: return -1
        val day = parts[2].toIntOrNull() ?: return -1
        if (month !in 1..12) return -1
        return if (day < startDays[month - 1]) (month - 1) % 12 else month % 12
    }

    @JvmStatic
    fun getZodiac(birthday: String?): String {
        val i = index(birthday)
        return if (i < 0) "" else names[i]
    }

    /** Drawable of the sign; the stand-in has no sign pictures and answers 0 (none). */
    @JvmStatic
    fun getZodiacIcon(birthday: String?): Int = 0
}
