/*
 * Shows booked time slots as "start - end" rows with alternating backgrounds. addBookedListData
 * appends a page to the held list and resetBookedListData replaces it, each then refreshing every
 * row; both ignore a null or empty list, so an empty reply leaves the current rows in place.
 */
package com.allavex.borderless.student.business.adapter.index;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.student.business.module.S_ReservationTimeBean;

import java.util.ArrayList;
import java.util.List;

public class S_BookedTimeListAdapter extends RecyclerView.Adapter<S_BookedTimeListAdapter.ReservationTimeHolder> {
    private List<S_ReservationTimeBean.BookedListBean> mBookedList = new ArrayList<>();
    private Context mContent;

    public S_BookedTimeListAdapter(Context context) {
        mContent = context;
    }

    //显示加载的数据
    public void addBookedListData(List<S_ReservationTimeBean.BookedListBean> bookedList) {
        if (bookedList != null && bookedList.size() > 0) {
            mBookedList.addAll(bookedList);
            notifyDataSetChanged();
        }
    }

    public void resetBookedListData(List<S_ReservationTimeBean.BookedListBean> bookedList) {
        if (bookedList != null && bookedList.size() > 0) {
            mBookedList.clear();
            mBookedList.addAll(bookedList);
            notifyDataSetChanged();
        }
    }

    @Override
    public ReservationTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContent).inflate(R.layout.s_item_reservation_time, parent, false);
        return new ReservationTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(ReservationTimeHolder holder, int position) {
        if (mBookedList.get(position) != null) {
            // Even positions get the striped drawable and odd ones get back the holder's saved
            // default; the odd branch must restore it because a recycled holder last bound at an
            // even position would otherwise keep the stripe.
            if (position % 2 == 0) {
                holder.mReservationTimeLayout.setBackgroundResource(R.drawable.s_teacher_detail_reservation_time_bg2);
            } else {
                holder.mReservationTimeLayout.setBackgroundDrawable(holder.mDefaultBackground);
            }
            // For example a booking time of 9:00 and an end time of 10:00 display as "9:00 -
            // 10:00".
            holder.mBookedTimeText.setText(mBookedList.get(position).getBookingTime() + " - " + mBookedList.get(position).getEndTime());
        }
    }

    @Override
    public int getItemCount() {
        // The ternary yields the size in both cases, so an empty list shows zero rows.
        return mBookedList.size() > 0 ? mBookedList.size() : 0;
    }

    class ReservationTimeHolder extends RecyclerView.ViewHolder {
        private final TextView mBookedTimeText;
        private final LinearLayout mReservationTimeLayout;
        private final Drawable mDefaultBackground;

        public ReservationTimeHolder(View itemView) {
            super(itemView);
            mBookedTimeText = (TextView) itemView.findViewById(R.id.booked_time_textView);
            mReservationTimeLayout = (LinearLayout) itemView.findViewById(R.id.reservation_time_linearLayout);
            // Saved at creation, before any bind replaces it, so it holds the layout's own
            // background for odd rows to restore.
            mDefaultBackground = mReservationTimeLayout.getBackground();
        }
    }
}
