/*
 * Shows up to four service categories, each with an icon and a Chinese or English name. A tap on a
 * row goes either to login or to the list of services of that type. The isNoLogin flag given to
 * the constructor decides that route for every row, and addServiceTypeDatas replaces the whole
 * data set. The display language comes from the stored "language" preference, or from the device
 * locale when that preference is empty.
 */
package com.allavex.borderless.student.business.adapter.index;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.reg_login.LoginActivity;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.student.business.activity.S_ServiceSingleListActivity;
import com.allavex.borderless.student.business.module.S_IndexBean;
import com.allavex.borderless.student.constant.S_Constant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * 服务种类
 */

public class S_ServiceTypesAdapter extends RecyclerView.Adapter<S_ServiceTypesAdapter.TypesHolder> {

    /**
     * It is held as an Activity rather than a plain Context because the login path calls finish on
     * it.
     */
    private Activity mContext;
    private List<S_IndexBean.DataBean.ServiceTypesBean> mServiceTypesList = new ArrayList<>();
    /**
     * When true, any tap sends the user to the login screen instead of a service list.
     */
    private boolean isNoLogin = false;

    public S_ServiceTypesAdapter(Activity pContext, boolean isNoLogin) {
        this.mContext = pContext;
        this.isNoLogin = isNoLogin;
    }

    public void addServiceTypeDatas(List<S_IndexBean.DataBean.ServiceTypesBean> pDataBeans) {
        // Clears the list held so far, then holds the passed list object itself, not a copy.
        mServiceTypesList.clear();
        mServiceTypesList = pDataBeans;
        notifyDataSetChanged();
    }

    @Override
    public TypesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_item_service_type, parent, false);
        return new TypesHolder(view);
    }

    @Override
    public void onBindViewHolder(TypesHolder holder, final int position) {
        // A null entry leaves the row's icon, name and click listener as they were last bound.
        if (mServiceTypesList.get(position) != null) {
            //设置图片
            Helper.GlideUrlImageView(mContext, mServiceTypesList.get(position).getServiceIconUrl(), holder.mPhotoImg);
            //设置标题
            String language = PreferenceUtil.getString("language", "");
            // An empty preference, including the empty default when none is saved, falls back to
            // the language of the configuration locale. Only an exact "zh" picks the Chinese name;
            // any other value, such as "en", picks getServiceTypeName_en.
            if (TextUtils.isEmpty(language)) {
                Locale locale = mContext.getResources().getConfiguration().locale;
                language = locale.getLanguage();
            }
            // Copied into a final local so the anonymous click listener can read it.
            final String shownLanguage = language;
            if (TextUtils.equals(language, "zh")) {
                holder.mNameText.setText(mServiceTypesList.get(position).getServiceTypeName());
            } else {
                holder.mNameText.setText(mServiceTypesList.get(position).getServiceTypeName_en());
            }

            //点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isNoLogin) {
                        //去登录
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        // Closes the hosting activity after starting login, which removes it from
                        // the back stack.
                        mContext.finish();
                    } else {
                        //跳转服务class
                        Intent intent = new Intent(mContext, S_ServiceSingleListActivity.class);
                        // This check uses the same language as the label above, so the title sent
                        // matches the label shown.
                        if (TextUtils.equals(shownLanguage, "zh")) {
                            intent.putExtra(S_Constant.SERVICE_TITLE_NAME, mServiceTypesList.get(position).getServiceTypeName());
                        } else {
                            intent.putExtra(S_Constant.SERVICE_TITLE_NAME, mServiceTypesList.get(position).getServiceTypeName_en());
                        }
                        // Sends the type id along with the title, so the next screen knows which
                        // services to list.
                        intent.putExtra(S_Constant.SERVICE_TYPE_ID, mServiceTypesList.get(position).getServiceTypeId());
                        mContext.startActivity(intent);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at four: a size from 1 to 4 shows every entry, 0 shows none, and a
        // size of 7, for example, shows only the first 4.
        return mServiceTypesList.size() > 0 && mServiceTypesList.size() <= 4 ?
                mServiceTypesList.size() : mServiceTypesList.size() <= 4 ? 0 : 4; //返回数据的个数，最多返回4个
    }

    class TypesHolder extends RecyclerView.ViewHolder {

        private final CircleImageView mPhotoImg;
        private final TextView mNameText;

        public TypesHolder(View itemView) {
            super(itemView);

            this.mPhotoImg = itemView.findViewById(R.id.photo_imageView);
            this.mNameText = itemView.findViewById(R.id.name_textView);
        }
    }
}
