/*
 * Shows a settings menu of text rows in a RecyclerView, filled by resetMenu, which replaces every
 * entry with a copy of the given strings and redraws. Each row shows its string, reports taps to
 * the registered listener by position, and shows a spacer only on the fifth row.
 */
package com.allavex.borderless.student.business.adapter.personal.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.borderless.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-设置adapter
 */

public class S_SettingsAdapter extends RecyclerView.Adapter<S_SettingsAdapter.S_SettingsHolder>{

    private Context context;
    private List<String> stringList;
    private onMenuItenClickListener menuItenClickListener;

    public S_SettingsAdapter(Context context) {
        stringList = new ArrayList<>();
        this.context = context;
    }

    public void setOnMenuItenClickListener(S_SettingsAdapter.onMenuItenClickListener menuItenClickListener) {
        this.menuItenClickListener = menuItenClickListener;
    }

    /**
     * The argument must not be null, since addAll throws on null.
     */
    public void resetMenu(List<String> stringList) {
        this.stringList.clear();
        this.stringList.addAll(stringList);
        notifyDataSetChanged();
    }

    @Override
    public S_SettingsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new S_SettingsHolder(LayoutInflater.from(context).inflate(R.layout.s_item_settings, parent, false));
    }

    @Override
    public void onBindViewHolder(final S_SettingsHolder holder, final int position) {
        holder.mTvSettingsItem.setText(stringList.get(position));

        // The handler hands back the position captured at bind time; with no listener set no
        // handler is attached.
        if (null != menuItenClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    menuItenClickListener.onItemClick(position);
                }
            });
        }

        //只在第5项显示间隔
        if (position == 4) {
            holder.mViewSpaces.setVisibility(View.VISIBLE);
        } else {
            // Hiding is needed as well as showing because holders are reused; a holder first bound
            // at index 4 would otherwise keep its spacer on other rows.
            holder.mViewSpaces.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // There is no empty-state row here, so an empty menu shows nothing.
        return stringList.size();
    }

    class S_SettingsHolder extends RecyclerView.ViewHolder {

        private TextView mTvSettingsItem;
        private LinearLayout mViewSpaces;

        public S_SettingsHolder(View itemView) {
            super(itemView);
            mTvSettingsItem = (TextView) itemView.findViewById(R.id.tv_settings_item);
            mViewSpaces = (LinearLayout) itemView.findViewById(R.id.view_settings_spa);
        }
    }

    public interface onMenuItenClickListener {

        void onItemClick(int position);
    }
}
