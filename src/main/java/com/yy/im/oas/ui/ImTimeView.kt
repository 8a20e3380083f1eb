/*
 * Text view that labels a message time, picking a shorter format the closer the time is to the
 * device clock.
 */
package com.yy.im.oas.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.DateUtils
import com.yy.base.utils.ResourceUtils
import com.yy.im.R
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ImTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : YYTextView(context, attrs, defStyleAttr)
{
    companion object
    {
        // Compares year, month and day of month in default-locale calendars: same day gives HH:mm,
        // the previous day of the same month gives the yesterday string plus HH:mm, anything else
        // yyyy/MM/dd HH:mm.
        fun formatTime(time:Long):String
        {
            val calendarNow = Calendar.getInstance(Locale.getDefault())
            calendarNow.time = Date()
            val calendarPre = Calendar.getInstance(Locale.getDefault())
            calendarPre.time = Date(time)

            if (calendarNow.get(Calendar.YEAR) == calendarPre.get(Calendar.YEAR) && calendarNow.get(Calendar.MONTH) == calendarPre.get(
                    Calendar.MONTH
                )
            ) {
                // Yesterday is only recognised within the same month, so a time on the 31st seen
                // on the 1st of the next month gets the full date.
                if (calendarNow.get(Calendar.DAY_OF_MONTH) == calendarPre.get(Calendar.DAY_OF_MONTH))
                {
                    return DateUtils.dateToString(Date(time), "HH:mm")
                } else if (calendarNow.get(Calendar.DAY_OF_MONTH) - 1 == calendarPre.get(Calendar.DAY_OF_MONTH))
                {
                    return ResourceUtils.getString(R.string.im_time_yesterday) + " " + DateUtils.dateToString(Date(time), "HH:mm")
                }
            }
            return DateUtils.dateToString(Date(time), "yyyy/MM/dd HH:mm")
        }
    }

    fun bindTime(visible:Boolean, time:Long)
    {
        visibility = if (visible) View.VISIBLE else View.GONE

        // Text is set even when the view is hidden, so it always holds the latest time.
        val timeStr = Companion.formatTime(time)
        text = timeStr
    }
}
