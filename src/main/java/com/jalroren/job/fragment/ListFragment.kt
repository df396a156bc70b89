package com.jalroren.job.fragment

import android.os.Bundle
import android.view.View
import com.trello.rxlifecycle2.components.support.RxFragment
import java.util.concurrent.atomic.AtomicInteger

/**
 * setupViews runs once per view, at the moment the view exists and the page is visible,
 * whichever comes second.
 */
open class ListFragment : RxFragment() {
    private var visible: Boolean = false
    private var rootView: View? = null
    private var keepView: Boolean = false
    private var pendingLoad: Boolean = false
    /**
     * This is a counter, not a flag, so overlapping requests keep isLoading true until every
     * beginLoading has a matching endLoading.
     */
    private lateinit var loadingCount: AtomicInteger

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint can arrive before the view exists. In that case setup waits for
        // onViewCreated.
        if (rootView == null) {
            return
        }
        if (pendingLoad && isVisibleToUser) {
            setupViews()
            pendingLoad = false
        }
        if (isVisibleToUser) {
            onVisibilityChanged(true)
            visible = true
        } else {
            // A hidden callback is sent only after a visible one.
            if (visible) {
                onVisibilityChanged(false)
                visible = false
            }
        }


    }

    open fun onVisibilityChanged(visible: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This marks setup as pending again for this instance.
        resetState()
        loadingCount = AtomicInteger(0)
    }

    protected fun isLoading(): Boolean {
        return loadingCount.get() > 0
    }

    protected fun beginLoading() {
        loadingCount.getAndIncrement()

    }

    protected  fun endLoading() {
        loadingCount.decrementAndGet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the first view is stored. rootView is cleared in resetState when that view is
        // destroyed, so a later view for the same instance is set up again.
        if (rootView == null) {
            rootView = view
            if (userVisibleHint) {
                if (pendingLoad) {
                    setupViews()
                    pendingLoad = false
                }
                onVisibilityChanged(true)
                visible = true
            }
        }
        super.onViewCreated(if (keepView) rootView!! else view, savedInstanceState)
    }

    open fun setupViews() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        resetState()
    }

    override fun onDestroy() {
        super.onDestroy()
        resetState()
    }

    private fun resetState() {
        pendingLoad = true
        visible = false
        rootView = null
        keepView = false
    }
}
