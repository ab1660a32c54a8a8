/*
 * Lists service types as hot-search items, reporting a clicked item's name to a registered
 * onHotItemClick callback. Each row shows the Chinese or English name depending on the stored
 * "language" preference. resetData copies the given entries into the adapter's own list, so later
 * changes to the caller's list do not alter what is shown.
 */
package com.allavex.borderless.student.business.adapter.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.student.business.module.S_ServiceTypesBean;

import java.util.ArrayList;
import java.util.List;

public class S_IndexSearchAdapter extends RecyclerView.Adapter<S_IndexSearchAdapter.S_IndexSeatchHolder> {
    private Context context;
    private List<S_ServiceTypesBean.DataBean> dataBeen = new ArrayList<>();
    /**
     * May stay null, in which case rows are not clickable.
     */
    private onHotItemClick mOnHotItemClick;

    public S_IndexSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be set before rows are bound: rows bound while this is null get no click listener until
     * they are bound again.
     */
    public void setmOnHotItemClick(onHotItemClick mOnHotItemClick) {
        this.mOnHotItemClick = mOnHotItemClick;
    }

    public void resetData(List<S_ServiceTypesBean.DataBean> dataBeen) {
        this.dataBeen.clear();
        this.dataBeen.addAll(dataBeen);
        this.notifyDataSetChanged();
    }

    @Override
    public S_IndexSeatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new S_IndexSeatchHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_search, parent, false));
    }

    @Override
    public void onBindViewHolder(S_IndexSeatchHolder holder, final int position) {
        if (dataBeen.get(position) != null) {
            // Reads the "language" preference, defaulting to "zh" when unset. "zh" shows
            // getServiceTypeName, and any other value shows getServiceTypeName_en.
            if (TextUtils.equals(PreferenceUtil.getString("language", "zh"), "zh")) {
                holder.mTvHotItem.setText(dataBeen.get(position).getServiceTypeName());
            } else {
                holder.mTvHotItem.setText(dataBeen.get(position).getServiceTypeName_en());
            }
            if (mOnHotItemClick != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preference is read again at click time, so if the language changed
                        // after binding, the callback receives the name in the current language,
                        // which can differ from the text shown.
                        if (TextUtils.equals(PreferenceUtil.getString("language", "zh"), "zh")) {
                            mOnHotItemClick.onItemClick(dataBeen.get(position).getServiceTypeName());
                        } else {
                            mOnHotItemClick.onItemClick(dataBeen.get(position).getServiceTypeName_en());
                        }

                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    public class S_IndexSeatchHolder extends RecyclerView.ViewHolder {

        private TextView mTvHotItem;

        public S_IndexSeatchHolder(View itemView) {
            super(itemView);
            mTvHotItem = (TextView) itemView.findViewById(R.id.tv_hot_item);
        }
    }

    /**
     * Receives the clicked item's name in the current language, not its position.
     */
    public interface onHotItemClick {
        void onItemClick(String item);
    }
}
