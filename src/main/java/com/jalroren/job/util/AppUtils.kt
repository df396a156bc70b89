/*
 * Stateless helpers grouped in a companion object. They cover regex checks for mobile numbers and
 * email addresses, and map numeric codes to display labels for salary, experience, education and
 * company size. They also read the package version name, test for blank strings and check network
 * connectivity. isValidAlipay accepts an account that passes either regex check, and each label
 * mapping returns a fallback label for any code it does not list.
 */
package com.jalroren.job.util

import android.content.Context
import android.net.ConnectivityManager
import java.util.regex.Pattern

class AppUtils {
    companion object {
        fun isMobile(mobiles: String): Boolean {
            // matches() requires the whole string to fit, which means exactly 11 digits: a 1, then
            // one of 3, 4, 5, 7, 8 or 9, then nine more. For example, 13000000000 passes, while
            // 12000000000 and any 12-digit string fail.
            val pattern = Pattern.compile("[1][345789]\\d{9}")
            val matcher = pattern.matcher(mobiles)
            return matcher.matches()
        }

        fun isEmail(email: String): Boolean {
            val pattern = Pattern.compile("^[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?$")
            val matcher = pattern.matcher(email)
            return matcher.matches()
        }

        fun getSalaryText(salaryRangeCode: Int): String {
            // Codes 0 and 1 and every unlisted value return the same label.
            return when (salaryRangeCode) {
                0 -> "面议"
                1 -> "面议"
                2 -> "1500以下"
                3 -> "1.5K-2K"
                4 -> "2K-3K"
                5 -> "3K-4.5K"
                6 -> "4.5K-6K"
                7 -> "6K-10K"
                8 -> "10K-15K"
                9 -> "15K-20K"
                10 -> "20K-30K"
                11 -> "30K-50K"
                12 -> "50K以上"
                else -> "面议"
            }
        }

        fun getExperienceText(experienceRangeCode: Int): String {
            // The listed codes above 2 are powers of two, from 4 to 128, so values such as 3 or 5
            // fall to the else label, the same one as code 0.
            return when (experienceRangeCode) {
                0 -> "经验不限"
                1 -> "在校学生"
                2 -> "应届毕业生"
                4 -> "1年以下"
                8 -> "1-2年"
                16 -> "3-5年"
                32 -> "6-7年"
                64 -> "8-10年"
                128 -> "10年以上"
                else -> "经验不限"
            }
        }

        fun getEducationText(educationCode: Int): String {
            return when (educationCode) {
                0 -> "学历不限"
                1 -> "初中及以上"
                2 -> "高中及以上"
                3 -> "中技及以上"
                4 -> "中专及以上"
                5 -> "大专及以上"
                6 -> "本科及以上"
                7 -> "硕士及以上"
                8 -> "MBA及以上"
                9 -> "博士及以上"
                else -> "学历不限"
            }
        }

        fun getCompanySizeText(sizeCode: Int): String {
            // There is no case for 0, so 0, negative codes and codes above 8 all get the else
            // label.
            return when (sizeCode) {
                1 -> "1-9人"
                2 -> "10-19人"
                3 -> "20-49人"
                4 -> "50-99人"
                5 -> "100-199人"
                6 -> "200-299人"
                7 -> "300-999人"
                8 -> "1000-1999人"
                else -> "2000人以上"
            }
        }

        fun isValidAlipay(account: String): Boolean = isMobile(account) || isEmail(account)

        /**
         * Flags 0 asks for no extra package details; only versionName is read from this package's
         * own PackageInfo.
         */
        fun getVersionName(context: Context): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName

        //判断字符串是否是空
        @JvmStatic
        fun isBlank(userName: String?): Boolean {
            if (userName == null || userName.isEmpty()) {
                return true
            }
            // Trims every character at or below the space code point, so a string made only of
            // tabs or newlines also counts as blank.
            return userName.trim { it <= ' ' }.isEmpty()
        }

        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = manager.activeNetworkInfo
            // A null activeNetworkInfo means there is no active network, so it is reported as
            // unavailable.
            return info != null && info.isConnected
        }
    }
}
