/*
 * Shows the profile tab. Its rows open other screens, and the favorites, journal, résumé and
 * settings rows first pass the host's checkLogin. The header (avatar, name, expected job) is
 * filled by RxBus subscriptions made in onCreate and tied to bindToLifecycle, so changes posted
 * elsewhere in the app reach it. Every handler casts the host to MainActivity, so a different host
 * activity would throw a ClassCastException.
 */
package com.jalroren.job.fragment

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalroren.job.AboutActivity
import com.jalroren.job.MainActivity
import com.jalroren.job.MyFavoriteActivity
import com.jalroren.job.MyJournalActivity
import com.jalroren.job.PreviewActivity
import com.jalroren.job.R
import com.jalroren.job.ResumeOnlineActivity
import com.jalroren.job.SettingActivity
import com.bumptech.glide.Glide
import com.jalroren.job.util.RxBusIndex
import com.bumptech.glide.signature.ObjectKey
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.parcelable.ExpectJobInfo
import com.sollevia.retrofitutilskt.parcelable.PersonInfoDataBean
import com.sollevia.retrofitutilskt.parcelable.UserInfo
import com.sollevia.util.checkLogin
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_my.*

class MyFragment : ListFragment() {
    // Set from the "position" argument in onCreate.
    private var position = 0

    // This is a member function, so it is called on an existing instance, and it returns a new
    // fragment whose arguments bundle carries the position.
    fun newInstance(position: Int): MyFragment {
        val frag = MyFragment()
        val args = Bundle()
        args.putInt("position", position)
        frag.arguments = args
        return frag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment has no arguments bundle. Events are subscribed here,
        // before onCreateView, which is why each handler checks that view is non-null before
        // touching widgets.
        position = arguments!!.getInt("position")
        registerEvents()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my, container, false)
    }

    override fun setupViews() {
        // Preview the loaded avatar; without one, let the user pick a new image
        avatar.setOnClickListener {
            // The picker opens if the avatar holds a GradientDrawable or the host's
            // pendingAvatarUrl is empty. Otherwise that URL goes to PreviewActivity under the
            // "avatar_url" extra.
            if (avatar.drawable is GradientDrawable || (activity as MainActivity).pendingAvatarUrl.isEmpty()) {
                (activity as MainActivity).openImagePicker()
            } else startActivity(Intent(activity, PreviewActivity::class.java)
                    .putExtra("avatar_url", (activity as MainActivity).pendingAvatarUrl))
        }
        // The header opens the résumé screen without the login check that the résumé row below
        // applies.
        nav_header_container.setOnClickListener { startActivity(Intent(activity, ResumeOnlineActivity::class.java)) }
        // The host is both the receiver and the argument of checkLogin, and the screen starts only
        // when it returns true.
        layout_nav_favorite.setOnClickListener { if ((activity as MainActivity).checkLogin(activity as MainActivity)) startActivity(Intent(activity, MyFavoriteActivity::class.java)) }
        layout_nav_bonus.setOnClickListener { if ((activity as MainActivity).checkLogin(activity as MainActivity)) startActivity(Intent(activity, MyJournalActivity::class.java)) }
        layout_nav_cv.setOnClickListener { if ((activity as MainActivity).checkLogin(activity as MainActivity)) startActivity(Intent(activity, ResumeOnlineActivity::class.java)) }
        layout_nav_about.setOnClickListener { startActivity(Intent(activity, AboutActivity::class.java)) }
        layout_nav_settings.setOnClickListener { if ((activity as MainActivity).checkLogin(activity as MainActivity)) startActivity(Intent(activity, SettingActivity::class.java)) }
    }


    override fun onVisibilityChanged(visible: Boolean) {
    }

    fun registerEvents() {
        // Keep the profile header in sync with events posted on the bus, while it has a view
        RxBus.getInstance().subscribe(
                UserInfo::class.java, bindToLifecycle(),
                Consumer { item ->
                    if (item != null && view != null) {
                        // A signature built from the current time gives every load a new cache
                        // key, so Glide reloads the URL rather than reusing a cached image.
                        // Placeholder and error show the same circle drawable.
                        Glide.with(activity as MainActivity)
                                .load(item.data.avatarUrl)
                                .signature(ObjectKey(System.currentTimeMillis()))
                                .placeholder(R.drawable.bg_item_icon_circle)
                                .error(R.drawable.bg_item_icon_circle)
                                .into(avatar)

                        // A null or empty fullName shows the fixed prompt text instead.
                        userName.text = if (item.data.fullName != null && item.data.fullName!!.isNotEmpty()) item.data.fullName else "设置简历"

                        expectJob.text = item.data.hopeJobs
                    }
                })
        // The ExpectJobInfo and PersonInfoDataBean events each update one header field and leave
        // the other fields as they are.
        RxBus.getInstance().subscribe(
                ExpectJobInfo::class.java, bindToLifecycle(),
                Consumer { item ->
                    if (item is ExpectJobInfo && view != null) expectJob.text = item.expectJob
                }
        )
        RxBus.getInstance().subscribe(
                PersonInfoDataBean::class.java, bindToLifecycle(),
                Consumer { item ->
                    if (item is PersonInfoDataBean && view != null) userName.text = item.fullName
                }
        )
        // The bus carries other String events too. Only avatarGone is acted on here, and it
        // opens the image picker.
        RxBus.getInstance().subscribe(String::class.java, bindToLifecycle(),
                Consumer { item ->
                    if (item == RxBusIndex.avatarGone) {
                        (activity as MainActivity).openImagePicker()
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
