/*
 * Shows one tab of the audio record list, filtered by record type, with pull-to-refresh, paged
 * loading and retry on error. init wires the adapter and its listeners, then loadData shows the
 * loading layout and calls performRefresh, which fetches through the view model and rebuilds the
 * adapter items. While any record is still processing, performRefresh repeats every 3 s. Event bus
 * messages tie the tabs together: an update in one tab posts refresh events that only the matching
 * tab acts on, and login or logout events reload or clear the list.
 */
package com.elreren.app.ui.record

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.CURRENT_AUDIO_RECORD_LIST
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
import com.elreren.app.utils.UserPrefs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioRecordFragment : TCBaseFragment<FragmentAudioRecordBinding>() {

    /**
     * value is the type filter passed to the view model (empty for ALL); desc is a display label.
     */
    enum class HJTypeEnum(val value: String, val desc: String) {
        ALL("", "全部"),
        REALTIME("realTime", "实时录音"),
        IMPORT("import", "导入音频"),
    }

    companion object {
        fun newInstance(hjType: HJTypeEnum) = AudioRecordFragment().apply {
            this.hjType = hjType
        }
    }

    private var hjType: HJTypeEnum = HJTypeEnum.ALL
    private lateinit var adapter: AudioRecordListAdapter
    private val viewModel by viewModels<AudioRecordViewModel>()
    /**
     * Mirrors the loaded records: reset on each successful refresh, extended on each successful
     * load-more.
     */
    private val audioListManager = AudioListManager()
    // 处理中录音的轮询，同一时间只保留一个
    private var pollJob: Job? = null


    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAudioRecordBinding {
        return FragmentAudioRecordBinding.inflate(inflater)
    }

    override fun init() {
        EventBus.getDefault().register(this)

        bindingOrNull?.swipeRefreshLayout?.setOnRefreshListener {
            performRefresh()
        }
        adapter = AudioRecordListAdapter(requireActivity(), viewModel)
        adapter.setLoadingLayout(R.layout.loading_audio_record_list)
        adapter.setEmptyLayout(R.layout.layout_empty_audio_record)
        adapter.setErrorLayout(R.layout.layout_list_error)

        // An update on an emptied list triggers a reload, and the sibling tabs are told to refresh
        // so their lists stay consistent.
        adapter.onUpdateCallback = {
            afterUpdate()
        }

        adapter.errorClick = {
            bindingOrNull?.swipeRefreshLayout?.isRefreshing = true
            performRefresh()
        }

        bindingOrNull?.recyclerView?.layoutManager = LinearLayoutManager(context)
        bindingOrNull?.recyclerView?.adapter = adapter
        bindingOrNull?.recyclerView?.setOnLoadMoreListener {
            performLoadMore()
        }
    }

    private fun afterUpdate() {
        if (adapter.isEmpty()) {
            performRefresh()
        }
        // REALTIME and IMPORT notify only ALL, and ALL notifies only the other two, because each
        // tab reacts only to the event matching its own type.
        when (hjType) {
            HJTypeEnum.REALTIME -> {
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_ALL_REFRESH))
            }
            HJTypeEnum.IMPORT -> {
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_ALL_REFRESH))
            }
            HJTypeEnum.ALL -> {
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_REALTIME_REFRESH))
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_IMPORT_REFRESH))
            }
            else -> {}
        }
    }

    /**
     * viewModels() creates the view model with these empty extras, so its factory gets no default
     * arguments or saved-state owner from the fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun loadData() {
        adapter.showLoading()
        performRefresh()
    }

    /**
     * On failure or a null page the items stay as they are and only the refresh spinner stops.
     */
    private fun performLoadMore() {
        viewModel.loadMore(hjType.value) { success, list ->
            if (success && list != null) {
                audioListManager.add(list)
                adapter.addItems(list)
            }
            bindingOrNull?.swipeRefreshLayout?.isRefreshing = false
        }
    }

    fun performRefresh() {
        viewModel.refreshAudioList(hjType.value) { success, list ->
            if (success) {
                if (list != null) {
                    audioListManager.reset(list)
                    val dataList = ArrayList<Any>()
                    // Logged-out users on the ALL tab get a LoginData header ahead of the records,
                    // which is why the list holds Any.
                    if (!UserPrefs.hasLogin() && hjType == HJTypeEnum.ALL) {
                        dataList.add(AudioRecordListAdapter.LoginData())
                    }
                    dataList.addAll(list)
                    adapter.setItems(dataList)
                    // Shared across tabs and set to the raw records without the header, so it
                    // reflects whichever tab refreshed last.
                    CURRENT_AUDIO_RECORD_LIST = list

                    // 如果列表中有处于处理状态的项，3秒后再次刷新
                    pollJob?.cancel()
                    // The cancel before this check also ends polling once a refresh finds no
                    // processing records, e.g. a list that had one "process" item and now has
                    // none.
                    if (list.any { it.state == "process" }) {
                        // Polling repeats every 3 s while any record is still "process". A newer
                        // refresh replaces the pending one, so only one chain runs. It runs in the
                        // fragment's lifecycleScope, so it stops when the fragment is destroyed.
                        pollJob = lifecycleScope.launch {
                            delay(3000) // 延迟3秒
                            performRefresh()
                        }
                    }
                }
            } else {
                // The error layout replaces the list only when nothing is shown, so a failed
                // refresh keeps existing items visible.
                if (adapter.isEmpty()) {
                    adapter.showError()
                }
            }

            bindingOrNull?.swipeRefreshLayout?.isRefreshing = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.event == EVENT_HOME_REFRESH
            || event.event == EVENT_LOGIN_SUCCESS
            || (event.event == EVENT_RECORD_ALL_REFRESH && hjType == HJTypeEnum.ALL)
            || (event.event == EVENT_RECORD_REALTIME_REFRESH && hjType == HJTypeEnum.REALTIME)
            || (event.event == EVENT_RECORD_IMPORT_REFRESH && hjType == HJTypeEnum.IMPORT)
        ) {
            // The event is ignored unless the base class reports the view created and data loaded;
            // otherwise the list is cleared and reloaded with the loading layout shown.
            if (isViewCreated && isDataLoaded) {
                adapter.setItems(ArrayList())
                adapter.showLoading()
                performRefresh()
            }
        } else if (event.event == EVENT_LOGOUT_SUCCESS
            || event.event == EVENT_DELETE_ACCOUNT_SUCCESS
            || event.event == EVENT_TOKEN_INVALID
        ) {
            // Logout, account deletion or an invalid token clear the list without fetching again.
            if (isViewCreated && isDataLoaded) {
                adapter.setItems(ArrayList())
            }
        }
    }
}
