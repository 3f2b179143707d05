/*
 * Base RecyclerView adapter that shows either the rows of listData or a single placeholder row for
 * an empty, error or loading state. The state property picks the mode. In the three placeholder
 * states, getItemCount returns 1 and getItemViewType returns the matching TYPE_ constant.
 * Otherwise they return listData.size and getNormalItemViewType. viewTypeMap maps each viewType to
 * a layout and holder class, which onCreateViewHolder inflates and instantiates by reflection.
 * Subclasses bind data rows in onBindNormalViewHolder. setItems, addItem, addItems and removeItem
 * edit listData and send matching notifications, and every state assignment refreshes the whole
 * list.
 */
package com.elreren.app.view.recyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener

abstract class TCRecyclerViewAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Invoked when the error row is clicked; it is read at click time, so it can be set after
     * binding.
     */
    var errorClick: (() -> Unit)?=null
    // Key 为 viewType，Value 为 Pair(当前类型(E.g. TYPE_DEFAULT) Item 布局id，ViewHolder 类型)
    private val viewTypeMap = mutableMapOf<Int, Pair<Int, Class<out RecyclerView.ViewHolder>>>()

    /**
     * Custom viewTypes passed to register must differ from the four TYPE_ values, because the init
     * block registers them and a duplicate throws.
     */
    companion object {
        // 普通默认样式类型 value
        private const val TYPE_DEFAULT = 9486

        // 空布局类型 value
        const val TYPE_EMPTY = 9487

        // 错误布局类型 value
        const val TYPE_ERROR = 9488

        //加载框布局 value
        const val TYPE_LOADING = 9489

        /**
         * 空布局类型
         */
        private const val STATE_EMPTY = 2

        /**
         * 普通状态
         */
        private const val STATE_NONE = 1

        /**
         * 错误布局
         */
        private const val STATE_ERROR = 3

        /**
         * 加载框布局
         */
        private const val STATE_LOADING = 4
    }

    /**
     * 当前状态，设置时刷新列表
     */
    var state = STATE_NONE
        /**
         * Every assignment, even of the same value, triggers a full refresh; any value other than
         * the three placeholder states counts as normal.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Rows for the normal state; they are kept unchanged while a placeholder is shown.
     */
    var listData = ArrayList<Any>()

    init {
        // 注册 默认普通 viewType
        register(TYPE_DEFAULT, R.layout.layout_list_default, RecyclerView.ViewHolder::class.java)
        // 注册 空布局样式 viewType
        register(TYPE_EMPTY, R.layout.layout_empty_default, EmptyViewHolder::class.java)
        // 注册 错误样式 布局
        register(TYPE_ERROR, R.layout.layout_list_error, ErrorViewHolder::class.java)
        //注册加载样式布局
        register(TYPE_LOADING, R.layout.layout_list_loading, LoadingViewHolder::class.java)

    }

    /**
     * 设置完成数据
     * @param data List<Any>
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data: List<Any>) {
        listData.clear()
        listData.addAll(data)
        // An empty list switches to the empty placeholder, so the count becomes 1 instead of 0.
        if (listData.isEmpty()) {
            state = STATE_EMPTY
        } else {
            state = STATE_NONE
        }
        notifyDataSetChanged()
    }

    /**
     * 添加数据
     * @param item Any
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addItem(item: Any) {
        listData.add(item)
        // In the normal state the row is appended at the old size: three rows give an insert at
        // index 3. From a placeholder state the single placeholder row must go, so the whole list
        // is refreshed.
        if (state == STATE_NONE) {
            notifyItemInserted(listData.size - 1)
        } else {
            notifyDataSetChanged()
        }
        // The state setter then refreshes the whole list in either case.
        state = STATE_NONE
    }

    /**
     * 批量添加数据
     * @param items List<Any>
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addItems(items: List<Any>) {
        // Returns before touching state, so an empty batch leaves any placeholder showing.
        if (items.isEmpty()) return
        val pos = listData.size
        listData.addAll(items)
        if (state == STATE_NONE) {
            // Example: five rows plus three gives an inserted range starting at 5 with count 3.
            notifyItemRangeInserted(pos, items.size)
        } else {
            notifyDataSetChanged()
        }
        state = STATE_NONE
    }

    /**
     * 移除某项
     * @param position Int
     */
    @SuppressLint("NotifyDataSetChanged")
    fun removeItem(position: Int) {
        if (position < 0 || position >= listData.size) return
        listData.removeAt(position)
        // Outside the normal state nothing is notified and the placeholder stays. Removing the
        // last row leaves STATE_NONE, so the count drops to 0 rather than showing the empty
        // layout.
        if (state != STATE_NONE) return
        this.notifyItemRemoved(position)
        // Rebinds the rows after the removed one so their positions update. For five rows with
        // index 1 removed, the range starts at 1 with count 3.
        notifyItemRangeChanged(position, listData.size - position)
    }

    /**
     * 自定义错误布局
     * @param layoutId Int
     */
    fun setErrorLayout(@LayoutRes layoutId: Int, vhClass: Class<out RecyclerView.ViewHolder> = ErrorViewHolder::class.java) {
        // Replaces the entry without the duplicate check; only holders created afterwards use it,
        // and pooled holders keep the old layout.
        viewTypeMap[TYPE_ERROR] = Pair(layoutId, vhClass)
    }

    /**
     * 自定义加载框布局
     * @param layoutId Int
     */
    fun setLoadingLayout(@LayoutRes layoutId: Int) {
        viewTypeMap[TYPE_LOADING] = Pair(layoutId, LoadingViewHolder::class.java)
    }

    /**
     * 自定义空布局
     * @param layoutId Int
     */
    fun setEmptyLayout(@LayoutRes layoutId: Int) {
        viewTypeMap[TYPE_EMPTY] = Pair(layoutId, EmptyViewHolder::class.java)
    }

    /**
     * 自定义main布局框
     * @param layoutId Int
     */
    fun register(@LayoutRes layoutId: Int, vhClass: Class<out RecyclerView.ViewHolder>) {
        // Overwrites the TYPE_DEFAULT entry without the duplicate check, which lets
        // SimpleRecyclerViewAdapter replace the default layout.
        viewTypeMap[TYPE_DEFAULT] = Pair(layoutId, vhClass)
    }

    /**
     * 注册其它类型的 Item，如果你的型布局里面就一种类型(TYPE_DEFAULT)，不需要调用这个方法,
     * 如果你有多种类型的 Item，请调用这个方法注册 E.g. register(1, R.layout.item_type_1, Type1ViewHolder::class.java)
     * @param viewType Int 不能与已注册的类型重复
     * @param layoutId Int
     * @param vhClass Class<out RecyclerView.ViewHolder>
     */
    @Suppress("SameParameterValue")
    fun register(viewType: Int, @LayoutRes layoutId: Int, vhClass: Class<out RecyclerView.ViewHolder>) {
        if (viewTypeMap.containsKey(viewType)) {
            throw RuntimeException("viewType=$viewType 已被注册，请使用其他 viewType")
        }
        viewTypeMap[viewType] = Pair(layoutId, vhClass)
    }

    /**
     * 展示错误
     */
    fun showError() {
        // Only state changes and listData is kept; the setter refreshes the list down to one error
        // row.
        state = STATE_ERROR

    }

    /**
     * 展示加载组件(接口请求的时候)
     */
    fun showLoading() {
        state = STATE_LOADING
    }

    /**
     * 展示空布局
     */
    fun showEmpty() {
        state = STATE_EMPTY
    }

    /**
     * 获取listData是否为空
     */
    fun isEmpty(): Boolean {
        // Reports the data, not the state, so it can be false while the error or loading row
        // shows.
        return listData.isEmpty()
    }

    /**
     * 获取指定 position 的 数据
     * @param position Int
     * @return Any
     */
    open fun getItem(position: Int): Any {
        return listData[position]
    }

    /**
     * 绑定普通状态下的 Item
     * @param holder RecyclerView.ViewHolder
     * @param position Int
     */
    abstract fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder, position: Int)


    /**
     * 普通状态下的 Item 类型，多类型时可重写，返回 register() 注册过的 viewType
     */
    open fun getNormalItemViewType(position: Int): Int {
        // Overrides must return a key registered in viewTypeMap, otherwise onCreateViewHolder
        // throws.
        return TYPE_DEFAULT
    }

    /**
     * Item 类型，空、错误、加载状态下返回对应的布局类型，否则由 getNormalItemViewType() 决定
     */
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
            else -> this.getNormalItemViewType(position)
        }
    }

    /**
     * 创建ViewHolder
     * @param parent ViewGroup
     * @param viewType Int
     * @return RecyclerView.ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val (layoutId, viewHolderClass) = viewTypeMap[viewType] ?: throw RuntimeException("没有注册对应 viewType=$viewType，请 review 代码")
        // attachToRoot is false because RecyclerView adds the view itself; parent still supplies
        // the layout params.
        val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // 这里反射创建对应类型 Adapter 对应的 ViewHolder 对象
        try {
            // Needs a public constructor taking exactly one View; an inner class or a constructor
            // with extra parameters fails the lookup.
            val constructor = viewHolderClass.getConstructor(View::class.java)
            return constructor.newInstance(itemView) as RecyclerView.ViewHolder
        } catch (e: Exception) {
            e.printStackTrace()
            // 抛出运行时异常，让开发能够看到异常
            throw RuntimeException("创建 ViewHolder 失败，viewType=$viewType, class=${viewHolderClass.simpleName}", e)
        }
    }

    /**
     * 绑定数据
     * @param holder RecyclerView.ViewHolder
     * @param position Int
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Empty and loading rows bind nothing beyond their inflated layout.
        if (state == STATE_EMPTY || state == STATE_ERROR || state == STATE_LOADING) {
            //网络加载错误
            if (state == STATE_ERROR) {
                holder.itemView.setOnSingleClickListener {
                    errorClick?.invoke()
                }

            }
        } else {
            onBindNormalViewHolder(holder, position)

        }
    }

    final override fun getItemCount(): Int {
        return if (state == STATE_EMPTY || state == STATE_ERROR || state == STATE_LOADING) {
            1
        } else {
            listData.size
        }
    }
}
