/*
 * Shows the price entries of one TimeSpaceType in a three-column grid, selects the first one, and
 * hands the selected entry to the host when submit is tapped. newInstance stores the type and the
 * full price list on fields. init then chooses the placeholder image and tip text for that type,
 * filters the list and fills TimeSpaceBuyAdapter. onAttach supplies the listener that the submit
 * click calls.
 */
package com.elreren.app.ui.timespace

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.elreren.app.base.TCBaseFragment
import com.elreren.app.databinding.FragmentTimespaceBuyBinding
import com.elreren.app.ext.dp
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.TimeSpacePriceEntity
import com.elreren.app.view.GridSpacingItemDecoration

class TimeSpaceBuyFragment : TCBaseFragment<FragmentTimespaceBuyBinding>() {

    companion object {
        fun newInstance(type: TimeSpaceType, list: List<TimeSpacePriceEntity>) = TimeSpaceBuyFragment().apply {
            this.type = type
            this.list = list
        }
    }

    private var list: List<TimeSpacePriceEntity>? = null
    private var type: TimeSpaceType = TimeSpaceType.TIME
    private lateinit var onTimeSpaceBuyClickListener: OnTimeSpaceBuyClickListener
    private val adapter = TimeSpaceBuyAdapter()

    override fun loadData() {
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        if (this.type == TimeSpaceType.TIME) {
            bindingOrNull?.ivPlaceholder?.image("https://cdn.example/app/timespace_buy_time_holder.png")
            bindingOrNull?.tvTip?.text = "温馨提示：时长包购买即生效，自购买之日起\n一年内有效，逾期未使用的自动作废"

        } else {
            bindingOrNull?.ivPlaceholder?.image("https://cdn.example/app/timespace_buy_space_holder.png")
            bindingOrNull?.tvTip?.text = "温馨提示：空间包购买即生效，自购买之日起\n一年内有效，逾期未使用的自动作废"
        }


        // Three columns with 12dp gaps, which matches the span count of the GridLayoutManager set
        // just below.
        bindingOrNull?.recyclerView?.addItemDecoration(GridSpacingItemDecoration(3, 12.dp, false))

        val layoutManager = GridLayoutManager(requireActivity(), 3)
        bindingOrNull?.recyclerView?.layoutManager = layoutManager
        bindingOrNull?.recyclerView?.adapter = this.adapter

        // An entry is kept when its type string equals the enum name in lowercase; for example,
        // TimeSpaceType.TIME keeps entries of type "time". A null list leaves the adapter empty.
        this.list?.let {
            val list = arrayListOf<TimeSpacePriceEntity>()
            for (item in it) {
                if (item.type == type.name.lowercase()) {
                    list.add(item)
                }
            }
            this.adapter.setItems(list)
            // When no entries match, nothing is selected, so the submit click below does nothing.
            if (list.isNotEmpty()) {
                this.adapter.selectItem = list.first()
            }
        }

        bindingOrNull?.buttonSubmit?.setOnSingleClickListener {
            this.adapter.selectItem?.let {
                onTimeSpaceBuyClickListener.onTimeSpaceBuyClick(it)
            }
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTimespaceBuyBinding {
       return FragmentTimespaceBuyBinding.inflate(inflater)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement the listener; attaching to any other context throws a
        // RuntimeException, and the lateinit field is filled here before the submit click reads
        // it.
        onTimeSpaceBuyClickListener = context as? OnTimeSpaceBuyClickListener ?: throw RuntimeException("Activity必须实现OnTimeSpaceBuyClickListener")
    }
}
