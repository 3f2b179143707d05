/*
 * Shows one paged list of audio records, filtered by the type chosen through newInstance. Each
 * refresh asks AudioHistoryViewModel for the first page and replaces AudioListManager's contents.
 * It then appends locally cached recordings and rebuilds the adapter items from the manager.
 * EventBus messages, upload status changes and adapter update callbacks all lead back to
 * performRefresh, and the ALL list also publishes its records to the shared
 * CURRENT_AUDIO_RECORD_LIST. init must run before loadData or any event handling, because they use
 * the adapter that init creates.
 */
package com.elreren.app.ui.record

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.CURRENT_AUDIO_RECORD_LIST
import com.elreren.app.EVENT_AUDIO_ADD_LOCAL_RECORD
import com.elreren.app.EVENT_DELETE_ACCOUNT_SUCCESS
import com.elreren.app.EVENT_HOME_REFRESH
import com.elreren.app.EVENT_LOGIN_SUCCESS
import com.elreren.app.EVENT_LOGOUT_SUCCESS
import com.elreren.app.EVENT_RECORD_ALL_REFRESH
import com.elreren.app.EVENT_RECORD_IMPORT_REFRESH
import com.elreren.app.EVENT_RECORD_REALTIME_REFRESH
import com.elreren.app.EVENT_TOKEN_INVALID
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.base.TCBaseFragment
import com.elreren.app.databinding.FragmentAudioRecordBinding
import com.elreren.app.ext.setOnLoadMoreListener
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.ui.audio.AudioRecordViewModel
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.ui.audio.uploader.UploadManager
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.UserPrefs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 录音历史列表
 * 支持：下拉刷新、加载更多、更新回调
 */
class AudioHistoryFragment : TCBaseFragment<FragmentAudioRecordBinding>() {

    companion object {
        /**
         * The type is set straight on the new instance, so a fragment created any other way keeps
         * the default ALL.
         */
        fun newInstance(hjType: HJTypeEnum) = AudioHistoryFragment().apply {
            this.hjType = hjType
        }
    }

    /**
     * value is the filter string passed to refreshAudioList and loadMore, and desc is a display
     * label.
     */
    enum class HJTypeEnum(val value:String,val desc:String){
        ALL("","全部"),
        REALTIME("realTime","实时录音"),
        IMPORT("import","导入音频")
    }

    /**
     * Assigned only in init, so loadData, the event handler and the refresh callbacks all depend
     * on init having run first.
     */
    private lateinit var adapter: AudioHistoryListAdapter
    // 当前页面类型
    private var hjType = HJTypeEnum.ALL

    // ViewModel，用于请求数据
    private val historyViewModel: AudioHistoryViewModel by viewModels()
    // 音频录制 ViewModel
    private val audioRecordViewModel: AudioRecordViewModel by viewModels()
    // 管理列表数据，支持添加、重置、同步
    private val audioListManager = AudioListManager()
    // 处理中录音的轮询，同一时间只保留一个
    private var pollJob: Job? = null

    /**
     * With Empty, the viewModels() factories get no default extras such as fragment arguments or
     * saved state.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    /**
     * ---------------- 初始化 ----------------
     */

    override fun init() {
        // 注册 EventBus 事件监听
        EventBus.getDefault().register(this)
        // 设置下拉刷新
        bindingOrNull?.swipeRefreshLayout?.setOnRefreshListener { performRefresh() }
        // 初始化适配器
        adapter = AudioHistoryListAdapter(requireActivity(), historyViewModel, audioRecordViewModel).apply {
            // The loading, empty and error layouts are states the adapter switches between through
            // showLoading and showError.
            setLoadingLayout(R.layout.loading_audio_record_list)
            setEmptyLayout(R.layout.layout_empty_audio_record)
            setErrorLayout(R.layout.layout_list_error)
            // After the adapter reports an update, afterUpdate either refreshes or syncs the
            // manager from the adapter's items.
            onUpdateCallback = { afterUpdate() }
            // Sets the spinner first so the user sees progress while the retry request runs.
            errorClick = { bindingOrNull?.swipeRefreshLayout?.isRefreshing = true; performRefresh() }
        }
        // 设置 RecyclerView
        bindingOrNull?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@AudioHistoryFragment.context)
            adapter = this@AudioHistoryFragment.adapter
            // 监听加载更多
            setOnLoadMoreListener { performLoadMore() }
        }
        //监听文件上传事件
        fileUploadListen()
    }

    /**
     * Shows the loading layout until the first refresh callback replaces it with items or an
     * error.
     */
    override fun loadData() {
        // 显示加载中
        adapter.showLoading()
        // 第一次加载，刷新列表
        performRefresh()
    }

    /**
     * -------------EventBus 生命周期------------------------
     */

    override fun onDestroy() {
        // Unregistering happens in onDestroy, so events can still arrive without a view, and the
        // isViewCreated checks below cover that case.
        super.onDestroy()
        // 取消注册 EventBus
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode lets the handler change the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when {
            // 各类型列表只响应属于自己的刷新事件
            event.event == EVENT_HOME_REFRESH || event.event == EVENT_LOGIN_SUCCESS
                    || (event.event == EVENT_RECORD_ALL_REFRESH && hjType == HJTypeEnum.ALL)
                    || (event.event == EVENT_RECORD_REALTIME_REFRESH && hjType == HJTypeEnum.REALTIME)
                    || (event.event == EVENT_RECORD_IMPORT_REFRESH && hjType == HJTypeEnum.IMPORT) -> {
                // Before the first load nothing is reset, because loadData will fetch anyway.
                if (isViewCreated && isDataLoaded) {
                    adapter.setItems(ArrayList())
                    adapter.showLoading()
                    performRefresh()
                }
            }

            // Session-ending events only clear the list and do not fetch again.
            event.event == EVENT_LOGOUT_SUCCESS || event.event == EVENT_DELETE_ACCOUNT_SUCCESS
                    || event.event == EVENT_TOKEN_INVALID -> {
                if (isViewCreated && isDataLoaded) adapter.setItems(ArrayList())
            }

            event.event == EVENT_AUDIO_ADD_LOCAL_RECORD -> {
                    // 仅在实时录音或全部列表中处理
                if (hjType == HJTypeEnum.ALL||hjType== HJTypeEnum.REALTIME) {
                    // A non-Int payload becomes -1, and if the cache has no entry for the id the
                    // event does nothing.
                    val id = event.data as? Int ?: -1
                    AudioRecordCacheManager.get(id)?.convertToDetailEntity()
                        ?.let { list ->
                            // 插入本地录音记录并更新缓存列表
                            audioListManager.add(arrayListOf(list))
                            // This runs for the REALTIME list too, so either list can overwrite
                            // the shared list.
                            CURRENT_AUDIO_RECORD_LIST = audioListManager.list
                            adapter.setItems(buildAdapterItems())
                        }

                }
            }
        }
    }


    /**
     * ------------------  刷新/加载  --------------------------
     */

    /**
     * 执行刷新操作
     * 刷新操作是Adapter更新的核心
     * 包括三个部分：1.主列表 2.本地缓存 3.自动更新状态
     */
    fun performRefresh() {
        // The view model owns paging, and this call restarts it from the first page for the
        // current type's value.
        historyViewModel.refreshAudioList(hjType.value) { success, list ->
            if (success && list != null) {
                // 重置列表，替换旧数据
                audioListManager.reset(list)
                // 加载本地录音缓存
                audioListManager.add(checkRealTimeCacheRecord())
                adapter.setItems(buildAdapterItems())
                // 如果有处理中的录音，延迟刷新
                pollJob?.cancel()
                if (audioListManager.list.any { it.state == "process" })
                    // While any item is still "process", the list reloads every 3 seconds. Each
                    // reload checks again, so polling stops once no item is processing. A newer
                    // refresh replaces the pending reload, so only one chain runs. It is tied to
                    // lifecycleScope, so it ends with the fragment.
                    pollJob = lifecycleScope.launch { delay(3000L);performRefresh() }
                // 如果是全部列表，更新缓存列表
                if(hjType== HJTypeEnum.ALL)
                    // Only the ALL list publishes here, because the typed lists hold a subset.
                    CURRENT_AUDIO_RECORD_LIST = audioListManager.list
            } else {
                // 请求失败且列表为空，显示错误页面
                if (adapter.isEmpty()) adapter.showError()
            }
            // 停止刷新动画
            bindingOrNull?.swipeRefreshLayout?.isRefreshing = false
        }
    }

    // 适配器更新后的回调
    @SuppressLint("NotifyDataSetChanged")
    private fun afterUpdate() {
        // An adapter emptied by an update is refilled from the server instead of being synced.
        if (adapter.isEmpty()) return performRefresh()
        // 同步 UI 列表
        audioListManager.syncFromUi(adapter.listData.filterIsInstance<AudioDetailEntity>())
        // 更新缓存列表
        CURRENT_AUDIO_RECORD_LIST = audioListManager.list
        adapter.notifyDataSetChanged()
        // Changes in one list make the other lists reload, because each list reacts only to the
        // refresh event for its own type.
        when(hjType){
            HJTypeEnum.ALL->{
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_REALTIME_REFRESH))
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_IMPORT_REFRESH))
            }
            HJTypeEnum.REALTIME,HJTypeEnum.IMPORT->{
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_ALL_REFRESH))
            }
        }
    }

    //监听文件上传事件
    private fun fileUploadListen(){
        // The collector lives in lifecycleScope, so it runs until the fragment is destroyed, not
        // just while the view exists.
        lifecycleScope.launch {
            UploadManager.globalStatusFlow.collect { globalStatus ->
                //上传进行中 不进行UI操作
                if(globalStatus.isUploading)return@collect
                if (globalStatus.isSuccess) {
                    // 上传成功 刷新后台数据
                    LogUtils.d(TAG,"上传成功: 文件=${globalStatus.file.name}")
                   performRefresh()
                } else if (globalStatus.error!=null) {
                   LogUtils.d(TAG,"上传失败: ${globalStatus.error?.message}")
                }else{
                    // 未知状态
                    LogUtils.d(TAG,"未知状态")
                }

            }
        }
    }

    // 加载更多
    private fun performLoadMore() {
        // New records are appended to the manager, and the whole item list is rebuilt so the login
        // header stays first.
        historyViewModel.loadMore(hjType.value) { success, list ->
            if (success && list != null) {
                audioListManager.add(list)
                adapter.setItems(buildAdapterItems())
            }
            // The spinner is cleared whether or not the page loaded.
            bindingOrNull?.swipeRefreshLayout?.isRefreshing = false
        }
    }


    // 构建适配器 items 列表
    private fun buildAdapterItems(): List<Any> = buildList {
        // For example, a logged-out ALL list with two records gives three items, with LoginData
        // first.
        if (!UserPrefs.hasLogin() && hjType==HJTypeEnum.ALL) add(AudioHistoryListAdapter.LoginData())
        addAll(audioListManager.list)
    }

    // 从缓存中检查实时录音记录
    private fun checkRealTimeCacheRecord(): List<AudioDetailEntity> {
        // Logged-out users and the import list never show cached recordings, and a missing user id
        // falls back to -1.
        if (!UserPrefs.hasLogin()||hjType== HJTypeEnum.IMPORT) return emptyList()
        val list = AudioRecordCacheManager.getAllByUserId(UserPrefs.getUser()?.userId?:-1).map { it.convertToDetailEntity() }
        LogUtils.i(TAG,"检查有${list.size}个缓存的录音文件")
        return list
    }


    /**
     * Inflates without a parent container, so the layout's root layout params come from the parent
     * when the view is attached.
     */
    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAudioRecordBinding =
        FragmentAudioRecordBinding.inflate(inflater)

}
