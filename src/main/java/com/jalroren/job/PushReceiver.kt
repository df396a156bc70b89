/*
 * Routes push intents by action and ignores all other actions. A custom message becomes a local
 * broadcast, which only receivers in this process registered for that action string see, and only
 * while MainActivity.resumed is true; otherwise it is dropped.
 */
package com.jalroren.job

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import cn.jpush.android.api.JPushInterface
import com.jalroren.job.util.ActivityJumper

/**
 * Receives the push service's intents: a custom message goes on, inside the app, to MainActivity's
 * receiver while it has been shown, an opened notification to the interview detail it is about.
 */
class PushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            JPushInterface.ACTION_MESSAGE_RECEIVED -> if (MainActivity.resumed) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION")
                        .putExtra("message", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE))
                        .putExtra("extras", intent.getStringExtra(JPushInterface.EXTRA_EXTRA)))
            }
            // The notification's own intent, with its extras, is reused and tagged with the class
            // under "CALL_TO_ACTIVITY" for ActivityJumper.
            JPushInterface.ACTION_NOTIFICATION_OPENED ->
                ActivityJumper.forwardIntent(context, intent.putExtra("CALL_TO_ACTIVITY", InterviewDetailActivity::class.java))
        }
    }
}
