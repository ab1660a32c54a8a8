/*
 * Runs the search screen: on start it loads service types into a four-column grid of hot keywords,
 * and typed text drives a paged result list below it. Editing the text toggles between the keyword
 * grid and the search button, and emptying the box clears the results. Tapping search, pulling to
 * refresh or pulling up to load more all call searchList with the trimmed text, which fetches num
 * results at index and either replaces or appends to the result adapter. A progress dialog is
 * shown for each request and dismissed in both the success and error callbacks.
 */
package com.allavex.borderless.student.business.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.adapter.index.S_IndexSearchAdapter;
import com.allavex.borderless.student.business.adapter.index.S_SearchAdapter;
import com.allavex.borderless.student.business.module.S_SearchBean;
import com.allavex.borderless.student.business.module.S_ServiceTypesBean;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class S_IndexSearchActivity extends S_BaseActivity implements View.OnClickListener {

    private ImageView mBackImageView;
    private LinearLayout mKeyWordsLayout;
    private EditText mSearchEdit;
    private TextView mSearchText;
    /**
     * The first shows hot keywords, the second shows search results.
     */
    private RecyclerView mHotSearchRecyclerView,mSearchRecyclerView;
    private S_IndexSearchAdapter mSIndexSearchAdapter;
    private S_SearchAdapter mSearchAdapter;
    private SHSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Offset of the first result to fetch; searchList sets it before each request.
     */
    private int index = 0;
    /**
     * Page size for search results: each request asks for at most 7 items.
     */
    private int num = 7;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_index_search);
        initView();
        initListener();
        // Hot keywords are requested once here; nothing else in this class reloads them.
        requestServiceTypes();
        initSwipeRefreshLayout();

    }


    /*
        *加载数据:获取服务类型
        * getServiceTypes
       */

    private void requestServiceTypes() {
        ShowDialog();
        KwHttp.api().getServiceTypes(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<S_ServiceTypesBean>() {
            @Override
            public void onSuccess(S_ServiceTypesBean data) {
                DissDialog();
                if (data.getStatus() == 200) {
                    // A null or empty list leaves the keyword grid as it was.
                    if (data.getData() != null && data.getData().size()>0) {
                        mSIndexSearchAdapter.resetData(data.getData());
                    }
                } else {
                    ShowTs(Helper.getErrMsg(data.getStatus()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DissDialog();
                ShowTs(e.getMessage());
            }
        });
    }

    /**
     * Sets a custom footer for load-more and maps pull states 1 to 3 to header and footer texts;
     * other states change nothing.
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        View footview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_view, null);
        final TextView textView = (TextView) footview.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(footview);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keyword panel visibility is reset to match the box before searching: hidden when
                // it holds text, shown when empty.
                if (mSearchEdit.getText().length() > 0) {
                    mKeyWordsLayout.setVisibility(View.GONE);
                } else {
                    mKeyWordsLayout.setVisibility(View.VISIBLE);
                }
                // Refresh sends the trimmed box text even when it is empty, and restarts at offset
                // 0.
                searchList(true, mSearchEdit.getText().toString().trim());
            }

            @Override
            public void onLoading() {
                if (mSearchEdit.getText().length() > 0) {
                    mKeyWordsLayout.setVisibility(View.GONE);
                } else {
                    mKeyWordsLayout.setVisibility(View.VISIBLE);
                }
                // Load more continues from the number of results already shown, with the same
                // trimmed text.
                searchList(false, mSearchEdit.getText().toString().trim());
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                switch (pullState) {
                    case 1:
                        swipeRefreshLayout.setLoaderViewText(getString(R.string.refresh_status_1));
                        break;
                    case 2:
                        swipeRefreshLayout.setLoaderViewText(getString(R.string.refresh_status_2));
                        break;
                    case 3:
                        swipeRefreshLayout.setLoaderViewText(getString(R.string.refresh_status_3));
                        break;
                }
            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {
                switch (pullState) {
                    case 1:
                        textView.setText(R.string.loadmore_status_1);
                        break;
                    case 2:
                        textView.setText(R.string.loadmore_status_2);
                        break;
                    case 3:
                        textView.setText(R.string.loadmore_status_3);
                        break;
                }
            }
        });
    }

    private void initView()
    {
        mBackImageView = (ImageView) findViewById(R.id.back_imageView);
        mHotSearchRecyclerView = (RecyclerView) findViewById(R.id.hot_keywords_recyclerview);
        // Hot keywords are laid out four per row.
        mHotSearchRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        mSIndexSearchAdapter = new S_IndexSearchAdapter(this);
        mHotSearchRecyclerView.setAdapter(mSIndexSearchAdapter);
        mKeyWordsLayout = (LinearLayout) findViewById(R.id.hot_keywords_linearLayout);
        mSearchEdit = (EditText) findViewById(R.id.search_editText);
        mSearchText = (TextView) findViewById(R.id.search_textView);
        mSearchRecyclerView = (RecyclerView) findViewById(R.id.search_recyclerView);
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new S_SearchAdapter(this);
        mSearchRecyclerView.setAdapter(mSearchAdapter);

    }


    private void initListener()
    {
        mBackImageView.setOnClickListener(this);
        mSearchText.setOnClickListener(this);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the cursor at the end of the text, including after setText from a hot
                // keyword click.
                mSearchEdit.setSelection(mSearchEdit.getText().toString().length());
                // With text, the keyword panel hides and the search button appears; when the box
                // is emptied, the panel returns, the button hides and old results are cleared.
                if (mSearchEdit.getText().length() > 0) {
                    mKeyWordsLayout.setVisibility(View.GONE);
                    mSearchText.setVisibility(View.VISIBLE);
                } else {
                    mKeyWordsLayout.setVisibility(View.VISIBLE);
                    mSearchText.setVisibility(View.GONE);
                    mSearchAdapter.clearData();
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mSIndexSearchAdapter.setmOnHotItemClick(new S_IndexSearchAdapter.onHotItemClick() {
            @Override
            public void onItemClick(String content) {
                // Setting the text fires onTextChanged, which shows the search button, but no
                // search is started until the user taps it.
                mSearchEdit.setText(content);
            }
        });
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back_imageView:
                finish();
                break;
            case R.id.search_textView:
                // The check uses the untrimmed length, so a box holding only spaces passes it and
                // its trimmed text is sent.
                if (mSearchEdit.getText().length() > 0) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard using the clicked view's window token before the
                    // results load.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    searchList(true, mSearchEdit.getText().toString().trim());
                } else {
                    // An empty box only shows a prompt; no request is made.
                    ShowTs(getString(R.string.please_input_search_content));
                }

                break;
        }
    }


    /*
        * 获取搜索列表
        * getSearchList
       */
    private void searchList( final boolean isRefresh,String searchValue) {
        if (isRefresh) {
            index = 0;
        } else {
            // For load more the offset is the result count shown so far: with 7 results listed,
            // the next page starts at index 7.
            index = mSearchAdapter.getItemCount();
        }
        ShowDialog();
        KwHttp.api().getSearchList(BLApplication.getInstance().getAccessToken(), index, num,searchValue)
                .compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<S_SearchBean>() {
            @Override
            public void onSuccess(S_SearchBean data) {
                // The progress dialog is closed first, then the matching refresh or load-more
                // indicator is stopped, before the status is examined.
                DissDialog();
                if (isRefresh) {
                    swipeRefreshLayout.finishRefresh();
                } else {
                    swipeRefreshLayout.finishLoadmore();
                }
                if (data.getStatus() == 200) {
                    // A success status with null data shows the server's message instead of
                    // changing the list.
                    if (data.getData() != null) {
                        // A refresh replaces the results, a load more appends to them.
                        if (isRefresh) {
                            mSearchAdapter.resetSearchData(data.getData());
                        } else {
                            mSearchAdapter.addSearchData(data.getData());
                        }
                    } else {
                        ShowTs(data.getMessage());
                    }
                } else {
                    ShowTs(Helper.getErrMsg(data.getStatus()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DissDialog();
                ShowTs(e.getMessage());
                // Stops whichever indicator the request started, so a failed request does not
                // leave it spinning.
                if (isRefresh) {
                    swipeRefreshLayout.finishRefresh();
                } else {
                    swipeRefreshLayout.finishLoadmore();
                }
            }
        });
    }


}
