/*
 * Sends an intent to the activity class stored in its "CALL_TO_ACTIVITY" extra. forwardIntent uses
 * getAppState to check whether the com.jalroren.job package tops any of the first 20 running
 * tasks. If it does, forwardIntent starts that class at once with the same extras. If it does not,
 * it opens the package's launch activity with the whole intent nested under
 * "FORM_NOTICE_OPEN_DATA", and handleNoticeIntent, called with that launched activity, unpacks it
 * and starts the target class.
 */
package com.jalroren.job.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent

class ActivityJumper {
    companion object {
        /**
         * Returns 1 if pkgName owns the front task's top activity, and 2 if it owns the top of
         * another of the first 20 tasks. Otherwise, with no task at all too, it returns 0.
         */
        fun getAppState(context: Context, pkgName: String): Int {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val infos = am.getRunningTasks(20)

            // An empty task list makes firstOrNull return null, so the method returns 0 without
            // reaching the loop.
            val topInfo = infos.firstOrNull()?.topActivity ?: return 0

            if (topInfo.packageName != pkgName) {
                // The loop checks the front task again, but its package has already failed the
                // test above, so only a later task can produce 2.
                for (info in infos) {
                    val name = info.topActivity
                    if (name.packageName == pkgName) {
                        return 2
                        //the app is in the background
                    }
                }
            } else {
                return 1
                //the app is on the top
            }
            return 0
            //the app closed
        }

        @JvmStatic
        fun forwardIntent(context: Context, intent: Intent) {
            // States 1 and 2 both take this branch, so the target starts directly whether the app
            // is in front or only in a background task.
            if (getAppState(context, "com.jalroren.job") != 0) {
                val cls = intent.extras!!.getSerializable("CALL_TO_ACTIVITY") as Class<*>
                val newIntent = Intent(context, cls)
                newIntent.putExtras(intent.extras!!)
                // FLAG_ACTIVITY_NEW_TASK is set because context may not be an Activity, and
                // Android requires this flag to start an activity from such a context.
                newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(newIntent)
            } else {
                val newIntent = context.packageManager.getLaunchIntentForPackage("com.jalroren.job")
                newIntent.flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK
                // handleNoticeIntent reads only the nested intent stored under
                // FORM_NOTICE_OPEN_DATA; this boolean flag is not checked there.
                newIntent.putExtra("FORM_NOTICE_OPEN", true)
                newIntent.putExtra("FORM_NOTICE_OPEN_DATA", intent)
                context.startActivity(newIntent)
            }
        }

        /**
         * Takes the intent that forwardIntent nested in the activity's launch intent and starts
         * its CALL_TO_ACTIVITY class with the nested extras. Because it starts from an activity,
         * no new-task flag is set. If the nested intent or its extras are absent, the !! or cast
         * throws, the exception is caught, and nothing is started.
         */
        fun handleNoticeIntent(mainActivity: Activity) {
            try {
                if (mainActivity.intent.extras != null) {
                    val intent = mainActivity.intent.extras.getParcelable<Intent>("FORM_NOTICE_OPEN_DATA")
                    val cls = intent!!.extras!!.getSerializable("CALL_TO_ACTIVITY") as Class<*>
                    val newIntent = Intent(mainActivity, cls)
                    newIntent.putExtras(intent.extras)
                    mainActivity.startActivity(newIntent)
                }
            } catch (e: Exception) {

            }
        }
    }
}
