/*
 * Shows the jobs of one company in a three-column grid. The company comes from a parcelable intent
 * extra, and its job list is loaded from the corp-detail API both on create and on
 * pull-to-refresh. loadJobs swaps a freshly built Items list into the adapter on every successful
 * response. Tapping a job opens the job detail screen with that job's id.
 */
package com.jalroren.job

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.MenuItem
import com.jalroren.job.binder3.MoreJobBinder
import com.jalroren.job.widget.GridSpacingDecoration
import com.sollevia.util.ViewUtils
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.BaoJobDataBean
import com.sollevia.retrofitutilskt.parcelable.CorpDetailInfo
import com.sollevia.retrofitutilskt.parcelable.CorpDetailInfoDataBean
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import kotlinx.android.synthetic.main.activity_corp_jobs.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class CorpJobsActivity : BaseActivity() {

    private val tag = CorpJobsActivity::class.java.simpleName
    val instance by lazy { this }

    private var adapter = MultiTypeAdapter()
    private var jobs = Items()

    private var corpId = -1

    lateinit var mCorpDetailInfoDataBean: CorpDetailInfoDataBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_corp_jobs)

        // Needs the "corp_detail_info" parcelable extra, and the `!!` throws if the intent carries
        // no extras at all; corpId is then read from it and converted to Int for the API call.
        mCorpDetailInfoDataBean = intent.extras!!.getParcelable<CorpDetailInfoDataBean>("corp_detail_info")
        corpId = mCorpDetailInfoDataBean.corpId.toInt()

        setupToolbar(toolbar, mCorpDetailInfoDataBean.corpName)
        val layoutManager = GridLayoutManager(instance, 3)
        recyclerview.layoutManager = layoutManager
        recyclerview.setHasFixedSize(true)
        recyclerview.addItemDecoration(GridSpacingDecoration(0, 0, 18, 18))
        // Each BaoJobDataBean row is drawn by MoreJobBinder. The click lambda receives the tapped
        // bean and passes its jobId, converted to Int, under the "jobId" extra.
        adapter.register(BaoJobDataBean::class.java, MoreJobBinder(2, {
            startActivity(Intent(instance, JobDetailActivity2::class.java).putExtra("jobId", it.jobId.toInt()))
        }))
        recyclerview.adapter = adapter

        refreshlayout.setOnRefreshListener {
            loadJobs(corpId, true)
        }
        // The first load also uses refresh=true, so it replaces the list and resets the refresh
        // spinner, just as a pull would.
        loadJobs(corpId, true)
    }

    /**
     * With refresh true the result replaces the list; with false it is appended to a copy of the
     * current jobs. For example, 5 shown jobs plus a 3-job response with refresh false gives 8
     * items. Both callers here pass true.
     */
    fun loadJobs(corpId: Int, refresh: Boolean) {
        ApiClient.createApiService()
            .getCorpDetail(corpId)
            .compose(bindToLifecycle())
            .compose(SchedulerTransformers.ioToMain())
            .doFinally {
                if (refresh) {
                    refreshlayout.isRefreshing = false
                }
            }
            .subscribe(object : BaseObserver<CorpDetailInfo>() {
                override fun onSuccess(mCorpDetailInfo: CorpDetailInfo) {
                    if (mCorpDetailInfo.status) {
                        val newItems = if (refresh) {
                            Items()
                        } else {
                            // Copies instead of mutating in place, so the adapter is handed a new
                            // list instance before notifyDataSetChanged.
                            Items(jobs)
                        }
                        newItems.addAll(mCorpDetailInfo.data.baoJobs)
                        jobs = newItems
                        adapter.items = jobs
                        adapter.notifyDataSetChanged()
                    } else {
                        ViewUtils.showToast(this@CorpJobsActivity, mCorpDetailInfo.message)
                    }
                }

                override fun onError(responseException: ApiException) {
                    super.onError(responseException)
                    // Only this status string adds a toast here; every other error is left to
                    // BaseObserver.onError.
                    if (responseException.status == "-1024") {
                        ViewUtils.showToast(this@CorpJobsActivity, "无网络链接")
                    }
                }
            })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }
}
