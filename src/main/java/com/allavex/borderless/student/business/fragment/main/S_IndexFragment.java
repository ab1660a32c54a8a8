/*
 * Builds the student home screen: it reads a login flag from the fragment arguments, requests the
 * home data over the network, and passes the result through a main-thread Handler to initData,
 * which fills the list adapter. Banner and category sections are set up in callbacks that are
 * registered on the adapter before it is attached. The notice strip cycles through teacher adverts
 * with a Runnable posted on a second Handler every five seconds, and pull-to-refresh cancels that
 * Runnable and repeats the request. When the flag is set, tapping search, all services or the
 * notice strip opens LoginActivity and finishes the host activity instead of navigating.
 */
package com.allavex.borderless.student.business.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.reg_login.LoginActivity;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.widget.AutoContentTextView;
import com.allavex.borderless.common.widget.AutoNameTextView;
import com.allavex.borderless.common.widget.AutoTimeTextView;
import com.allavex.borderless.student.business.activity.S_AllServiceTypesActivity;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.student.business.activity.S_IndexSearchActivity;
import com.allavex.borderless.student.business.activity.S_NoticeListActivity;
import com.allavex.borderless.student.business.adapter.index.S_IndexAdapter;
import com.allavex.borderless.student.business.adapter.index.S_ServiceTypesAdapter;
import com.allavex.borderless.student.business.fragment.S_BaseFragment;
import com.allavex.borderless.student.business.module.S_BannerInfoBean;
import com.allavex.borderless.student.business.module.S_IndexBean;
import com.allavex.borderless.student.business.widget.BannerCycleViewPager;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class S_IndexFragment extends S_BaseFragment implements View.OnClickListener{

    private TextView mTitle;
    private ImageView mTitleImg;
    private LinearLayout mRightMoneyLayout;
    private LinearLayout mSearchLayout;
    private RecyclerView mIndexRecyclerView;
    private S_IndexAdapter mIndexAdapter;
    private BannerCycleViewPager mBannerCycleViewPager;//viewPager广告栏
    private SHSwipeRefreshLayout swipeRefreshLayout;
    private List<S_BannerInfoBean> mBannerList = new ArrayList<>();//viewPager数据源

    private AutoNameTextView mNoticeNameText;
    private AutoTimeTextView mNoticeTimeText;
    private AutoContentTextView mNoticeContentText;
    /**
     * Drives only the notice rotation. Its callbacks are removed on refresh and in onDestroyView;
     * without that, a second chain would start from initData and the strip would advance twice as
     * often.
     */
    final Handler handler = new Handler();
    private List<S_IndexBean.DataBean.TeacherAdvertsBean> mTeacherAdList;
    /**
     * Static, so it is shared by every instance of this fragment. It is read modulo the advert
     * count, and initData sets it to that count, so with 3 adverts the first tick makes it 4 and
     * shows index 4 % 3 = 1, the second advert.
     */
    private static int sCount=0;//广播数组的下标
    /**
     * Stays false unless the arguments say otherwise; dogetExtra reads it before initView passes
     * it to both adapters.
     */
    private boolean isNoLogin = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout attributes on the root of s_fragment_index have
        // no parent to apply to.
        View view = inflater.inflate(R.layout.s_fragment_index, null);
        return view;
    }

    /**
     * Stores the flag in the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static S_IndexFragment newInstance(boolean isNoLogin) {
        Bundle args = new Bundle();
        args.putBoolean("isNoLogin",isNoLogin);
        S_IndexFragment fragment = new S_IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, because the adapter is constructed with isNoLogin.
        dogetExtra();
        //请求首页数据
        requestIndexData();

        initView(view);

        initListener();

        initSwipeRefreshLayout(view);
    }

    @Override
    public void onDestroyView() {
        // The runnable writes to text views of this view hierarchy, so pending posts are dropped
        // before the view goes away.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    private void dogetExtra() {
        Bundle bundle = getArguments();
        if (bundle!=null){
            isNoLogin = bundle.getBoolean("isNoLogin",false);
        }
    }

    /**
     * Needs mIndexRecyclerView, so it can only run after initView.
     */
    private void initSwipeRefreshLayout(View itemview) {
        //动画用默认的动画
        mIndexRecyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout = (SHSwipeRefreshLayout) itemview.findViewById(R.id.swipeRefreshLayout);
        //是否上拉加载更多
        swipeRefreshLayout.setLoadmoreEnable(false);
        // The footer title is captured as final so the load-more state callback below can update
        // its text.
        View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.refresh_view, null);
        final TextView textView = (TextView) view.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(view);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // initData posts a fresh rotation when the new data arrives, so the pending one is
                // cancelled first.
                handler.removeCallbacks(runnable);
                requestIndexData();
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // States 1, 2 and 3 set the header text to "pull to refresh", "release to refresh"
                // and "refreshing"; any other value leaves the text unchanged.
                switch (pullState) {
                    case 1:
                        swipeRefreshLayout.setLoaderViewText("下拉刷新");
                        break;
                    case 2:
                        swipeRefreshLayout.setLoaderViewText("松开刷新");
                        break;
                    case 3:
                        swipeRefreshLayout.setLoaderViewText("正在刷新");
                        break;

                }
            }
            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {
                // Same mapping for the footer title: pull to load, release to load, loading.
                switch (pullState) {
                    case 1:

                        textView.setText("上拉加载");
                        break;
                    case 2:
                        textView.setText("松开加载");
                        break;
                    case 3:
                        textView.setText("正在加载...");
                        break;
                }
            }

        });
    }

    /**
     * The adapter is created here but is only attached to the RecyclerView in initData, once data
     * exists.
     */
    private void initView(View view) {
        mTitle = (TextView)view.findViewById(R.id.tv_title) ;
        mTitle.setText(getResources().getString(R.string.s_index_title));
        mRightMoneyLayout = (LinearLayout)view.findViewById(R.id.ll_title_right) ;
        mRightMoneyLayout.setVisibility(View.VISIBLE);

        mSearchLayout = (LinearLayout)view.findViewById(R.id.search_index_linearLayout);

        mIndexRecyclerView = (RecyclerView)view.findViewById(R.id.index_recyclerView);
        mIndexRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mIndexAdapter = new S_IndexAdapter(getActivity(), isNoLogin);
    }

    private void initListener() {
        mSearchLayout.setOnClickListener(this);

        // Both callbacks check isNoLogin. A guest is sent to LoginActivity and the host activity
        // is finished, so back does not return to the guest home screen.
        mIndexAdapter.onClassifyListener(new S_IndexAdapter.ClassifyListener() {
            @Override
            public void onAllServiceListener() {

                if (isNoLogin){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }else {
                    //所有课程
                    intentActivity(getActivity(),S_AllServiceTypesActivity.class);
                }

            }


            @Override
            public void onBroadcastClickListener() {

               if (isNoLogin){
                   Intent intent = new Intent(getActivity(), LoginActivity.class);
                   startActivity(intent);
                   getActivity().finish();
               }else {
                   //广播点击事件
                   S_BaseActivity.intentActivity(getActivity(), S_NoticeListActivity.class);
               }

            }
        });
    }

    /**
     * Ignores null data. Banners are rebuilt only when the response has at least one. With none,
     * mBannerList keeps its earlier entries and no banner callback is registered.
     */
    private void initData(final S_IndexBean.DataBean data) {

        if(data!=null) {

            if (data.getBanners() != null && data.getBanners().size() >0) {
                // Cleared before refilling so a refresh replaces the banners rather than appending
                // to them.
                mBannerList.clear();
                for (int i = 0; i < data.getBanners().size(); i++) {
                    mBannerList.add(new S_BannerInfoBean(data.getBanners().get(i).getBannerId(), data.getBanners().get(i).getBannerName(), data.getBanners().get(i).getBannerImgUrl()));
                }

                // The banner pager is configured with the two indicator images, a 3000 ms delay
                // and mAdCycleViewListener for clicks.
                mIndexAdapter.getIndexBannerView(new S_IndexAdapter.GetIndexView() {
                    @Override
                    public void getIndexView(View view) {
                        mBannerCycleViewPager = (BannerCycleViewPager) view.findViewById(R.id.banner_cycle_viewPager);
                        assert mBannerCycleViewPager != null;
                        mBannerCycleViewPager.setIndicators(R.mipmap.ad_select, R.mipmap.ad_unselect);
                        mBannerCycleViewPager.setDelay(3000);
                        mBannerCycleViewPager.setData(mBannerList, mAdCycleViewListener);
                    }
                });
            }

            // Sets up the category grid with four columns, binds the three notice text views, and
            // starts the notice rotation from the adverts in this response.
            mIndexAdapter.getClassifyView(new S_IndexAdapter.GetClassifyView() {
                private S_ServiceTypesAdapter mServiceTypesAdapter;
                private RecyclerView mServiceTypesRecyclerView;

                @Override
                public void getClassifyView(View view) {
                    //类别
                    mServiceTypesRecyclerView = (RecyclerView) view.findViewById(R.id.service_type_recyclerView);
                    //分四列
                    mServiceTypesRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
                    mServiceTypesAdapter = new S_ServiceTypesAdapter(getActivity(), isNoLogin);
                    mServiceTypesRecyclerView.setAdapter(mServiceTypesAdapter);
                    mServiceTypesAdapter.addServiceTypeDatas(data.getServiceTypes());
                    mNoticeNameText = (AutoNameTextView) view.findViewById(R.id.notice_name_textView);
                    mNoticeTimeText = (AutoTimeTextView) view.findViewById(R.id.notice_time_textView);
                    mNoticeContentText = (AutoContentTextView) view.findViewById(R.id.notice_content_textView);
                    //广播通知数据
                    mTeacherAdList = new ArrayList<>();
                    mTeacherAdList.clear();
                    mTeacherAdList = data.getTeacherAdverts();
                    //没有广播数据时不显示也不轮播
                    if (mTeacherAdList == null || mTeacherAdList.isEmpty()) {
                        return;
                    }
                    // Seeds the counter with the list size so the modulo arithmetic in the
                    // runnable starts at the second advert.
                    sCount = mTeacherAdList.size();
                    mNoticeNameText.setText(mTeacherAdList.get(0).getUserNickname());
                    mNoticeTimeText.setText(mTeacherAdList.get(0).getCreateTime());
                    mNoticeContentText.setText(mTeacherAdList.get(0).getAdvertContent());
                    // The first advert is shown immediately; the first switch comes after one
                    // second and later ones every five seconds.
                    handler.postDelayed(runnable, 1 * 1000); //1s后开始轮播

                }
            });
            // Both callbacks are registered before the adapter is attached and given data.
            mIndexRecyclerView.setAdapter(mIndexAdapter);
            mIndexAdapter.addData(data);
        }
    }



    /**
     * Only the search bar is handled; guests are sent to login exactly as in the adapter
     * callbacks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_index_linearLayout://搜索
                if (isNoLogin){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }else {
                    intentActivity(getActivity(), S_IndexSearchActivity.class);
                }
                break;
            default:
                break;
        }
    }



    /**
     * //请求首页数据
     */
    private void requestIndexData() {
        // On status 200, data.getData() goes to mHandler as message 1. Any other status shows the
        // message from Helper.getErrMsg. Both outcomes, and network errors, end the refresh
        // animation.
        KwHttp.api().getStudentIndex()
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<S_IndexBean>() {
                    @Override
                    public void onSuccess(S_IndexBean data) {
                        if (data.getStatus() == 200) {
                            if (data != null) {
                                // Passing the data through mHandler runs initData on the looper of
                                // the thread that created the fragment.
                                Message message = new Message();
                                message.what = 1;
                                message.obj = data.getData();
                                mHandler.sendMessage(message);
                            }
                        }else{
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                        swipeRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ShowTs(e.getMessage());
                        swipeRefreshLayout.finishRefresh();
                    }
                });
    }
    /**
     * Message 1 carries the home DataBean from requestIndexData; other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //首页数据
                    S_IndexBean.DataBean data = (S_IndexBean.DataBean) msg.obj;
                    initData(data);

                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Each tick calls next() on the three notice views, advances sCount and shows the advert at
     * sCount modulo the list size. With 2 adverts, a counter of 2 becomes 3 and shows index 1,
     * then 4 shows index 0.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            //广播数据的变化
            mNoticeContentText.next();
            mNoticeNameText.next();
            mNoticeTimeText.next();
            sCount++;
            // An int cannot exceed Integer.MAX_VALUE, so this is true only at that exact value.
            // Resetting to the list size keeps the next increment from wrapping to a negative
            // index.
            if (sCount >= Integer.MAX_VALUE) {
                sCount=mTeacherAdList.size();
            }
            mNoticeNameText.setText(mTeacherAdList.get(sCount %mTeacherAdList.size()).getUserNickname());
            mNoticeContentText.setText(mTeacherAdList.get(sCount %mTeacherAdList.size()).getAdvertContent());
            mNoticeTimeText.setText(mTeacherAdList.get(sCount %mTeacherAdList.size()).getCreateTime());


            // With a single advert the runnable runs once, showing index 0 again, and is not
            // reposted.
            if (mTeacherAdList.size()>1){
                handler.postDelayed(this, 5 * 1000);//每5秒执行一次runnable.
            }

        }
    };

    private BannerCycleViewPager.ImageCycleViewListener mAdCycleViewListener = new BannerCycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(S_BannerInfoBean info, int position, View imageView) {
            // In cycling mode the reported position is shifted down by one.
            if (mBannerCycleViewPager.isCycle()) {
                position = position - 1;
            }

        }

    };

}
