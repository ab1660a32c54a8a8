/*
 * Fetches the mother-language list from the server and lets the user pick one to return to the
 * calling screen. onCreate sets up a RecyclerView with LanguageSelectAdapter and registers this
 * activity as its item listener, then doGetLanguages sends the request. showLanguages fills
 * parallel id and name lists and hands the names to the adapter. The adapter's click position
 * indexes both lists, so their order must match what the adapter displays.
 */
package com.allavex.borderless.common.activity.reg_login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.adapter.LanguageSelectAdapter;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.getLanguageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 母语选择: lists the languages of user/motherLanguages.do (Chinese or English names by the app
 * language) with LanguageSelectAdapter. A tap finishes with result code 1 and a Bundle "extra" holding languageid and name
 * (RegisterSexActivity).
 */
public class LanguageSelectActivity extends CommonBaseActivity implements View.OnClickListener, LanguageSelectAdapter.OnItemClickListener {
    /**
     * Used as the result code rather than RESULT_OK, so callers recognise this result by code 1.
     */
    private static final int MOTHER_LANGUAGE = 1;

    private LinearLayout mLlTitleBack;//标题栏返回按钮
    private TextView mTvTitleMsg;//标题栏文字
    private RecyclerView mRvLanguage;//母语列表

    /**
     * Parallel to mLanguageNameList: index i holds the id of the language whose displayed name is
     * at index i.
     */
    private List<String> mLanguageIdList = new ArrayList<>();
    private List<String> mLanguageNameList = new ArrayList<>();
    private LanguageSelectAdapter mLanguageAdapter;

    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mLlTitleBack.setOnClickListener(this);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mTvTitleMsg.setText(R.string.mother_language_select_title);
        mRvLanguage = (RecyclerView) findViewById(R.id.rv_language);
        mRvLanguage.setLayoutManager(new LinearLayoutManager(this));
        mLanguageAdapter = new LanguageSelectAdapter(this);
        mLanguageAdapter.setOnItemClickListener(this);
        mRvLanguage.setAdapter(mLanguageAdapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);
        assignViews();
        doGetLanguages();
    }

    /**
     * 获取母语列表
     */
    private void doGetLanguages() {
        ShowDialog();
        KwHttp.api()
                .getLanguage()
                .compose(RxUtils.<getLanguageBean>testSchedulers())
                .subscribe(new SimpleNetAction<getLanguageBean>() {
                    @Override
                    public void onSuccess(getLanguageBean data) {
                        DissDialog();
                        // Status 200 with null data leaves the list empty without a message; other
                        // statuses toast Helper.getErrMsg, e.g. 404 gives err_not_found.
                        if (data.getStatus() == 200) {
                            if (data.getData() != null) {
                                showLanguages(data.getData());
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

    private void showLanguages(List<getLanguageBean.DataBean> languages) {
        // The display language is read once per response; Chinese names are used only for "2", and
        // every other setting shows languageName_en.
        boolean isChinese = TextUtils.equals(Helper.doGetDefLanguage(this), "2");//"2" 中文
        mLanguageIdList.clear();
        mLanguageNameList.clear();
        for (getLanguageBean.DataBean language : languages) {
            mLanguageIdList.add(language.getLanguageId());
            // The name shown is also the name returned in the result, so a user in English mode
            // gets back the English name with the same id.
            mLanguageNameList.add(isChinese ? language.getLanguageName() : language.getLanguageName_en());
        }
        // The lists are cleared before refilling, so a second response replaces the entries rather
        // than appending to them.
        mLanguageAdapter.setData(mLanguageNameList);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // position comes from the adapter, so it is valid here only while the adapter's data
        // matches these lists.
        bundle.putString("languageid", mLanguageIdList.get(position));
        bundle.putString("name", mLanguageNameList.get(position));
        intent.putExtra("extra", bundle);
        setResult(MOTHER_LANGUAGE, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back://标题栏返回按钮
                finish();
                break;
        }
    }
}
