/*
 * Shows one tab per store, with a sliding indicator line over a ViewPager of pages. initView asks
 * the server for the store list. On success, initUI sizes the indicator from the screen width,
 * builds the tab buttons through initNavigation and sets the pager adapter over tabTitle. Tabs and
 * pages are matched by index. A checked button moves the indicator, the pager and the scrolling
 * strip, and a page swipe clicks the button at the same position. The search and call icons open
 * the search screen and the dialer.
 */
package com.xiao.shangpu.Home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseFragment;
import com.xiao.shangpu.JavaBean.Store;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.StoreServer;
import com.xiao.shangpu.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment2 extends BaseFragment {



    @Bind(R.id.scrollView)
    HorizontalScrollView scrollView;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.line)
    ImageView line;
    @Bind(R.id.viewGroup)
    RadioGroup viewGroup;

    private LayoutInflater mInflater;

    /**
     * Viewpager适配器
     */
    private TabFragmentPagerAdapter mAdapter;

    private int indicatorWidth;// 指示器（指引线）宽度
    private int currentIndicatorLeft = 0;// 指示器（指引线）起始位置
    /**
     * Tab list shared by the buttons and the pager adapter; entry i here is button id i and pager
     * page i.
     */
    List<Store> tabTitle = new ArrayList<>();


    public HomeFragment2() {
        super();
    }

    @Override
    public void initView() {

        getListStore();


    }

    @Override
    public int getLayoutId() {
        return R.layout.homefragment2;
    }

    /**
     * 动态向框架中添加Radio
     */
    private void initNavigation(List<Store> result) {
        // The tab list gets "全部" first and, when stores came back, the stores followed by "其他",
        // both added with id 0. For example, 3 stores give 5 tabs.
        viewGroup.removeAllViews();

        Store store = new Store();
        store.setId(0);
        store.setName("全部");
        tabTitle.add(store);
        if(result!=null&&result.size()>0){
            tabTitle.addAll(result);
            Store storeqt = new Store();
            storeqt.setId(0);
            storeqt.setName("其他");
            tabTitle.add(storeqt);
            for (int i = 0; i < tabTitle.size(); i++) {
                RadioButton radiobutton = (RadioButton) mInflater.inflate(R.layout.home_radiobutton, null);
                // The id is set to the index so that onCheckedChanged can use checkedId directly
                // as both a child index and a pager position.
                radiobutton.setId(i);
                radiobutton.setText(tabTitle.get(i).getName());// 设置按钮文本
                radiobutton.setLayoutParams(new ViewGroup.LayoutParams(
                        indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));// 设置按钮宽度为指示器宽度
                viewGroup.addView(radiobutton);// 添加到RadioGroup
            }
        }



        // 默认设置为第一项选中
        viewGroup.check(0);

        // The listeners are attached after check(0), so that first check neither animates nor
        // moves the pager, and currentIndicatorLeft already starts at 0.
        setLinster();
    }

    /**
     * 设置监听
     */
    private void setLinster() {

        // 设置viewpager页面切换监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Clicking the button at the swiped-to position turns a swipe into a check change.
                // When the change came from a tab click, that button is already checked, so the
                // click changes nothing and the two listeners don't loop.
                if (viewGroup != null && viewGroup.getChildCount() > position) {
                    ((RadioButton) viewGroup.getChildAt(position))
                            .performClick();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });

        // 设置RadioGroup的点击事件
        viewGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        if (viewGroup.getChildAt(checkedId) != null) {
                            // Animates from where the last animation left the line to the checked
                            // button's left edge. setFillAfter keeps the line there, which is why
                            // currentIndicatorLeft is updated below to serve as the next start.
                            TranslateAnimation animation = new TranslateAnimation(
                                    currentIndicatorLeft,
                                    ((RadioButton) viewGroup
                                            .getChildAt(checkedId)).getLeft(),
                                    0f, 0f);// 移动动画
                            animation.setInterpolator(new LinearInterpolator());
                            animation.setDuration(100);
                            animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
                            line.startAnimation(animation);// 滚动指示器（指引线）
                            viewPager.setCurrentItem(checkedId);
                            currentIndicatorLeft = ((RadioButton) viewGroup
                                    .getChildAt(checkedId)).getLeft();
                            int scroll=0;
                            // Scrolls the strip so the checked tab lands where the third tab
                            // starts. With tab width w, tab 4 has left 4w and child 2 has left 2w,
                            // so the strip scrolls to 2w. Tabs 0 and 1 give -2w, which
                            // smoothScrollTo clamps to the start.
                            if(checkedId>1){
                                scroll=((RadioButton) viewGroup
                                        .getChildAt(checkedId)).getLeft();
                            }
                            scrollView.smoothScrollTo(scroll-((RadioButton) viewGroup
                                    .getChildAt(2)).getLeft(), 0);
                        }
                    }
                });

    }

    @OnClick({R.id.call, R.id.search})
    public void OnClick(View view){
        switch (view.getId()) {
            case R.id.search:
                startActivity(new Intent(getCurActivity(),SearchActivity.class));
                break;
            case R.id.call:


                // ACTION_DIAL opens the dialer with the number filled in; it only shows the number
                // and doesn't place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);

                Uri data = Uri.parse("tel:" + "00000000000");

                intent.setData(data);

                startActivity(intent);

                break;
        }
    }
    /**
     * 获取主页商铺列表
     */
    private void getListStore() {
        StoreServer.stores(new DialogResponsHandler<ServerBaseResult<List<Store>>>(this,true) {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(getCurActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ServerBaseResult<List<Store>> result) {
                if(result.isSuccess()){
                    initUI(result.getData());
                }else{
                    Utils.MyToast(result.getMessage());
                }
            }
        });
    }

    private void initUI(List<Store> result) {

        DisplayMetrics dm = new DisplayMetrics();
        getCurActivity(). getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sets each tab's width from the store count n; there are n+2 tabs. Example on a 1080 px
        // screen: 3 stores give 270 px, so four tabs show at once and the strip scrolls. 1 store
        // gives 1080/3 = 360 px, so its 3 tabs fill the width. A null or empty list leaves
        // indicatorWidth unchanged.
        if(result!=null&&result.size()>0&&result.size()>=2){
            indicatorWidth = dm.widthPixels / 4;
        }else if(result!=null&&result.size()>0){
            indicatorWidth = dm.widthPixels /( 2+result.size());
        }

        ViewGroup.LayoutParams lineParams = line.getLayoutParams();
        lineParams.width = indicatorWidth;
        line.setLayoutParams(lineParams);

        // Must be set before initNavigation, which inflates each button with it.
        mInflater = (LayoutInflater) getCurActivity().getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);



        // 导航栏
        if(result!=null&&result.size()>0) {
            initNavigation(result);
        }

        // Set even when no tabs were built; the adapter then gets an empty tabTitle. The pages
        // belong to the host's manager, which getFragmentManager() gives only while this tab is
        // shown: the stores may arrive while another tab is.
        mAdapter = new TabFragmentPagerAdapter(((FragmentActivity) getCurActivity()).getSupportFragmentManager(), tabTitle);
        viewPager.setAdapter(mAdapter);

    }


}
