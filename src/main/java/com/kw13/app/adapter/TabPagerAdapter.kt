/*
 * Pages through a fixed list of fragments, with each page's fragment and title taken from the same
 * TabPagerItem. Only the current fragment is brought to the resumed state.
 */
package com.kw13.app.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(fragmentManager: FragmentManager, val list: List<TabPagerItem>) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    class TabPagerItem(val fragment: Fragment, val name: String, val bundle: Bundle? = null) {
        /**
         * Creating an item replaces the fragment's arguments with the bundle, even when the bundle
         * is null.
         */
        init {
            fragment.arguments = bundle
        }
    }

    override fun getItem(position: Int): Fragment {
        return list[position].fragment
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): String {
        return list[position].name
    }
}
