package com.allavex.borderless.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allavex.borderless.R;

/**
 * Adapter with a fixed row count. Each row is item_language shown exactly as inflated.
 */
public class LanguageSelectAdapter extends RecyclerView.Adapter<LanguageSelectAdapter.LanguageHolder> {

    private Context mContext;

    public LanguageSelectAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the view itself while the parent's layout
        // params still apply.
        return new LanguageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_language,parent,false));
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 20 and does not depend on any data.
        return 20;
    }

    class LanguageHolder extends RecyclerView.ViewHolder {

        public LanguageHolder(View itemView) {
            super(itemView);
        }
    }
}
