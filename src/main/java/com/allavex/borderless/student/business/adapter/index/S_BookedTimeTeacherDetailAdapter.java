/*
 * Shows at most three booked time slots from a teacher's detail data, each as a "start - end" row;
 * addBookedData replaces the held entries and refreshes the list.
 */
package com.allavex.borderless.student.business.adapter.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.student.business.module.S_TeacherDetailBean;

import java.util.ArrayList;
import java.util.List;

public class S_BookedTimeTeacherDetailAdapter extends RecyclerView.Adapter<S_BookedTimeTeacherDetailAdapter.ReservationTimeHolder> {
    private List<S_TeacherDetailBean.DataBean.BookedList> mBookedList = new ArrayList<>();
    private Context mContent;

    public S_BookedTimeTeacherDetailAdapter(Context context) {
        mContent = context;
    }

    /**
     * Copies the caller's list into the adapter's own list. The argument must not be null
     * because addAll reads it.
     */
    public void addBookedData(List<S_TeacherDetailBean.DataBean.BookedList> bookedList) {
        mBookedList.clear();
        mBookedList.addAll(bookedList);
        notifyDataSetChanged();
    }

    @Override
    public ReservationTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContent).inflate(R.layout.s_item_reservation_time, parent, false);
        return new ReservationTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(ReservationTimeHolder holder, int position) {
        // getItemCount is positive only when the list has entries, so this check passes whenever a
        // row is bound.
        if (mBookedList != null && mBookedList.size() > 0) {
            // Row text joins booking and end time with " - ", e.g. 14:00 and 15:00 give "14:00 -
            // 15:00".
            holder.mBookedTimeText.setText(mBookedList.get(position).getBookingTime() + " - " + mBookedList.get(position).getEndTime());
        }
    }

    @Override
    public int getItemCount() {
        // The count is capped at three: 5 entries give 3 rows, 2 give 2, none give 0. Entries past
        // the third are kept in the list but never bound.
        return mBookedList.size() > 3 ? 3 : mBookedList.size() > 0 ? mBookedList.size() : 0;
    }

    class ReservationTimeHolder extends RecyclerView.ViewHolder {
        private final TextView mBookedTimeText;

        public ReservationTimeHolder(View itemView) {
            super(itemView);
            mBookedTimeText = (TextView) itemView.findViewById(R.id.booked_time_textView);
        }
    }
}
