/*
 * Holds string keys that tag events on an event bus. The public keys can be read anywhere but
 * assigned only inside the companion, and its init block sets each of them once, when the
 * companion is first initialized.
 */
package com.jalroren.job.util

class RxBusIndex {
    companion object {
        var loginDone: String
            private set
        var closeInputPassword: String
            private set
        var refreshUserBalance: String
            private set
        /**
         * Unlike the other keys, this one is private and set where it is declared, so code outside
         * the companion cannot read it.
         */
        private val refreshAlipayAccount = "RXBUS_INDEX_REFRESH_ALIPAY_ACCOUNT"
        var refreshFavoriteJobs: String
            private set
        var jobsResumeGone: String
            private set
        var avatarGone: String
            private set
        var scrollBottom: String
            private set

        init {
            loginDone = "RXBUS_INDEX_LOGIN_DONE"
            closeInputPassword = "RXBUS_INDEX_CLOSE_INPUTPASSWORD"

            refreshUserBalance = "RXBUS_INDEX_REFRESH_USER_BALANCE"
            refreshFavoriteJobs = "RXBUS_INDEX_REFRESH_FAVORITE_JOBS"
            jobsResumeGone = "RXBUS_INDEX_JOBS_RESUME_GONE"
            avatarGone = "RXBUS_INDEX_AVATAR_GONE"
            scrollBottom = "RXBUS_INDEX_SCROLL_BOTTOM"
        }
    }
}
