/*
 * Binds a list of language names to a RecyclerView and forwards row taps to an optional listener.
 * setData replaces the list and refreshes every row, and each bind sets the row's text and
 * attaches a new click handler.
 */
package com.allavex.borderless.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavex.borderless.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One item_language row per language name; a tap reports the row's position.
 */
public class LanguageSelectAdapter extends RecyclerView.Adapter<LanguageSelectAdapter.LanguageHolder> {

    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before setData runs. setData stores the caller's list
     * itself, and passing null makes getItemCount throw.
     */
    private List<String> mNames = new ArrayList<>();
    private OnItemClickListener mListener;

    public LanguageSelectAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<String> names) {
        mNames = names;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_language,parent,false));
    }

    @Override
    public void onBindViewHolder(final LanguageHolder holder, int position) {
        holder.mTvLanguage.setText(mNames.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so one set after binding still receives
                // taps. Without a listener, taps are ignored.
                if (mListener != null) {
                    // The position is read when the row is tapped, so a row that has moved reports
                    // its current index. It is -1 (NO_POSITION) while the row is being removed.
                    mListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNames.size();
    }

    class LanguageHolder extends RecyclerView.ViewHolder {
        private TextView mTvLanguage;

        public LanguageHolder(View itemView) {
            super(itemView);
            mTvLanguage = (TextView) itemView.findViewById(R.id.tv_language);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
