/*
 * Shows three rows from the t_item_system_message layout, varying only the time text by position.
 * The rest of each row keeps the layout's own content.
 */
package com.allavex.borderless.teacher.business.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavex.borderless.R;

public class T_SystemMessageAdapter extends RecyclerView.Adapter<T_SystemMessageAdapter.SystemMessageHolder> {
    private Context mContext;

    public T_SystemMessageAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public SystemMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SystemMessageHolder(LayoutInflater.from(mContext).inflate(R.layout.t_item_system_message,parent,false));
    }

    @Override
    public void onBindViewHolder(SystemMessageHolder holder, int position) {
        // Rows 0 and 1 get their own fixed time string. Since the count is 3, only position 2
        // falls to the else branch.
        if (position == 0){
            holder.mTimeText.setText("2016-10-01");
        }else if (position == 1){
            holder.mTimeText.setText("2016-11-01");
        }else {
            holder.mTimeText.setText("2016-12-01");
        }
    }

    @Override
    public int getItemCount() {
        // Fixed count; it is not tied to any data.
        return 3;
    }

    class SystemMessageHolder extends RecyclerView.ViewHolder {

        private final TextView mTimeText;
        public SystemMessageHolder(View itemView) {
            super(itemView);

            // Only the time view is cached, because it is the only view bind changes.
            mTimeText = (TextView) itemView.findViewById(R.id.time_textView);
        }
    }
}
