/*
 * Shows a sorted, tappable list of countries and hands the chosen one back to the caller. onCreate
 * binds the title bar and the list, then initCountryList parses the string array into
 * mCountryList, sorts it and attaches an adapter backed by that same list. onItemClick reads the
 * tapped entry from mCountryList by position and returns it in the result Intent.
 */
package com.allavex.borderless.common.activity.country;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 国家/地区区号选择: lists the countries of the country_code_list array ("name|dial code|sort key")
 * sorted by sort key. A tap finishes with RESULT_OK and the extras countryName and countryNumber
 * (e.g. "+86"); callers start it with startActivityForResult(intent, 12).
 */
public class CountryActivity extends CommonBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout mLlTitleBack;//标题栏返回按钮
    private TextView mTvTitleMsg;//标题栏文字
    private ListView mLvCountry;//国家列表

    /**
     * Backs both the adapter and onItemClick, so list positions map straight to entries; it is
     * filled once, in onCreate.
     */
    private List<CountryModel> mCountryList = new ArrayList<>();

    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mLlTitleBack.setOnClickListener(this);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mTvTitleMsg.setText(R.string.country_select_title);
        mLvCountry = (ListView) findViewById(R.id.lv_country);
        mLvCountry.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        assignViews();
        initCountryList();
    }

    /**
     * 读取国家和区号列表, 按排序字段排序后显示
     */
    private void initCountryList() {
        String[] countries = getResources().getStringArray(R.array.country_code_list);
        for (String country : countries) {
            // '|' is a regex metacharacter, so it is escaped here; each entry needs at least three
            // fields, or fields[2] throws ArrayIndexOutOfBoundsException during onCreate.
            String[] fields = country.split("\\|");
            mCountryList.add(new CountryModel(fields[0], fields[1], fields[2]));
        }
        // Sorting happens before the adapter is set, so the order shown and the positions passed
        // to onItemClick agree; case is ignored, so keys "a" and "B" sort a before B.
        Collections.sort(mCountryList, new Comparator<CountryModel>() {
            @Override
            public int compare(CountryModel lhs, CountryModel rhs) {
                return lhs.countrySortKey.compareToIgnoreCase(rhs.countrySortKey);
            }
        });
        mLvCountry.setAdapter(new ArrayAdapter<CountryModel>(this, R.layout.item_country, mCountryList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the ListView supplies one and inflates item_country
                // only otherwise; both text views are rebound every time, so a recycled row never
                // keeps an old country.
                if (convertView == null) {
                    convertView = LayoutInflater.from(CountryActivity.this).inflate(R.layout.item_country, parent, false);
                }
                CountryModel countryModel = getItem(position);
                ((TextView) convertView.findViewById(R.id.tv_country_name)).setText(countryModel.countryName);
                ((TextView) convertView.findViewById(R.id.tv_country_number)).setText(countryModel.countryNumber);
                return convertView;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CountryModel countryModel = mCountryList.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("countryName", countryModel.countryName);
        // The result carries simpleCountryNumber, not the countryNumber text shown in the row.
        bundle.putString("countryNumber", countryModel.simpleCountryNumber);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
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
