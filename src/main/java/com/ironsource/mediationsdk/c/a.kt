package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

object a {
    /**
     * Checks if the given object is not null, if it is we log error message and return false.
     */
    @JvmStatic
    fun a(obj: Any?, errorMessage: String): Boolean {
        // Only null fails. Any non-null value, including an empty string, returns true.
        if (obj == null) {
            IronLog.API.error(errorMessage)
            return false
        }
        return true
    }
}
