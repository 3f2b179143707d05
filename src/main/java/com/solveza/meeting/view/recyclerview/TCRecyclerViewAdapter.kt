/*
 * A RecyclerView adapter that shows either the rows in listData or one placeholder row (empty,
 * error or loading), chosen by the private state. Each viewType maps to a layout id and a holder
 * class. onCreateViewHolder inflates the layout and builds the holder by reflection. The add and
 * set methods first change listData and then call setState, which switches the state and refreshes
 * the whole list. Subclasses bind normal rows in onBindNormalViewHolder and may return other
 * viewTypes from getNormalItemViewType, as long as those types were registered.
 */
package com.solveza.meeting.view.recyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.solveza.meeting.ext.setOnSingleClickListener

abstract class TCRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //错误监听，一般为 重新请求数据
    var errorClick: (() -> Unit)? = null
    /**
     * While this is empty, error or loading, getItemCount reports one row whatever listData holds.
     * Any other value behaves like STATE_NONE.
     */
    private var state: Int = STATE_NONE//界面状态，默认为无显示自己的界面
    /**
     * 存储数据
     */
    var listData = arrayListOf<Any>()

    companion object {
        //无特别显示的界面
        private const val STATE_NONE = 1

        //空界面
        private const val STATE_EMPTY = 2

        //网络错误界面
        private const val STATE_ERROR = 3

        //加载中界面
        private const val STATE_LOADING = 4


        // The three-argument register throws for all four of these keys, so custom row types must
        // use other values.
        private const val TYPE_DEFAULT = 9486
        const val TYPE_EMPTY = 9487
        const val TYPE_ERROR = 9488
        const val TYPE_LOADING = 9489
    }

    /**
     * 注册的viewType 为 key，value 是对应的 layoutId，以及 自定义的 ViewHolder 反射类
     */
    private val viewTypeMap = mutableMapOf<Int, Pair<Int, Class<out RecyclerView.ViewHolder>>>()

    /**
     * This runs before any subclass init, so these entries already exist when a subclass registers
     * its own layouts.
     */
    init {
        // 默认的普通、空、错误、加载中布局
        register(TYPE_DEFAULT, R.layout.layout_list_default, RecyclerView.ViewHolder::class.java)
        register(TYPE_EMPTY, R.layout.layout_empty_default, EmptyViewHolder::class.java)
        register(TYPE_ERROR, R.layout.layout_list_error, ErrorViewHolder::class.java)
        register(TYPE_LOADING, R.layout.layout_list_loading, LoadingViewHolder::class.java)
    }


    /**
     * 注册对应的 viewType、layoutId、ViewHolder 反射类
     */
    fun register(
        viewType: Int,
        layoutId: Int,
        vhClass: Class<out RecyclerView.ViewHolder>
    ) {
        // Registering a key twice throws, and that includes the four built-in keys. Those are
        // replaced through the set*Layout methods or the two-argument register, which overwrite
        // without checking.
        if (viewTypeMap.containsKey(viewType)) {
            throw RuntimeException("viewType=$viewType 已被注册，请使用其他 viewType")
        }
        viewTypeMap[viewType] = Pair(layoutId, vhClass)
    }

    fun register(layoutId: Int, vhClass: Class<out RecyclerView.ViewHolder>) {
        // 单一布局，将它定为默认布局，直接覆盖之前设置
        viewTypeMap[TYPE_DEFAULT] = Pair(layoutId, vhClass)
    }


    fun setErrorLayout(
        layoutId: Int,
        vhClass: Class<out RecyclerView.ViewHolder> = ErrorViewHolder::class.java
    ) {
        viewTypeMap[TYPE_ERROR] = Pair(layoutId, vhClass)
    }

    fun setEmptyLayout(layoutId: Int) {
        // Only the layout can be changed here. The holder class stays EmptyViewHolder, and
        // setLoadingLayout below keeps LoadingViewHolder in the same way.
        viewTypeMap[TYPE_EMPTY] = Pair(layoutId, EmptyViewHolder::class.java)
    }

    fun setLoadingLayout(layoutId: Int) {
        viewTypeMap[TYPE_LOADING] = Pair(layoutId, LoadingViewHolder::class.java)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // This throws when getNormalItemViewType returns a type that was never registered.
        val target = viewTypeMap[viewType]
            ?: throw RuntimeException("没有注册对应 viewType=$viewType，请 review 代码")
        val vhClassName = target.second
        val rootView =
            LayoutInflater.from(parent.context).inflate(target.first, parent, false)
        try {
            // The holder class must have a public constructor that takes a single View. Any
            // reflection failure is rethrown along with the viewType and the class name.
            return vhClassName.getConstructor(View::class.java).newInstance(rootView)

        } catch (e: Exception) {
            e.printStackTrace()
            throw RuntimeException(
                "创建 ViewHolder 失败，viewType=$viewType, class=${vhClassName.simpleName}",
                e
            )
        }
    }


    /**
     * 可以新增数据，默认为 集合尾部，新增一条数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addItem(item: Any) {
        listData.add(item)
        // If a placeholder was showing, it held the only slot, so a ranged insert would not match
        // the old count. For example, with 3 rows in STATE_NONE, position 3 is inserted. The
        // setState call below then refreshes everything anyway.
        if (state == STATE_NONE) {
            notifyItemInserted(listData.size - 1)
        } else {
            notifyDataSetChanged()
        }
        setState(STATE_NONE)
    }

    /**
     * 可以新增数据集合
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addItems(items: List<Any>) {
        // An empty batch returns before setState, so a loading or error placeholder stays on
        // screen.
        if (items.isEmpty()) {
            return
        }
        // The start index is taken before addAll. With 5 rows and 2 new ones, positions 5 and 6
        // are reported.
        val start = listData.size
        listData.addAll(items)
        if (state == STATE_NONE) {
            notifyItemRangeInserted(start, items.size)
        } else {
            notifyDataSetChanged()
        }
        setState(STATE_NONE)
    }

    /**
     * 新增或者替换数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data: List<Any>) {
        listData.clear()
        listData.addAll(data)
        // Replacing the data with an empty list switches to the empty placeholder instead of
        // showing zero rows.
        setState(if (listData.isEmpty()) STATE_EMPTY else STATE_NONE)
        notifyDataSetChanged()
    }

    /**
     * 某一个自条目的 viewType，默认为 TYPE_DEFAULT
     */
    open fun getNormalItemViewType(position: Int) = TYPE_DEFAULT

    open fun getItem(position: Int): Any {
        return listData[position]
    }

    final override fun getItemCount(): Int {
        if (state == STATE_EMPTY || state == STATE_ERROR || state == STATE_LOADING) {
            return 1
        }
        return listData.size
    }

    final override fun getItemViewType(position: Int): Int {
        return when (state) {
            STATE_EMPTY -> {
                TYPE_EMPTY
            }
            STATE_ERROR -> {
                TYPE_ERROR
            }
            STATE_LOADING -> {
                TYPE_LOADING
            }
            else -> {
                // The real position is passed on only when no placeholder is showing.
                getNormalItemViewType(position)
            }
        }
    }

    /**
     * 绑定普通元素的 ViewHolder
     */
    abstract fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder, position: Int)


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders get no binding apart from the error row, whose whole item view
        // triggers errorClick, typically to retry.
        if (state == STATE_EMPTY || state == STATE_ERROR || state == STATE_LOADING) {
            if (state == STATE_ERROR) {
                holder.itemView.setOnSingleClickListener { errorClick?.invoke() }
            }
        } else {
            onBindNormalViewHolder(holder, position)
        }
    }


    /**
     * 设置界面状态
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setState(state: Int) {
        // The value is stored without any check. Values other than 2, 3 and 4 take the normal-list
        // branches in getItemCount, getItemViewType and onBindViewHolder.
        this.state = state
        notifyDataSetChanged()
    }

    /**
     * 返回当前状态
     */
    fun getState() = state

    /**
     * 普通列表空界面
     */
    fun showEmpty() {
        setState(STATE_EMPTY)
    }

    /**
     * 网络错误之类的界面
     */
    fun showError() {
        setState(STATE_ERROR)
    }

    /**
     * 网络加载中界面
     */
    fun showLoading() {
        setState(STATE_LOADING)
    }

    /**
     * 数据集是否为空
     */
    fun isEmpty() = listData.isEmpty()


}
