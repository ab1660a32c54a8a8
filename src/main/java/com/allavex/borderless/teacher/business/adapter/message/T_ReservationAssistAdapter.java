/*
 * Lists appointment messages, or a single placeholder row when there are none. Data comes in
 * through addData, which appends, or resetData, which replaces; both trigger a full rebind.
 * getItemCount and getItemViewType both switch on whether the list is empty. An empty list yields
 * one EMPTY row showing the no-message tip. Otherwise there is one ITEM row per entry, showing
 * user name, message content, creation time, booking time after a start-time label, and a status
 * label chosen from the entry's result code.
 */
package com.allavex.borderless.teacher.business.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.teacher.business.module.T_AppointMessageBean;

import java.util.ArrayList;
import java.util.List;

public class T_ReservationAssistAdapter extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * Owned by the adapter; callers' elements are copied in with addAll, so later changes to a
     * caller's list object do not show here.
     */
    private List<T_AppointMessageBean.DataBean> mAppointMessageList = new ArrayList<>();

    //item类型
    public enum ITEM_TYPE{
        /**
         * Ordinals serve as view type ints: ITEM is 0 and EMPTY is 1.
         */
        ITEM,
        EMPTY
    }


    public T_ReservationAssistAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appending to an empty list also swaps the placeholder for real rows, because the view type
     * depends on the list size.
     */
    public void addData(List<T_AppointMessageBean.DataBean> list){
        mAppointMessageList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Passing an empty list clears the rows and brings back the placeholder.
     */
    public void resetData(List<T_AppointMessageBean.DataBean> list){
        mAppointMessageList.clear();
        mAppointMessageList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM's ordinal gets the empty layout.
        return viewType == ITEM_TYPE.ITEM.ordinal() ?
                new ReservationAssistHolder(LayoutInflater.from(mContext).inflate(R.layout.item_reservation_assistant,parent,false)) :
                new S_CourseEmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.s_item_bindaccount_empty,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, which matches the view type chosen in
        // onCreateViewHolder.
        if (holder instanceof ReservationAssistHolder){
            // A null entry skips every setter, so the row keeps whatever text its recycled holder
            // showed last.
            if (mAppointMessageList.get(position) != null){
                ((ReservationAssistHolder)holder).mNameText.setText(mAppointMessageList.get(position).getUserName());
                ((ReservationAssistHolder)holder).mReservationTimeText.setText(mAppointMessageList.get(position).getMessageContent());
                ((ReservationAssistHolder)holder).mCreateTime.setText(mAppointMessageList.get(position).getCreateTime());
                ((ReservationAssistHolder)holder).mBookingTimeText.setText(mContext.getResources().getString(R.string.s_start_time) + mAppointMessageList.get(position).getBookingTime());
                // With no result code, the status text stays blank. Codes outside 0 to 5 match
                // no case and also leave it blank.
                ((ReservationAssistHolder)holder).mBookingStatusText.setText("");
                // Example: a result code of 3 selects R.string.s_is_teacher_cancel.
                if (mAppointMessageList.get(position).getResultCode() != null){
                    switch (Integer.valueOf(mAppointMessageList.get(position).getResultCode())){
                        case 0:
                            ((ReservationAssistHolder)holder).mBookingStatusText.setText(mContext.getResources().getString(R.string.t_waiting_evaluate));
                            break;
                        case 1:
                            ((ReservationAssistHolder)holder).mBookingStatusText.setText(mContext.getResources().getString(R.string.t_evaluated));
                            break;
                        case 2:
                            ((ReservationAssistHolder)holder).mBookingStatusText.setText(mContext.getResources().getString(R.string.s_is_student_cancel));
                            break;
                        case 3:
                            ((ReservationAssistHolder)holder).mBookingStatusText.setText(mContext.getResources().getString(R.string.s_is_teacher_cancel));
                            break;
                        case 4:
                            ((ReservationAssistHolder)holder).mBookingStatusText.setText(mContext.getResources().getString(R.string.s_tab_ing));
                            break;
                        case 5:
                            ((ReservationAssistHolder)holder).mBookingStatusText.setText(mContext.getResources().getString(R.string.t_accepted));
                            break;
                    }

                }
            }
        }else if (holder instanceof S_CourseEmptyHolder){
            ((S_CourseEmptyHolder)holder).mTvEmpty.setText(mContext.getResources().getString(R.string.tips_no_msg));
        }


    }

    @Override
    public int getItemCount() {
        // Example: 0 entries gives a count of 1 (the placeholder), and 5 entries gives 5.
        return mAppointMessageList.size() == 0 ? mAppointMessageList.size() + 1 : mAppointMessageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored, so all rows share one type at any moment.
        return mAppointMessageList.size() == 0 ? ITEM_TYPE.EMPTY.ordinal() : ITEM_TYPE.ITEM.ordinal();
    }

    /**
     * Caches the views of one appointment row; only the text views are filled in onBindViewHolder.
     */
    class ReservationAssistHolder extends RecyclerView.ViewHolder {
        private final ImageView mHeadPhotoImage;
        private final TextView mNameText;
        private final TextView mReservationTimeText;
        private final TextView mBookingTimeText;
        private final TextView mBookingStatusText;
        private final TextView mCreateTime;

        public ReservationAssistHolder(View itemView) {
            super(itemView);

            mHeadPhotoImage = (ImageView) itemView.findViewById(R.id.message_head_photo_imageView);
            mNameText = (TextView) itemView.findViewById(R.id.name_textView);
            mReservationTimeText = (TextView) itemView.findViewById(R.id.reservation_time_textView);
            mBookingTimeText = (TextView) itemView.findViewById(R.id.time_textView);
            mBookingStatusText = (TextView) itemView.findViewById(R.id.booking_status_textView);
            mCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
        }
    }
    /**
     * Holds the tip text view of the empty-list placeholder layout.
     */
    class S_CourseEmptyHolder extends RecyclerView.ViewHolder {
        private TextView mTvEmpty;

        public S_CourseEmptyHolder(View itemView) {
            super(itemView);
            mTvEmpty = (TextView) itemView.findViewById(R.id.tv_empty);
        }
    }
}
