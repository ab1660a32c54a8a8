/*
 * Lists service categories in a RecyclerView: each row shows the category icon and a name picked
 * by the stored language preference, and tapping a row opens S_ServiceSingleListActivity for that
 * category. addData swaps in the list and refreshes all rows; onBindViewHolder then reads that
 * same list by position, both when drawing and when the row is tapped.
 */
package com.allavex.borderless.student.business.adapter.index;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.student.business.activity.S_ServiceSingleListActivity;
import com.allavex.borderless.student.business.module.S_ServiceTypesBean;
import com.allavex.borderless.student.constant.S_Constant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class S_AllServiceAdapter extends RecyclerView.Adapter<S_AllServiceAdapter.AllServiceHolder> {
    private List<S_ServiceTypesBean.DataBean> mServiceTypesList = new ArrayList<>();
    private Context mContext;

    public S_AllServiceAdapter(Context context) {
        mContext = context;
    }

    /**
     * The adapter keeps the caller's list object itself rather than a copy, so later changes to
     * that list show up here; when a different list arrives, the one held before is emptied first.
     * The argument must not be null, since getItemCount calls size on it.
     */
    public void addData(List<S_ServiceTypesBean.DataBean> serviceTypeList) {
        if (mServiceTypesList != serviceTypeList) {
            mServiceTypesList.clear();
        }
        mServiceTypesList = serviceTypeList;
        notifyDataSetChanged();
    }

    @Override
    public AllServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_item_all_service, parent, false);
        return new AllServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(AllServiceHolder holder, final int position) {
        // A null entry leaves the row unbound.
        if (mServiceTypesList.get(position) != null) {
            Helper.GlideUrlImageView(mContext, mServiceTypesList.get(position).getServiceIconUrl(), holder.mPhotoImg); //图标
            // The preference defaults to "zh" when unset, so the Chinese name is shown unless
            // another language code is stored; any other value gets the English name.
            if(TextUtils.equals(PreferenceUtil.getString("language","zh"), "zh")){
                holder.mNameText.setText(mServiceTypesList.get(position).getServiceTypeName()); //分类名称
            }else{
                holder.mNameText.setText(mServiceTypesList.get(position).getServiceTypeName_en()); //分类名称
            }

            // position is the index captured at bind time, so the click reads whichever entry sits
            // at that index in the list held when the click happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //跳转到分类详情列表
                    Intent intent = new Intent(mContext, S_ServiceSingleListActivity.class);
                    if(TextUtils.equals(PreferenceUtil.getString("language","zh"), "zh")){
                        intent.putExtra(S_Constant.SERVICE_TITLE_NAME, mServiceTypesList.get(position).getServiceTypeName());
                    }else{
                        intent.putExtra(S_Constant.SERVICE_TITLE_NAME, mServiceTypesList.get(position).getServiceTypeName_en());
                    }
                    intent.putExtra(S_Constant.SERVICE_TYPE_ID, mServiceTypesList.get(position).getServiceTypeId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Both branches of the ternary yield the list size, so an empty list simply gives zero
        // rows.
        return mServiceTypesList.size() > 0 ? mServiceTypesList.size() : 0;
    }

    class AllServiceHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mPhotoImg;//图标
        private final TextView mNameText; //名称
        public AllServiceHolder(View itemView) {
            super(itemView);
            mPhotoImg = (CircleImageView) itemView.findViewById(R.id.service_type_photo_imageView);
            mNameText = (TextView) itemView.findViewById(R.id.service_type_name_textView);
        }
    }
}
