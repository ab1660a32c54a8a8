/*
 * Fetches the time zone list from the server and lets the user pick one to return to the calling
 * screen. onCreate wires the views and creates an ArrayAdapter over mTimeZoneNameList, then
 * doGetTimeZones shows a progress dialog and sends the request. On success, showTimeZones refills
 * two parallel lists of ids and names and refreshes the adapter. onItemClick reads both lists at
 * the tapped position, so they must stay the same length and order.
 */
package com.allavex.borderless.common.activity.reg_login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.getTimeZonesBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 时区选择: lists the time zones of user/timeZones.do (the Chinese map A-Z when the app language is
 * "zh", else the English list). A tap finishes with result code 2 and a Bundle "extra" holding
 * timezoneid and name (RegisterSexActivity, S_SettingsActivity).
 */
public class CountrySelectActivity extends CommonBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Returned as the result code instead of RESULT_OK, so callers tell this result apart by code
     * 2.
     */
    private static final int TIMEZONE = 2;

    private LinearLayout mLlTitleBack;//标题栏返回按钮
    private TextView mTvTitleMsg;//标题栏文字
    private ListView mLvTimeZone;//时区列表

    /**
     * Index i of mTimeZoneIdList is the id of the name at index i of mTimeZoneNameList; the two
     * are always cleared and appended together.
     */
    private List<String> mTimeZoneIdList = new ArrayList<>();
    private List<String> mTimeZoneNameList = new ArrayList<>();
    private ArrayAdapter<String> mTimeZoneAdapter;

    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mLlTitleBack.setOnClickListener(this);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mTvTitleMsg.setText(R.string.time_zone_select_title);
        mLvTimeZone = (ListView) findViewById(R.id.lv_time_zone);
        // The adapter holds mTimeZoneNameList itself, so changes to that list appear after
        // notifyDataSetChanged without a new adapter.
        mTimeZoneAdapter = new ArrayAdapter<>(this, R.layout.item_select_name, R.id.tv_select_name, mTimeZoneNameList);
        mLvTimeZone.setAdapter(mTimeZoneAdapter);
        mLvTimeZone.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_select);
        assignViews();
        doGetTimeZones();
    }

    /**
     * 获取时区列表
     */
    private void doGetTimeZones() {
        ShowDialog();
        KwHttp.api()
                .getTimeZones()
                .compose(RxUtils.<getTimeZonesBean>testSchedulers())
                .subscribe(new SimpleNetAction<getTimeZonesBean>() {
                    @Override
                    public void onSuccess(getTimeZonesBean data) {
                        // The dialog is dismissed before the status is checked, so it closes on
                        // error statuses and on a null data body as well.
                        DissDialog();
                        // Status 200 with null data leaves the list empty and shows no message;
                        // any other status is shown as a toast from Helper.getErrMsg, e.g. 401
                        // gives err_token_invalid.
                        if (data.getStatus() == 200) {
                            if (data.getData() != null) {
                                showTimeZones(data.getData());
                            }
                        } else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps the base SimpleNetAction error handling, then closes the dialog
                        // and toasts the exception message.
                        super.onError(e);
                        DissDialog();
                        ShowTs(e.getMessage());
                    }
                });
    }

    private void showTimeZones(getTimeZonesBean.DataBean dataBean) {
        mTimeZoneIdList.clear();
        mTimeZoneNameList.clear();
        getTimeZonesBean.DataBean.TimeZoneZhMapBean zhMap = dataBean.getTimeZoneZhMap();
        // The Chinese map is used only when the app language resolves to "2" and the map is
        // present; with a null map the English list is used even in Chinese.
        if (TextUtils.equals(Helper.doGetDefLanguage(this), "2") && zhMap != null) {
            //中文: 按字母 A-Z 分组
            List<List<getTimeZonesBean.DataBean.TimeZoneZhMapBean.Bean>> groups = Arrays.asList(
                    zhMap.getA(), zhMap.getB(), zhMap.getC(), zhMap.getD(), zhMap.getE(), zhMap.getF(),
                    zhMap.getG(), zhMap.getH(), zhMap.getI(), zhMap.getJ(), zhMap.getK(), zhMap.getL(),
                    zhMap.getM(), zhMap.getN(), zhMap.getO(), zhMap.getP(), zhMap.getQ(), zhMap.getR(),
                    zhMap.getS(), zhMap.getT(), zhMap.getU(), zhMap.getV(), zhMap.getW(), zhMap.getX(),
                    zhMap.getY(), zhMap.getZ());
            // Groups are read in A to Z order, so names appear grouped by letter; a null letter
            // group is skipped rather than failing.
            for (List<getTimeZonesBean.DataBean.TimeZoneZhMapBean.Bean> group : groups) {
                if (group != null) {
                    for (getTimeZonesBean.DataBean.TimeZoneZhMapBean.Bean bean : group) {
                        mTimeZoneIdList.add(bean.getTimeZoneId());
                        mTimeZoneNameList.add(bean.getTimeZoneName());
                    }
                }
            }
        } else if (dataBean.getTimeZoneEnList() != null) {
            for (getTimeZonesBean.DataBean.TimeZoneEnListBean bean : dataBean.getTimeZoneEnList()) {
                mTimeZoneIdList.add(bean.getTimeZoneId());
                mTimeZoneNameList.add(bean.getTimeZoneName());
            }
        }
        // Needed because the adapter's backing list was changed in place.
        mTimeZoneAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("timezoneid", mTimeZoneIdList.get(position));
        bundle.putString("name", mTimeZoneNameList.get(position));
        intent.putExtra("extra", bundle);
        setResult(TIMEZONE, intent);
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
