/*
 * Supplies one HomeListFragment page per store, passing the store's id in an arguments bundle
 * under the key "args". The page count is the size of the store list given to the constructor,
 * which the adapter keeps by reference.
 */
package com.xiao.shangpu.Home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xiao.shangpu.Base.BaseFragment;
import com.xiao.shangpu.JavaBean.Store;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Store> storeList = new ArrayList<>();

    public TabFragmentPagerAdapter(FragmentManager fm, List<Store> storeList) {
        super(fm);
        this.storeList = storeList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet,
        // so each call builds a new one.
        BaseFragment ft = new HomeListFragment();
        Bundle args = new Bundle();
        args.putInt("args", storeList.get(position).getId());
        ft.setArguments(args);
        return ft;
    }

    @Override
    public int getCount() {
        return storeList.size();
    }
}
