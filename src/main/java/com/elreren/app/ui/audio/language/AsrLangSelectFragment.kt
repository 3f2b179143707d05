/*
 * Shows one page of language choices as a three-column grid and passes the picked language on to
 * whoever set onLanguageChanged. The page index given to newInstance decides the list in loadData,
 * and currentLang seeds the adapter's selection.
 */
package com.elreren.app.ui.audio.language

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.elreren.app.base.TCBaseFragment
import com.elreren.app.databinding.FragmentAsrLangSelectBinding
import com.elreren.app.dp2px
import com.elreren.app.view.GridSpacingItemDecoration

/**
 * description: AsrLanguageSelectFragment
 */
class AsrLangSelectFragment : TCBaseFragment<FragmentAsrLangSelectBinding>() {


    companion object {

        fun newInstance(position: Int, currentLang: AsrLangData): AsrLangSelectFragment {
            return AsrLangSelectFragment().apply {
                // These values are set as plain fields, not as fragment arguments.
                this.position = position
                this.currentLang = currentLang
            }
        }
    }

    var onLanguageChanged: ((lang: AsrLangData) -> Unit)? = null
    private var position: Int = 0
    private var currentLang: AsrLangData = COMMON_LANGUAGE_LIST[0]
    
    private val listAdapter = AsrLangSelectListAdapter()

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAsrLangSelectBinding {
        return FragmentAsrLangSelectBinding.inflate(inflater)
    }

    override fun init() {
        bindingOrNull?.recyclerView?.layoutManager = GridLayoutManager(context, 3)
        bindingOrNull?.recyclerView?.addItemDecoration(GridSpacingItemDecoration(3, dp2px(6F), false))
        bindingOrNull?.recyclerView?.adapter = listAdapter
        
        listAdapter.selectLang = currentLang
        // The lambda reads onLanguageChanged at click time, so a callback assigned after init is
        // still used.
        listAdapter.onLanguageChanged = {
            onLanguageChanged?.invoke(it)
        }
    }

    override fun loadData() {
        // Index 0 loads the recent list from AsrLangDataManager, 1 the common list and 2 the
        // dialect list; any other index leaves the grid empty.
        when (position) {
            0 -> listAdapter.setItems(AsrLangDataManager.loadRecentList(context!!))
            1 -> listAdapter.setItems(COMMON_LANGUAGE_LIST)
            2 -> listAdapter.setItems(DIALECT_LANGUAGE_LIST)
        }
    }
}
