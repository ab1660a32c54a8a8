/*
 * Builds the student home page as exactly three rows: a banner, a category section and a news
 * list. The adapter fills little itself: for the banner and category rows it hands the bound row's
 * root view to callbacks the host registers, and it forwards clicks on the category row's "all
 * services" text and broadcast area to a ClassifyListener. The news row hosts a nested
 * RecyclerView whose S_IndexNewsAdapter gets the stored index data and login flag when that row's
 * holder is created, so addData and the constructor flag must be in place before the list is first
 * laid out.
 */
package com.allavex.borderless.student.business.adapter.index;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.student.business.module.S_IndexBean;

public class S_IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;

    //获取banner,classify的View
    private S_IndexAdapter.GetIndexView mGetIndexView;
    private S_IndexAdapter.GetClassifyView mClassifyView;

    //是否未登录
    private boolean isNoLogin = false;

    //分类中点击的响应事件
    private S_IndexAdapter.ClassifyListener mClassifyListener;
    private S_IndexBean.DataBean mDataBean = new S_IndexBean.DataBean();

    public S_IndexAdapter(Activity context, boolean isNoLogin) {
        mContext = context;
        this.isNoLogin = isNoLogin;
    }

    //获取轮播图
    public interface GetIndexView {
        void getIndexView(View view);
    }

    //获取分类
    public interface GetClassifyView {
        void getClassifyView(View view);
    }

    /**
     * Registers the callback; it runs on the next bind of the banner row, so registering after
     * that bind has no effect until the row is bound again.
     */
    public void getIndexBannerView(S_IndexAdapter.GetIndexView mGetIndexView) {
        this.mGetIndexView = mGetIndexView;
    }

    public void getClassifyView(S_IndexAdapter.GetClassifyView mClassifyView) {
        this.mClassifyView = mClassifyView;
    }

    //添加加载的信息
    public void addData(S_IndexBean.DataBean dataBean) {
        // Only stores the bean without notifying; an existing news holder already passed its data
        // on at creation and does not see the new bean.
        mDataBean = dataBean;
    }

    public interface ClassifyListener {
        //查看所有服务
        void onAllServiceListener();

        //点击广播
        void onBroadcastClickListener();
    }

    public void onClassifyListener(S_IndexAdapter.ClassifyListener listener) {
        mClassifyListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are ITEM_TYPE ordinals, matching getItemViewType; any type other than banner
        // or category falls through to the news layout.
        if (viewType == S_IndexAdapter.ITEM_TYPE.BANNER.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.s_item_index_banner, parent, false);
            return new S_IndexAdapter.BannerHolder(view);
        } else if (viewType == S_IndexAdapter.ITEM_TYPE.CLASSIFY.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.s_item_index_classify, parent, false);
            return new S_IndexAdapter.ClassifyHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.s_item_index_teachers_service, parent, false);
            return new S_IndexAdapter.NewsHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof S_IndexAdapter.BannerHolder) {
            if (mGetIndexView != null) {
                mGetIndexView.getIndexView(holder.itemView);
            }
        }

        if (holder instanceof S_IndexAdapter.ClassifyHolder) {
            if (mClassifyView != null) {
                mClassifyView.getClassifyView(holder.itemView);
            }

            // Click handlers are attached only if a listener was registered before this bind; each
            // handler reads mClassifyListener when clicked.
            if (mClassifyListener != null) {
                ((S_IndexAdapter.ClassifyHolder) holder).mAllServiceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mClassifyListener.onAllServiceListener();
                    }
                });

                ((S_IndexAdapter.ClassifyHolder) holder).mLlIndexClassifyBroadcast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mClassifyListener.onBroadcastClickListener();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed count: positions 0, 1 and 2 map to BANNER (0), CLASSIFY (1) and NEWS (2) in
        // getItemViewType.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return S_IndexAdapter.ITEM_TYPE.BANNER.ordinal();
            case 1:
                return S_IndexAdapter.ITEM_TYPE.CLASSIFY.ordinal();
            default:
                return S_IndexAdapter.ITEM_TYPE.NEWS.ordinal();
        }
    }

    public enum ITEM_TYPE {
        BANNER, CLASSIFY, NEWS
    }

    class BannerHolder extends RecyclerView.ViewHolder {

        public BannerHolder(View itemView) {
            super(itemView);
        }
    }

    class ClassifyHolder extends RecyclerView.ViewHolder {
        private final TextView mAllServiceText;
        private LinearLayout mLlIndexClassifyBroadcast;

        public ClassifyHolder(View itemView) {
            super(itemView);
            mAllServiceText = (TextView) itemView.findViewById(R.id.service_all_textView);
            mLlIndexClassifyBroadcast = (LinearLayout) itemView.findViewById(R.id.ll_index_classify_broadcast);
        }
    }

    class NewsHolder extends RecyclerView.ViewHolder {
        private S_IndexNewsAdapter mNewsAdapter;
        private final RecyclerView mNewsRecyclerView;

        public NewsHolder(View itemView) {
            super(itemView);
            mNewsRecyclerView = (RecyclerView) itemView.findViewById(R.id.news_recyclerView);
            // The nested list uses the Activity as context for its vertical linear layout and for
            // its adapter.
            mNewsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mNewsAdapter = new S_IndexNewsAdapter(mContext, isNoLogin);
            mNewsRecyclerView.setAdapter(mNewsAdapter);
            // The bean is read from the outer adapter once here; onBindViewHolder has no branch
            // for NewsHolder, so binding never refreshes it.
            mNewsAdapter.addData(mDataBean);
        }
    }
}
