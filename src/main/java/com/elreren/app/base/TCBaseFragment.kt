/*
 * Provides a Fragment base that inflates a subclass-supplied ViewBinding, runs the subclass's init
 * once per view, and calls loadData lazily. Three flags drive the lazy load: isViewCreated,
 * isVisibleToUser and isDataLoaded. onCreateView, onResume and setUserVisibleHint each set their
 * flag and then run the same check, so whichever of view creation or visibility comes last
 * triggers the load. onDestroyView clears the binding and resets the flags, so a recreated view
 * loads its data again. The fragment also owns an optional loading dialog, which is created on the
 * first showLoading and released along with the view.
 */
package com.elreren.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.elreren.app.utils.LogUtils
import com.elreren.app.view.LoadingDialog

/**
 * Fragment基类封装
 *
 */
abstract class TCBaseFragment<VB : ViewBinding> : Fragment() {

    // 日志标签
    val TAG: String = this::class.simpleName ?: "TCBaseFragment"

    // 视图绑定实例，使用可空类型避免销毁后访问空指针
    private var _viewBinding: VB? = null

    /**
     * Created on the first showLoading and reused after that; dismissed and set to null in
     * onDestroyView.
     */
    var loadingDialog: LoadingDialog? = null

    var isViewCreated: Boolean = false

    var isVisibleToUser: Boolean = false

    /**
     * Reset in onDestroyView, so loadData runs once per view instance rather than once per
     * fragment instance.
     */
    var isDataLoaded: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtils.e(TAG, "=== ${javaClass.simpleName} onCreateView ===")

        // 初始化ViewBinding
        _viewBinding = inflateViewBinding(inflater, container)
        // Set before init and the lazy-load check, so loadData can run at once when the fragment
        // is already marked visible.
        isViewCreated = true
        init()

        lazyLoadDataIfVisible()

        // The binding getter throws when _viewBinding is null; it was assigned just above, so the
        // root is always available here.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.v(TAG, "=== ${javaClass.simpleName} onDestroyView ===")

        // 清理ViewBinding，避免内存泄漏
        _viewBinding = null
        isViewCreated = false
        // Clearing this makes the next onCreateView load data again once the fragment is visible.
        isDataLoaded = false

        // 关闭加载对话框
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onResume() {
        super.onResume()
        LogUtils.v(TAG, "=== ${javaClass.simpleName} onResume ===")

        // The hint is true unless a host has set it to false, so a plain fragment counts as
        // visible here. A pager page hidden through setUserVisibleHint(false) does not. This
        // method never sets isVisibleToUser back to false.
        if (userVisibleHint) {
            isVisibleToUser = true
            lazyLoadDataIfVisible()
        }
    }

    /**
     * ViewPager 或可见性变化时调用，完成 Fragment 懒加载
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.v(TAG, "=== ${javaClass.simpleName} setUserVisibleHint $isVisibleToUser ===")

        // This can be called before the view exists. In that case only the visibility is recorded,
        // and the load waits for onCreateView.
        this.isVisibleToUser = isVisibleToUser
        lazyLoadDataIfVisible()
    }

    /**
     * 初始化 ViewBinding
     */
    abstract fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * 初始化视图逻辑
     * 子类实现具体的初始化操作
     */
    abstract fun init()

    /**
     * 加载数据
     * 在视图已创建且对用户可见时由懒加载触发一次
     */
    abstract fun loadData()

    /**
     * 显示加载对话框
     * @param text 加载文案
     */
    fun showLoading(text: String = "") {
        // Does nothing before onCreateView or after onDestroyView, when no binding exists.
        if (!isBindingAvailable()) return

        val activity = activity ?: return
        // The same dialog instance is reused, and its message is replaced on each call.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
        }
        loadingDialog?.setMessage(text)
        loadingDialog?.show()
    }

    /**
     * 关闭加载对话框
     */
    fun dismissLoading() {
        // Only hides the dialog; the instance is kept for the next showLoading.
        loadingDialog?.dismiss()
    }

    /**
     * 当 Fragment 真正对用户可见且尚未加载时执行一次数据加载
     */
    private fun lazyLoadDataIfVisible() {
        // For example, when setUserVisibleHint(true) arrives before the view exists, isViewCreated
        // is false and nothing happens. Later, onCreateView sets it to true, passes the check and
        // loads the data.
        if (isViewCreated && isVisibleToUser && !isDataLoaded) {
            loadData()
            // Set only after loadData returns. If loadData throws, the flag stays false and a
            // later check tries again.
            isDataLoaded = true
        }
    }

    /**
     * 安全获取 ViewBinding
     * 在 View 销毁后访问将抛出异常
     */
    val binding: VB
        get() = _viewBinding
            ?: throw IllegalStateException("尝试在 View 已销毁后访问 binding，请先判断 isBindingAvailable()")

    /**
     * 可空获取 ViewBinding，避免在 View 销毁后访问崩溃
     */
    val bindingOrNull: VB?
        get() = _viewBinding

    /**
     * 判断 ViewBinding 是否可用
     * 在进行 UI 操作前应调用此方法检查
     */
    fun isBindingAvailable(): Boolean {
        return _viewBinding != null
    }
}
