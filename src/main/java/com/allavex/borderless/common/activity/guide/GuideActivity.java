/*
 * Shows the first-run guide as three swipeable pages in a ViewPager. onCreate picks the language
 * first, from the saved "language" preference or else the system locale. It then binds the pager
 * and builds the pages, and that order matters because initGuide reads isEnglish and sets the
 * adapter on mVpGuideContent. Each page fragment is told its index and which language variant to
 * show.
 */
package com.allavex.borderless.common.activity.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;

import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.common.fragment.Guidefragment;
import com.allavex.borderless.student.business.adapter.S_MainViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GuideActivity extends CommonBaseActivity {

    private S_MainViewPagerAdapter sMainViewPagerAdapter;
    private List<Fragment>          mFragmentList = new ArrayList<>();
    private ViewPager mVpGuideContent;
    /**
     * Starts as true, so any language other than "zh" or "en" (for example "fr") still gets the
     * English pages.
     */
    private boolean isEnglish = true;
    
    private void assignViews() {
        mVpGuideContent = (ViewPager) findViewById(R.id.vp_guide_content);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_guide);
        initDefLanguage();
        assignViews();
        initGuide();
    }

    private void initDefLanguage() {
        // An empty default means no choice has been stored yet. That is what sends the code to the
        // system locale below.
        String language = PreferenceUtil.getString("language", "");
        //1.读取语言设置的sp配置，如果为空则说明还没有选择过语言
        if (TextUtils.isEmpty(language)) {
            //2.获取当前系统的语言
            Locale locale = getResources().getConfiguration().locale;
            language = locale.getLanguage();
        }
        //3.如果是中文
        if (TextUtils.equals(language, "zh")) {
            Log.e(TAG, "initDefLanguage: 中文");
            isEnglish = false;
        } else if (TextUtils.equals(language, "en")) {
            //4.如果是英文
            Log.e(TAG, "initDefLanguage: 英文");
            isEnglish = true;
        }
    }

    private void initGuide() {
        // The three pages differ only by index 0, 1 and 2. The second argument is "2" when
        // isEnglish is true and "1" otherwise, and all three pages get the same value.
        mFragmentList.add(Guidefragment.newInstance(0,isEnglish?"2":"1"));
        mFragmentList.add(Guidefragment.newInstance(1,isEnglish?"2":"1"));
        mFragmentList.add(Guidefragment.newInstance(2,isEnglish?"2":"1"));
        // The adapter gets this activity's support fragment manager and the page list in insertion
        // order. Page order on screen therefore follows the add calls above.
        sMainViewPagerAdapter = new S_MainViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mVpGuideContent.setAdapter(sMainViewPagerAdapter);
    }
}
