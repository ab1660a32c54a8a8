/*
 * Shows three system-message rows from one item layout with no backing data. Binding only sets
 * each row's time text to a fixed string chosen by its position. Positions 0 and 1 each have their
 * own string, and every later position falls to the else branch; with a count of 3, that branch
 * covers only position 2.
 */
package com.allavex.borderless.student.business.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavex.borderless.R;

/**
 *  @class_description 系统消息
 *
 */

public class S_SystemMessageAdapter extends RecyclerView.Adapter<S_SystemMessageAdapter.SystemMessageHolder>{

    private Context mContext;

    public S_SystemMessageAdapter(Context context) {
        this.mContext = context;
    };

    @Override
    public SystemMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.s_item_system_message, parent, false);

        SystemMessageHolder holder = new SystemMessageHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(SystemMessageHolder holder, int position) {

        if(position==0){
            holder.mTimeText.setText("2016-10-01");
        }else if(position==1){
            holder.mTimeText.setText("2016-11-01");
        }else {
            holder.mTimeText.setText("2016-12-01");
        }



    }

    @Override
    public int getItemCount() {
        // Fixed at 3, so the else branch in onBindViewHolder binds exactly one row.
        return 3;
    }

    class SystemMessageHolder extends RecyclerView.ViewHolder{

        /**
         * The only view this adapter binds in each row.
         */
        private final TextView mTimeText;

        public SystemMessageHolder(View itemView) {
            super(itemView);
            mTimeText = (TextView) itemView.findViewById(R.id.time_textView);
        }
    }
}
