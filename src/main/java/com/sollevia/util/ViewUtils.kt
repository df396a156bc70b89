/*
 * Adds small extension helpers on View and Context for toasts, login gating, loading dialogs,
 * hiding the keyboard, button elevation and preference delegates. The ViewUtils object forwards to
 * these same extensions with the receiver passed as an ordinary argument. checkLogin reads the
 * stored token through createPreference's delegate. setupHideKeyboard walks a view tree and
 * attaches touch listeners that call hideKeyboard.
 */
package com.sollevia.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.jalroren.job.R
import com.jalroren.job.SplashActivity
import com.jalroren.job.util.DensityUtils
import com.jalroren.job.widget.LoadingDialog

fun View.contextOf(): Context = context

/**
 * Every occurrence of both markers is removed, not only at the ends; for example, "/Date(123)/"
 * becomes "123".
 */
fun View.cleanJsonDate(date: String): String = date.replace("/Date(", "").replace(")/", "")

/**
 * Using the Extension Method for Toast. the context is the receiver.
 *
 * @param msg, message to show
 * @param duration, length of time toast will show
 */
fun Context.showToast(msg: CharSequence, duration: Int = Toast.LENGTH_SHORT) =
        Toast.makeText(this, msg, duration).show()

/**
 * checkLogin
 * @param activity
 */
fun Context.checkLogin(activity: Activity): Boolean {
    val mUserToken: String by createPreference(activity, "userToken", "")
    // Reading mUserToken here runs the delegate's getter, so the token is looked up at this point,
    // with "" as the default when nothing is stored.
    return if (mUserToken.isEmpty()) {
        // The splash screen is started before the activity is finished, so the user does not drop
        // back to the previous task when no token is found.
        startActivity(Intent(activity, SplashActivity::class.java))
        activity.finish()
        false
    } else {
        true
    }
}

/**
 * Return LoadingDialog
 *
 * @param context
 * @return
 */
fun Context.createLoadingDialog(context: Context): LoadingDialog = LoadingDialog(context, R.style.CustomProgressDialog)


/**
 * Set up hideSoftKeyboard
 *
 * @param view
 */
fun Context.setupHideKeyboard(activity: Activity, view: View) {
    //Set up touch listener for non-text box views to hide keyboard.
    if (view !is EditText) {
        // A single touch listener per view is allowed, so this replaces any listener set earlier;
        // EditTexts are skipped so that tapping a field does not hide its own keyboard.
        view.setOnTouchListener { v, event ->
            hideKeyboard(activity)
            // Returning false leaves the touch unconsumed, so the view still handles clicks and
            // scrolling as usual.
            false
        }
    }

    //If a layout container, iterate over children and seed recursion.
    if (view is ViewGroup) {
        // Containers recurse into every child, and because a container also gets a listener,
        // touching empty space inside it hides the keyboard too.
        for (i in 0 until view.childCount) {
            val innerView = view.getChildAt(i)
            setupHideKeyboard(activity, innerView)
        }
    }
}

fun Context.setButtonElevation(button: Button, elevation: Float) {
    // View elevation exists only on API 21 and up, so on older devices this call does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        button.elevation = DensityUtils.dpToPx(button.context, elevation)
    }
}

fun Context.hideKeyboard(activity: Activity) {
    // With no focused view there is no window token to hide the keyboard from, so the method
    // returns without doing anything.
    if (activity.isDestroyed || activity.currentFocus == null) {
        return
    }

    if (activity.currentFocus!!.windowToken != null) {
        val inputMethodManager = activity.getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
    }
}

fun <T> Context.createPreference(context: Context, name: String, defaultValue: T): PreferenceDelegate<T> =
        PreferenceDelegate(context, name, defaultValue)

/**
 * The same helpers with the receiver passed first.
 */
object ViewUtils {
    fun <T> createPreference(receiver: Context, context: Context, name: String, defaultValue: T) = receiver.createPreference(context, name, defaultValue)

    fun showToast(context: Context, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) = context.showToast(message, duration)

    fun checkLogin(context: Context, activity: Activity) = context.checkLogin(activity)

    fun createLoadingDialog(receiver: Context, context: Context) = receiver.createLoadingDialog(context)

    fun setupHideKeyboard(context: Context, activity: Activity, view: View) = context.setupHideKeyboard(activity, view)

    fun setButtonElevation(context: Context, button: Button, elevation: Float) = context.setButtonElevation(button, elevation)

    fun contextOf(view: View) = view.contextOf()
}
