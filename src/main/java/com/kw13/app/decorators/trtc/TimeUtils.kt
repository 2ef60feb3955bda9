/*
 * Formats a number of seconds as a clock string for the call timer.
 */
package com.kw13.app.decorators.trtc

class TimeUtils {

    companion object {
        private fun appendMinuteSecond(time: Long, hour: Int, sb: StringBuffer) {
            if (hour < 10) {
                sb.append("0$hour:")
            } else if (hour >= 10) {
                sb.append(hour.toString() + ":")
            }
            val minute = (time % 3600 % 60).toInt()
            if (minute < 10) {
                sb.append("0$minute")
            } else if (minute >= 10) {
                sb.append(minute)
            }
        }

        /**
         * Format Seconds To HH:mm:ss, or mm:ss below one hour
         */
        fun formatTimeS(timeS: Long): String {
            val times = StringBuffer()
            // At one hour or more the output is HH:MM:SS, and below that it is MM:SS, with each
            // field padded to two digits. For example, 3725 gives "01:02:05" and 75 gives "01:15".
            // The minute count is passed as appendMinuteSecond's hour argument, which writes it
            // followed by a colon. That helper then appends the seconds as time % 60.
            when (timeS >= 3600) {
                true -> {
                    val hour = (timeS / 3600).toInt()
                    if (hour < 10) {
                        times.append("0$hour:")
                    } else if (hour >= 10) {
                        times.append(hour.toString() + ":")
                    }
                    val min = (timeS % 3600 / 60).toInt()
                    appendMinuteSecond(timeS, min, times)
                }
                false -> {
                    val min = (timeS % 3600 / 60).toInt()
                    appendMinuteSecond(timeS, min, times)
                }
            }
            return times.toString()
        }
    }
}
