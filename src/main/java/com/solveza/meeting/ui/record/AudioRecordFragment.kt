/*
 * A fragment showing one tab of audio records, filtered by the type stored in its arguments, with
 * pull-to-refresh, load-more and an error retry, all of which call the view model. A successful
 * refresh replaces the list and publishes it to CURRENT_AUDIO_RECORD_LIST. It keeps polling while
 * any record is still processing. Tabs stay in sync over EventBus: after an update, each tab posts
 * the refresh events for the other tabs. Logged-out users get a single login entry in the ALL tab
 * and an empty list elsewhere. The fragment registers with EventBus in init and unregisters in
 * onDestroy.
 */
package com.solveza.meeting.ui.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.databinding.FragmentAudioRecordBinding
import com.solveza.meeting.CURRENT_AUDIO_RECORD_LIST
import com.solveza.meeting.EVENT_DELETE_ACCOUNT_SUCCESS
import com.solveza.meeting.EVENT_HOME_REFRESH
import com.solveza.meeting.EVENT_LOGIN_SUCCESS
import com.solveza.meeting.EVENT_LOGOUT_SUCCESS
import com.solveza.meeting.EVENT_RECORD_ALL_REFRESH
import com.solveza.meeting.EVENT_RECORD_IMPORT_REFRESH
import com.solveza.meeting.EVENT_RECORD_REALTIME_REFRESH
import com.solveza.meeting.EVENT_TOKEN_INVALID
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.base.TCBaseFragment
import com.solveza.meeting.ext.setOnLoadMoreListener
import com.solveza.meeting.ui.login.LoginUserViewModel
import com.solveza.meeting.utils.UserPrefs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 语音记录
 */
class AudioRecordFragment : TCBaseFragment<FragmentAudioRecordBinding>() {

    private val viewModel by viewModels<AudioRecordViewModel>()
    private val loginUserViewModel by viewModels<LoginUserViewModel>()
    private lateinit var adapter: AudioRecordListAdapter

    // Kept in the arguments, so a fragment the system recreates keeps its tab's type
    private val hjType get() = arguments?.getSerializable("hjType") as? HJTypeEnum ?: HJTypeEnum.ALL
    /**
     * Holds the pending delayed refresh, so that a new refresh can cancel it.
     */
    private var pollJob: Job? = null

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAudioRecordBinding {
        return FragmentAudioRecordBinding.inflate(inflater)
    }

    override fun init() {
        EventBus.getDefault().register(this)

        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            performRefresh()
        }

        // The adapter gets both view models.
        adapter = AudioRecordListAdapter(requireActivity(), viewModel, loginUserViewModel)
        adapter.setLoadingLayout(R.layout.loading_audio_record_list)
        adapter.setEmptyLayout(R.layout.layout_empty_audio_record)
        adapter.setErrorLayout(R.layout.layout_list_error)
        adapter.setOnUpdateCallback {
            afterUpdate()
        }
        adapter.setErrorClick {
            viewBinding.swipeRefreshLayout.isRefreshing = true
            performRefresh()
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = adapter

        viewBinding.recyclerView.setOnLoadMoreListener {
            performLoadMore()
        }
    }

    /**
     * 当列表更新后执行
     */
    private fun afterUpdate() {
        // If an update left no rows, the list is fetched again rather than left empty.
        if (adapter.isEmpty()) {
            performRefresh()
        }

        // Each tab reacts only to the refresh event for its own type, so ALL notifies REALTIME and
        // IMPORT, and either of those notifies ALL.
        when (hjType) {
            HJTypeEnum.ALL -> {
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_REALTIME_REFRESH))
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_IMPORT_REFRESH))
            }
            HJTypeEnum.REALTIME, HJTypeEnum.IMPORT -> {
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_ALL_REFRESH))
            }
        }
    }

    /**
     * 加载更多
     */
    private fun performLoadMore() {
        // On failure or a null page nothing is appended; the refresh spinner is cleared either
        // way.
        viewModel.loadMore(hjType.value) { success, list ->
            if (success && list != null) {
                adapter.addItems(list)
            }
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    fun performRefresh() {
        if (UserPrefs.hasLogin()) {
            // The view model is handed the type's value as the filter for this tab.
            viewModel.refreshAudioList(hjType.value) { success, list ->
                if (success) {
                    if (list != null) {
                        adapter.setItems(list)

                        // The shared global always holds the latest refreshed list from whichever
                        // tab refreshed last.
                        CURRENT_AUDIO_RECORD_LIST = list
                        // 刷新后判断有没有正在处理的，如果有，则轮询刷新
                        val processList = list.filter {
                            it.state == "process"
                        }
                        // Poll every 3000 ms while any item is still "process". Each refresh
                        // replaces the pending follow-up, so only one runs, and the coroutine is
                        // cancelled with the fragment's lifecycle.
                        pollJob?.cancel()
                        if (processList.isNotEmpty()) {
                            pollJob = lifecycleScope.launch {
                                delay(3000)
                                performRefresh()
                            }
                        }
                    }
                } else if (adapter.isEmpty()) {
                    // On failure, existing rows stay on screen; the error layout appears only when
                    // there is nothing to show.
                    adapter.showError()
                }
                viewBinding.swipeRefreshLayout.isRefreshing = false
            }
        } else {
            // The logged-out path never calls the view model.
            val list = ArrayList<AudioRecordListAdapter.LoginData>()
            if (!UserPrefs.hasLogin() && hjType == HJTypeEnum.ALL) list.add(
                AudioRecordListAdapter.LoginData()
            )
            adapter.setItems(list)
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Both viewModels delegates get empty CreationExtras, so the fragment's arguments are not
     * passed to the view model factory.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun loadData() {
        // The loading layout is shown before the first fetch; later updates come from
        // performRefresh callbacks.
        adapter.showLoading()

        performRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 处理订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Account and home events refresh every tab, while each per-type refresh event reaches
        // only the tab of that type.
        val refresh =
            event.event == EVENT_HOME_REFRESH || event.event == EVENT_LOGIN_SUCCESS || event.event == EVENT_LOGOUT_SUCCESS || event.event == EVENT_DELETE_ACCOUNT_SUCCESS || event.event == EVENT_TOKEN_INVALID ||
                    (event.event == EVENT_RECORD_ALL_REFRESH && hjType == HJTypeEnum.ALL) ||
                    (event.event == EVENT_RECORD_REALTIME_REFRESH && hjType == HJTypeEnum.REALTIME) ||
                    (event.event == EVENT_RECORD_IMPORT_REFRESH && hjType == HJTypeEnum.IMPORT)
        if (!refresh) return
        // Before the view exists or the first load has run, the event is dropped, since loadData
        // will do the first fetch.
        if (!isViewCreated() || !isDataLoaded()) return

        // 清空已缓存的列表，然后刷新
        adapter.setItems(ArrayList())
        adapter.showLoading()
        performRefresh()
    }

    /**
     * The view model receives value as its type filter; desc is the tab's label.
     */
    enum class HJTypeEnum(val value: String, val desc: String) {
        ALL("", "全部"),         // 全部语音记录
        REALTIME("realTime", "实时录音"), // 实时语音记录
        IMPORT("import", "导入音频")      // 导入音频记录
    }

    companion object {
        /**
         * Storing the type in arguments lets the hjType getter read it back; with no argument the
         * getter falls back to ALL.
         */
        fun newInstance(hjType: HJTypeEnum): AudioRecordFragment {
            val f = AudioRecordFragment()
            f.arguments = Bundle().apply { putSerializable("hjType", hjType) }
            return f
        }
    }
}
