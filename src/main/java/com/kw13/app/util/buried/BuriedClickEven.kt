/*
 * Holds the string ids for click events as compile-time constants, grouped by the screen or flow
 * their names point to, and every value from a2000 through a2099 except a2079 appears exactly
 * once. Because they are const val, each value is copied into the code that reads it, so changing
 * one only takes effect where that code is rebuilt.
 */
package com.kw13.app.util.buried

// Click event ids reported through the buried-point tracking
object BuriedClickEven {
    /**
     * Ids in the article block are not in numeric order (a2058, a2056, a2057, a2066…), so to find
     * a free id you have to scan the whole object rather than take the next number after a
     * neighbour.
     */
    const val ARTICLE_NEW = "a2058"

    const val ARTICLE_BACK = "a2056"

    const val ARTICLE_SWITCH_MINE = "a2057"

    const val ARTICLE_SWITCH_SYSTEM = "a2066"

    const val ARTICLE_SYSTEM_DETAIL_BACK = "a2067"

    const val ARTICLE_SYSTEM_DETAIL_SHARE = "a2068"

    const val ARTICLE_SYSTEM_DETAIL_SHARE_WECHAT = "a2069"

    const val ARTICLE_SYSTEM_DETAIL_SHARE_ANNOUNCE = "a2070"

    const val ARTICLE_SYSTEM_DETAIL_SHARE_COPY_TEXT = "a2071"

    const val ARTICLE_SYSTEM_DETAIL_SHARE_COPY_LINK = "a2072"

    const val ARTICLE_SYSTEM_DETAIL_SHARE_NEW_IMG = "a2073"

    /**
     * The poster-creation ids a2061 to a2065 sit between the article ids, and the poster detail
     * back id jumps to a2074.
     */
    const val CREATE_POSTER_BACK = "a2061"

    const val CREATE_POSTER_SHARE = "a2062"

    const val CREATE_POSTER_SHARE_ANNOUNCE = "a2063"

    const val CREATE_POSTER_SHARE_WECHAT = "a2064"

    const val CREATE_POSTER_SAVE_IMG = "a2065"

    const val CREATE_POSTER_DETAIL_SHARE_BACK = "a2074"

    const val NEW_ARTICLE_SAVE = "a2060"

    const val NEW_ARTICLE_BACK = "a2059"

    /**
     * From here the ids mostly count down from a2055 to a2000, with each new entry one lower than
     * the one above it.
     */
    const val TASK_ADD_PATIENT = "a2054"
    const val TASK_COMPLETE_CONSULT = "a2055"

    /**
     * The home and banner variants of each destination take adjacent ids but in no fixed order:
     * HOME_TO_TASK is a2052 below BANNER_TO_TASK a2053, while HOME_TO_INTERROGATION a2051 is above
     * BANNER_TO_INTERROGATION a2050.
     */
    const val BANNER_TO_TASK = "a2053"
    const val HOME_TO_TASK = "a2052"
    const val HOME_TO_INTERROGATION = "a2051"
    const val BANNER_TO_INTERROGATION = "a2050"
    const val HOME_TO_POSTER = "a2049"
    const val BANNER_TO_POSTER = "a2048"
    const val HOME_TO_MARKET = "a2047"
    const val BANNER_TO_MARKET = "a2046"
    const val HOME_TO_SHARE_PRESCRIPTION = "a2045"
    const val BANNER_TO_SHARE_PRESCRIPTION = "a2044"
    const val SIGN_IN_GET_BEAN = "a2043"
    const val SHARE_WECHAT_TIMELINE_IN_ANNOUNCE_SUCCESS = "a2042"
    const val SHARE_WECHAT_IN_ANNOUNCE_SUCCESS = "a2041"
    const val SHARE_WECHAT_IN_INCREASE_NUMBER = "a2040"
    const val SELECT_PATIENT_TAG = "a2039"
    const val BACK_HOME_IN_PRESCRIPTION_SUCCESS = "a2038"
    const val SELECT_METHOD_IN_REPLY = "a2037"
    const val OPEN_AGAIN_IN_WECHAT_PRESCRIPTION_SUCCESS = "a2036"
    const val DELETE_REPLY = "a2035"
    const val OPEN_AUTO_FOLLOW = "a2034"
    const val SAVE_NEW_TEMPLATE = "a2033"
    const val OPEN_AGAIN_IN_PRESCRIPTION_SUCCESS = "a2032"
    const val SELECT_CONSULT_IN_REPLY = "a2031"
    const val SAVE_TEMPLATE_IN_SELECT_HERB = "a2030"
    const val SAVE_DRAFT_IN_WECHAT_PRESCRIPTION = "a2029"
    const val CANCEL_CONSILIA = "a2028"
    const val SET_ONLINE_CONSULT_FREE = "a2027"
    const val OPEN_AUTO_REPLY = "a2026"
    const val SET_DOCTOR_VISIBLE = "a2025"
    const val SET_DOCTOR_INVISIBLE = "a2024"
    const val SAVE_REPLY = "a2023"
    const val SAVE_CONSILIA = "a2022"
    const val SELECT_CONDITION_IN_REPLY = "a2021"
    const val NEW_PATIENT_TAG = "a2020"
    const val DELETE_MESSAGE_IN_LIST = "a2019"
    /**
     * The countdown breaks here: a2018 is followed by a2015, a2016 and a2017.
     */
    const val OPEN_FORCE_WRITE_INQUIRY = "a2018"
    const val SELECT_COMMON_IN_REPLY = "a2015"
    const val CLOSE_AUTO_FINISH_CONSULT = "a2016"
    const val CLOSE_FORCE_WRITE_INQUIRY = "a2017"
    const val SELECT_HERB_EXPRESS_IN_REPLY = "a2014"
    const val CLEAR_SELECTION_IN_SELECT_HERB = "a2013"
    /**
     * a2001 is placed between a2013 and a2012 and not near a2000 at the bottom of the block.
     */
    const val CLICK_COMMON_IN_SELECT_HERB = "a2001"
    const val SHIELD_PATIENT = "a2012"
    const val SHARE_PATIENT_IN_INCREASE_NUMBER = "a2011"
    const val PHONE_INQUIRY = "a2010"
    const val OPEN_PATIENT_FREE_CHAT = "a2009"
    const val BACK_HOME_IN_WECHAT_PRESCRIPTION_SUCCESS = "a2008"
    const val CANCEL_PRESCRIPTION = "a2007"
    const val SHARE_PATIENT_IN_WECHAT_PRESCRIPTION = "a2006"
    const val CLOSE_REMAIN_SCHEDULE = "a2005"
    const val SAVE_DRAFT_IN_ONLINE_PRESCRIPTION = "a2004"
    const val SHARE_PATIENT_IN_PRESCRIPTION_SUCCESS = "a2003"
    const val CHOOSE_REPLY = "a2002"
    const val SAVE_SELECTION_IN_SELECT_HERB = "a2000"

    /**
     * Ids from here count up again from a2075 and skip a2079, so MY_QR_SAVE_IMG is a2080.
     */
    const val HOME_FLOAT_TO_TASK = "a2075"
    const val TASK_TO_ARTICLE = "a2076"
    const val CHAT_TO_VIDEO = "a2077"
    const val PATIENT_DELETE_TAG = "a2078"
    const val MY_QR_SAVE_IMG = "a2080"
    const val MY_QR_SHARE_WECHAT_CIRCLE = "a2081"
    const val MY_QR_SHARE_WECHAT_FIREND = "a2082"
    const val SHARE_PUBLISH_HOME = "a2083"
    const val SHARE_CHANGE_INQUIRY = "a2084"
    const val SHARE_CHANGE_INQUIRY_SAVE = "a2085"
    const val INPUT_TEMPLATE = "a2086"
    const val INPUT_TEMPLATE_COMPLETE = "a2087"
    const val CONSILIA_PUSH_HOME_CREATE = "a2088"
    const val CONSILIA_PUSH_HOME_EDIT = "a2089"
    const val CONSILIA_PREVIEW_CREATE = "a2090"
    const val CONSILIA_PREVIEW_EDIT = "a2091"
    const val SET_OLD_HERB_SELECTION = "a2092"
    const val SET_NEW_HERB_SELECTION = "a2093"
    const val FREE_CLINIC_EDIT_SAVE = "a2094"
    const val FREE_CLINIC_EDIT_CLOSE_CLINIC = "a2095"
    const val FREE_CLINIC_EDIT_AUTO_OPEN_CLINIC = "a2096"
    const val CHAT_MARK_UN_READ = "a2097"
    const val OPEN_EVALUATE = "a2098"
    const val CLOSE_EVALUATE = "a2099"
}
