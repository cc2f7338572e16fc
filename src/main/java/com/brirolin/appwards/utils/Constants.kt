/*
 * Groups app-wide values in a companion object: two integer flags 0 and 1, date patterns for
 * SimpleDateFormat-style formatting and parsing, and asset paths to font files. Being val rather
 * than const, they reach Java through companion getters.
 */
package com.brirolin.appwards.utils

class Constants {
    companion object {
        val OPEN_LIGHT = 0

        val CLOSE_LIGHT = 1

        val STANDARD_DATE_FORMAT = "YYYY-MM-dd"

        val SERVER_FORMAT_DATE = "yyyy-MM-dd'T'HH:mm:ss"

        /**
         * The quoted 'Z' matches a literal Z and sets no time zone on the formatter.
         */
        val SERVER_FORMAT_DATE_Z = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

        val YYYY_MM_DD = "yyyy-MM-dd"

        val DD_MM_YYYY = "dd-MM-yyyy"

        val FACE_TYPE_FONT_REGULAR = "fonts/ProximaNova-Regular.otf"

        val FACE_TYPE_FONT_BOLD = "fonts/ProximaNova-Bold.otf"

        val FACE_TYPE_FONT_LIGHT = "fonts/ProximaNova-Light.otf"

        val FACE_TYPE_FONT_MEDIUM = "fonts/ProximaNova-Regular.otf"

    }
}
