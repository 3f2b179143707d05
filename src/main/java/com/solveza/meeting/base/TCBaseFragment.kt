/*
 * Base fragment that inflates its view binding in onCreateView, runs init(), and calls loadData()
 * at most once per view lifetime, only when the view exists and the fragment is visible.
 * Visibility arrives either through setUserVisibleHint or through onResume, and each path rechecks
 * lazyLoadDataIfVisible(). onDestroyView clears the binding and both flags so a recreated view
 * loads again. A lazily created loading dialog is tied to the host activity.
 */
package com.solveza.meeting.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.solveza.meeting.utils.LogUtils
import com.solveza.meeting.view.LoadingDialog

abstract class TCBaseFragment<VB : ViewBinding> : Fragment() {
    private var _viewBinding: VB? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    val viewBinding: VB
        get() = _viewBinding!!

    // 统一日志
    val TAG: String = this::class.simpleName ?: "TCBaseFragment"

    open fun setupView(inflater: LayoutInflater, container: ViewGroup?) {
        _viewBinding = inflateViewBinding(inflater, container)
    }

    /**
     * 在此方法中初始化View
     */
    abstract fun init()

    /**
     * 在此方法中加载数据
     */
    abstract fun loadData()

    abstract fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtils.e(TAG, "=== ${this::class.java.simpleName} onCreateView ===")
        setupView(inflater, container)
        // Set before init() and the load check, so a visibility hint that arrived earlier can
        // trigger loadData() right here.
        isViewCreated = true
        init()
        lazyLoadDataIfVisible()

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
        // 状态重置
        isViewCreated = false
        isDataLoaded = false

    }

    /**
     * 是否对用户可见
     */
    var isVisibleToUser = false

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.v(TAG, "=== ${this::class.java.simpleName} setUserVisibleHint $isVisibleToUser ===")
        this.isVisibleToUser = isVisibleToUser
        lazyLoadDataIfVisible()
    }

    /**
     * 记录数据是否已加载
     */
    var isDataLoaded = false

    /**
     * UI 是否已创建
     */
    var isViewCreated = false

    override fun onResume() {
        super.onResume()
        LogUtils.v(TAG, "=== ${this::class.java.simpleName} onResume ===")
        // userVisibleHint defaults to true, so a fragment outside a pager first loads here:
        // onCreateView left isVisibleToUser false, and this resume sets it and calls loadData().
        if (userVisibleHint) {
            isVisibleToUser = true
            lazyLoadDataIfVisible()
        }
    }

    override fun onStart() {
        super.onStart()
        LogUtils.v(TAG, "=== ${this::class.java.simpleName} onStart ===")
    }

    override fun onPause() {
        super.onPause()
        LogUtils.v(TAG, "=== ${this::class.java.simpleName} onPause ===")
    }

    override fun onStop() {
        super.onStop()
        LogUtils.v(TAG, "=== ${this::class.java.simpleName} onStop ===")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.v(TAG, "=== ${this::class.java.simpleName} onDestroy ===")
    }

    /**
     * Example: a hint of true before the view exists is skipped; onCreateView then loads; a later
     * hint of true finds isDataLoaded set and is skipped.
     */
    private fun lazyLoadDataIfVisible() {
        if (isViewCreated && isVisibleToUser && !isDataLoaded) {
            loadData()
            isDataLoaded = true
        }
    }

    // 加载框
    var loadingDialog: LoadingDialog? = null

    fun showLoading() {
        showLoading("")
    }

    fun showLoading(text: String) {
        // Does nothing while the fragment is not attached to an activity.
        activity?.let {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(it)
            }
            loadingDialog!!.setMessage(text)
            loadingDialog?.show()
        }
        if (loadingDialog == null) {
            activity?.let { loadingDialog = LoadingDialog(it) }
        }
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }
}
