/*
 * One page of a three-page guide. The page index and a language type arrive in the fragment
 * arguments set by newInstance. After the layout is inflated, onViewCreated binds the views, and
 * dogetExtra then picks the background and animated picture for that page. Only the last page
 * shows a click area, which opens the login screen, clears the first-use flag and closes the
 * hosting activity.
 */
package com.allavex.borderless.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cunoraz.gifview.library.GifView;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.activity.reg_login.LoginActivity;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.student.business.fragment.S_BaseFragment;

public class Guidefragment extends S_BaseFragment implements View.OnClickListener {

    private LinearLayout mLlGuideBg;
    private GifView mIvGuidePic;
    private LinearLayout mLlClickArea;
    /**
     * Used only when no arguments were given. Otherwise it is replaced by the argument value,
     * which is null if that key is absent.
     */
    private String Lantype = "2";


    private void assignViews(View ItemView) {
        mLlGuideBg = (LinearLayout) ItemView.findViewById(R.id.ll_guide_bg);
        mIvGuidePic = (GifView) ItemView.findViewById(R.id.iv_guide_pic);
        mLlClickArea = (LinearLayout) ItemView.findViewById(R.id.ll_click_area);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignViews(view);
        // Must follow assignViews, because dogetExtra sets resources on the views bound there.
        dogetExtra();
    }

    /**
     * Without arguments the layout defaults are kept, and a missing "index" reads as 0. A language
     * type of "2" selects the plain resources and any other value the "_ch" variants. Page 1 also
     * swaps its animation, while pages 0 and 2 use one animation for both languages. Indexes
     * outside 0 to 2 change nothing.
     */
    private void dogetExtra() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int index = bundle.getInt("index");
            Lantype = bundle.getString("Lantype");
            switch (index) {
                case 0:
                    assert Lantype != null;
                    if (Lantype.equals("2")) {
                        mLlGuideBg.setBackgroundResource(R.mipmap.guide1_bg);
                    } else {
                        mLlGuideBg.setBackgroundResource(R.mipmap.guide1_bg_ch);
                    }
                    mIvGuidePic.setGifResource(R.mipmap.guide1);
                    // INVISIBLE rather than GONE, so the area still takes layout space on the
                    // first two pages.
                    mLlClickArea.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    assert Lantype != null;
                    if (Lantype.equals("2")) {
                        mLlGuideBg.setBackgroundResource(R.mipmap.guide2_bg);
                        mIvGuidePic.setGifResource(R.mipmap.guide2_en);
                    } else {
                        mLlGuideBg.setBackgroundResource(R.mipmap.guide2_bg_ch);
                        mIvGuidePic.setGifResource(R.mipmap.guide2);
                    }
                    mLlClickArea.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    assert Lantype != null;
                    if (Lantype.equals("2")) {
                        mLlGuideBg.setBackgroundResource(R.mipmap.guide3_bg);
                    } else {
                        mLlGuideBg.setBackgroundResource(R.mipmap.guide3_bg_ch);
                    }
                    mIvGuidePic.setGifResource(R.mipmap.guide3);
                    mLlClickArea.setVisibility(View.VISIBLE);
                    // Only the last page registers the click handler.
                    mLlClickArea.setOnClickListener(this);
                    break;
                default:
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.s_fragment_guide, container, false);
    }

    /**
     * create instance of Guidefragment.
     *
     * @param position current fragment position
     * @param Lantype  language type
     * @return the Guidefragment item instance
     */
    public static Guidefragment newInstance(int position, String Lantype) {
        // The position must be 0, 1 or 2 to get a page image. The framework restores arguments
        // when it recreates the fragment, so the values are still there on recreation.
        Bundle args = new Bundle();
        args.putInt("index", position);
        args.putString("Lantype", Lantype);
        Guidefragment fragment = new Guidefragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_click_area:
                CommonBaseActivity.intentActivity(getActivity(), LoginActivity.class);
                // Stored through Helper under the "is_first_use" key.
                Helper.setFirstUse("is_first_use", false);
                // Finishing the host activity takes the guide off the back stack, so pressing back
                // from login does not return here.
                getActivity().finish();
                break;
        }
    }
}
