/*
 * Lists appointment messages, or a single placeholder row when there are none. Callers fill the
 * list with addData to append or resetData to replace, and each call is followed by a full
 * notifyDataSetChanged. getItemCount and getItemViewType both depend only on whether the list is
 * empty. With no data there is one EMPTY row at position 0 showing a no-messages text; otherwise
 * there is one ITEM row per entry. Binding shows each entry's name, message content, creation time
 * and booking time, and maps its numeric status code to a localized label.
 */
package com.allavex.borderless.student.business.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.student.business.module.S_AppointMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  @class_description 预约助手
 */

public class S_ReservationAssistAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Entries are copied in with addAll, so the adapter never holds the caller's list object.
     */
    private List<S_AppointMessageBean.DataBean> mAppointMessageList = new ArrayList<>();

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder inflates the empty layout
     * for any value other than ITEM.
     */
    private static final int EMPTY = 1;
    private static final int ITEM = 2;

    public S_ReservationAssistAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends after the existing entries. The list must be non-null, because ArrayList.addAll
     * throws NullPointerException on null.
     */
    public void addData(List<S_AppointMessageBean.DataBean> list) {
        mAppointMessageList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clearing before addAll leaves exactly the new entries. A null list throws after the clear,
     * which leaves the list empty and skips the notify.
     */
    public void resetData(List<S_AppointMessageBean.DataBean> list) {
        mAppointMessageList.clear();
        mAppointMessageList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both branches inflate with attachToRoot false; EMPTY uses the shared empty-state layout.
        return viewType == ITEM ? new ReservationAssistHolder(LayoutInflater.from(mContext).inflate(R.layout.item_reservation_assistant, parent, false))
                : new S_CourseEmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.s_item_bindaccount_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The branch is chosen by holder class, not by position, because position 0 is valid for
        // both types.
        if (holder instanceof ReservationAssistHolder) {

            // A null entry is skipped, so its row keeps whatever its views already show.
            if (mAppointMessageList.get(position) != null) {
                ((ReservationAssistHolder) holder).mNameText.setText(mAppointMessageList.get(position).getUserName());
                ((ReservationAssistHolder) holder).mReservationTimeText.setText(mAppointMessageList.get(position).getMessageContent());
                ((ReservationAssistHolder) holder).mCreateTime.setText(mAppointMessageList.get(position).getCreateTime());
                ((ReservationAssistHolder) holder).mBookingTimeText.setText( mContext.getResources().getString(R.string.s_start_time)+ mAppointMessageList.get(position).getBookingTime());

                // Status arrives as a string code; a null code leaves the status text empty.
                String resultCode = mAppointMessageList.get(position).getResultCode();
                ((ReservationAssistHolder) holder).mBookingStatusText.setText("");

                if(resultCode != null){
                    // Integer.valueOf throws NumberFormatException on a non-numeric code; codes
                    // outside 0 to 5 leave the status text empty.
                    switch (Integer.valueOf(resultCode)) {
                        // Example: the code "1" parses to 1 and shows the s_is_finish text.
                        case 0:
                            ((ReservationAssistHolder) holder).mBookingStatusText.setText(mContext.getResources().getString(R.string.t_waiting_evaluate));
                            break;
                        case 1:
                            ((ReservationAssistHolder) holder).mBookingStatusText.setText(mContext.getResources().getString(R.string.s_is_finish));
                            break;
                        case 2:
                            ((ReservationAssistHolder) holder).mBookingStatusText.setText(mContext.getResources().getString(R.string.s_is_student_cancel));
                            break;
                        case 3:
                            ((ReservationAssistHolder) holder).mBookingStatusText.setText(mContext.getResources().getString(R.string.s_is_teacher_cancel));
                            break;
                        case 4:
                            ((ReservationAssistHolder) holder).mBookingStatusText.setText(mContext.getResources().getString(R.string.s_tab_ing));
                            break;
                        case 5:
                            ((ReservationAssistHolder) holder).mBookingStatusText.setText(mContext.getResources().getString(R.string.t_accepted));
                            break;

                    }
                }

            }
        } else if (holder instanceof S_CourseEmptyHolder) {

            ((S_CourseEmptyHolder) holder).mTvEmpty.setText(mContext.getResources().getString(R.string.tips_no_msg));
        }

    }

    @Override
    public int getItemCount() {
        // Example: 0 entries give 1 row for the placeholder; 5 entries give 5 rows.
        return mAppointMessageList.size() == 0 ? mAppointMessageList.size()+1 :mAppointMessageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored. The lone EMPTY row exists only while the list is empty, so the two
        // types never appear in the same list.
        return mAppointMessageList.size() == 0 ? EMPTY : ITEM;
    }

    /**
     * Views for one appointment row, looked up once when the holder is built.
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
     * 空view
     */
    class S_CourseEmptyHolder extends RecyclerView.ViewHolder {

        /**
         * Placeholder text, set to the no-messages string on each bind.
         */
        private TextView mTvEmpty;

        public S_CourseEmptyHolder(View itemView) {
            super(itemView);
            mTvEmpty = (TextView) itemView.findViewById(R.id.tv_empty);
        }
    }
}
