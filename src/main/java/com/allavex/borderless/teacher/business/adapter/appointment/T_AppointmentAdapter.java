/*
 * Shows a teacher's appointment requests in a RecyclerView. Rows come from a list of appointment
 * beans filled by addAppointmentData or resetAppointmentData, and when that list is empty a single
 * placeholder row is shown instead. onBindViewHolder maps each row's BookingStatus and SecStatus
 * pair to either a status label or one or two buttons. Button clicks pass the row's rId to an
 * OnAppointmentListener set through onAppointmentListener. Tapping the avatar opens a chat with
 * that user.
 */
package com.allavex.borderless.teacher.business.adapter.appointment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.huanxin.ChatActivity;
import com.allavex.borderless.common.huanxin.utils.AppSPUtils;
import com.allavex.borderless.teacher.business.module.T_AppointmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :  老师端 预约课程 适配器
 */
public class T_AppointmentAdapter extends RecyclerView.Adapter {

    /**
     * View types are taken from the ordinals, so ITEM is 0 and EMPTY is 1; onCreateViewHolder and
     * getItemViewType both depend on this order.
     */
    public enum ITEM_TYPE {
        ITEM, EMPTY
    }

    private Context mContext;
    /**
     * Rows shown by the adapter; its size alone decides whether the placeholder row appears.
     */
    private List<T_AppointmentBean.DataBean> mAppointmentList = new ArrayList<>();

    public T_AppointmentAdapter(Context context) {
        mContext = context;
    }


    //预约列表数据
    public void addAppointmentData(List<T_AppointmentBean.DataBean> data) {
        // A null or empty list is ignored, so nothing is appended and no refresh is triggered.
        if (data != null && data.size() > 0) {
            mAppointmentList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * The clear happens only when the new list has rows, so passing null or an empty list keeps
     * the current rows on screen instead of switching to the placeholder.
     */
    public void resetAppointmentData(List<T_AppointmentBean.DataBean> data) {
        if (data != null && data.size() > 0) {
            mAppointmentList.clear();
            mAppointmentList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Stays null until onAppointmentListener is called, and every click handler checks for null,
     * so a click before registration is ignored.
     */
    private OnAppointmentListener mListener;

    public interface OnAppointmentListener {
        void acceptAppointment(String rId);//接受预约

        void rejectAppointment(String rId);//拒绝预约

        void seeEvaluate(String rId);//查看评价
    }

    public void onAppointmentListener(OnAppointmentListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM's ordinal gets the empty-state layout with its tv_empty
        // text.
        return viewType == ITEM_TYPE.ITEM.ordinal() ? new AppointmentHolder(LayoutInflater.from(mContext).inflate(R.layout.t_item_appointment, parent, false)) :
                new S_CourseEmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.s_item_bindaccount_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AppointmentHolder) {
            // A null entry is skipped entirely, leaving whatever the recycled holder showed
            // before.
            if (mAppointmentList.get(position) != null) {
                Helper.loadFilletImageView(mContext, 7, mAppointmentList.get(position).getUserAvatarUrl(),
                        ((AppointmentHolder) holder).mHeadPhotoImg);
                ((AppointmentHolder) holder).mNameText.setText(mAppointmentList.get(position).getUserNickname());

                ((AppointmentHolder) holder).mEditTimeText.setText(mAppointmentList.get(position).getCreateTime());
                // Only the part after the first space of EndTime is shown as the end of the slot;
                // for example, a value ending in " 10:30" yields "10:30", which is appended after
                // BookingTime and " - ". With no space the line is left unset.
                String[] endTimeArray = mAppointmentList.get(position).getEndTime().split(" ");

                if (endTimeArray != null && endTimeArray.length > 1 && endTimeArray[1] != null) {
                    ((AppointmentHolder) holder).mReservationTimeText.setText(mContext.getString(R.string.s_start_time) + mAppointmentList.get(position).getBookingTime() + " - " + endTimeArray[1]);
                }
//2.点击头像
                ((AppointmentHolder) holder).mHeadPhotoImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured when the row is bound and is read again when
                        // the avatar is tapped.
                        String mHuanXinId = mAppointmentList.get(position).getUserId();
                        // An empty user id shows the phone_number_not_exist toast instead of
                        // opening a chat.
                        if (mHuanXinId.length() > 0) {
                            // Tapping the logged-in user's own avatar does nothing.
                            if (!mHuanXinId.equals(BLApplication.getInstance()
                                    .getLoginBean().getData().getUserId())) {
                                // Saves "nickname,avatarUrl" in preferences under the user id,
                                // then opens ChatActivity with the id passed as the "userId"
                                // extra.
                                AppSPUtils.setValueToPrefrences(mHuanXinId,
                                        mAppointmentList.get(position).getUserNickname() + ","
                                                + mAppointmentList.get(position).getUserAvatarUrl());

                                mContext.startActivity(new Intent(mContext, ChatActivity.class)
                                        .putExtra("userId", mHuanXinId));
                            }
                        } else {
                            Toast.makeText(mContext, R.string.phone_number_not_exist, Toast.LENGTH_SHORT).show();
                        }
                    }

                });

//              3.状态码
                Log.e("BookingStatus...>>>", mAppointmentList.get(position).getBookingStatus() + " SecStatus" +
                        mAppointmentList.get(position).getSecStatus());

                //课程老师及学生取消学生 显示学生或老师取消
                if ("0".equals(mAppointmentList.get(position).getBookingStatus())) {
                    // Under BookingStatus "0", SecStatus "2" means the student cancelled; any
                    // other SecStatus is shown as cancelled by the teacher.
                    if ("2".equals(mAppointmentList.get(position).getSecStatus())) {
                        //学生取消
                        ((AppointmentHolder) holder).mRightText1.setVisibility(View.VISIBLE);
                        ((AppointmentHolder) holder).mRightText1.setText(mContext.getString(R.string.s_is_student_cancel));
                        ((AppointmentHolder) holder).mRightText2.setVisibility(View.GONE);
                        ((AppointmentHolder) holder).mRightBtn1.setVisibility(View.GONE);
                        ((AppointmentHolder) holder).mRightBtn2.setVisibility(View.GONE);
                    } else {
                        //老师自己取消
                        ((AppointmentHolder) holder).mRightText1.setVisibility(View.VISIBLE);
                        ((AppointmentHolder) holder).mRightText1.setText(R.string.s_is_teacher_cancel);
                        ((AppointmentHolder) holder).mRightText2.setVisibility(View.GONE);
                        ((AppointmentHolder) holder).mRightBtn1.setVisibility(View.GONE);
                        ((AppointmentHolder) holder).mRightBtn2.setVisibility(View.GONE);
                    }

                } else if ("1".equals(mAppointmentList.get(position).getBookingStatus())) {
                    //课程完成
                    if ("0".equals(mAppointmentList.get(position).getSecStatus())) {
                        //待评价
                        ((AppointmentHolder) holder).mRightText1.setVisibility(View.VISIBLE);
                        ((AppointmentHolder) holder).mRightText1.setText(R.string.t_waiting_evaluate);
                        ((AppointmentHolder) holder).mRightText2.setVisibility(View.GONE);
                        ((AppointmentHolder) holder).mRightBtn1.setVisibility(View.GONE);
                        ((AppointmentHolder) holder).mRightBtn2.setVisibility(View.GONE);

                    } else if ("1".equals(mAppointmentList.get(position).getSecStatus())) {
                        //已评价
                        ((AppointmentHolder) holder).mRightBtn1.setVisibility(View.VISIBLE);
                        ((AppointmentHolder) holder).mRightBtn1.setText(R.string.t_see_evaluate);
                        ((AppointmentHolder) holder).mRightText1.setVisibility(View.GONE);
                        ((AppointmentHolder) holder).mRightText2.setVisibility(View.GONE);
                        ((AppointmentHolder) holder).mRightBtn2.setVisibility(View.GONE);

                        //查看评价
                        ((AppointmentHolder) holder).mRightBtn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    // Under BookingStatus "1" with SecStatus "1", the first button
                                    // is shown as "see evaluation" and passes the row's rId to
                                    // seeEvaluate. SecStatus "0" shows a waiting-for-evaluation
                                    // label and any other value shows the obsolete label.
                                    mListener.seeEvaluate(mAppointmentList.get(position).getrId());
                                }
                            }
                        });

                    } else {
                        //过期
                        ((AppointmentHolder) holder).mRightText1.setVisibility(View.VISIBLE);
                        ((AppointmentHolder) holder).mRightText1.setText(R.string.s_is_obsolete);
                        ((AppointmentHolder) holder).mRightText2.setVisibility(View.GONE);
                        ((AppointmentHolder) holder).mRightBtn1.setVisibility(View.GONE);
                        ((AppointmentHolder) holder).mRightBtn2.setVisibility(View.GONE);
                    }
                } else if ("2".equals(mAppointmentList.get(position).getBookingStatus())) {
                    //待听课
                    if ("4".equals(mAppointmentList.get(position).getSecStatus())) {
                        ((AppointmentHolder) holder).mRightBtn1.setVisibility(View.VISIBLE);
                        ((AppointmentHolder) holder).mRightBtn2.setVisibility(View.VISIBLE);
                        ((AppointmentHolder) holder).mRightText1.setVisibility(View.GONE);
                        ((AppointmentHolder) holder).mRightText2.setVisibility(View.GONE);
                        ((AppointmentHolder) holder).mRightBtn1.setText(R.string.t_accept_reservation);
                        ((AppointmentHolder) holder).mRightBtn2.setText(R.string.t_refuse);

                        //接受预约
                        ((AppointmentHolder) holder).mRightBtn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    // Under BookingStatus "2" with SecStatus "4", both buttons are
                                    // shown: the first accepts the request and the second rejects
                                    // it, each passing the row's rId. Any other SecStatus shows
                                    // the accepted label.
                                    mListener.acceptAppointment(mAppointmentList.get(position).getrId());
                                }
                            }
                        });

                        //拒绝预约
                        ((AppointmentHolder) holder).mRightBtn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    mListener.rejectAppointment(mAppointmentList.get(position).getrId());
                                }
                            }
                        });

                    } else {
                        ((AppointmentHolder) holder).mRightText1.setVisibility(View.VISIBLE);
                        ((AppointmentHolder) holder).mRightText1.setText(R.string.t_accepted);
                        ((AppointmentHolder) holder).mRightBtn1.setVisibility(View.GONE);
                        ((AppointmentHolder) holder).mRightBtn2.setVisibility(View.GONE);
                    }
                }
            }
        } else if (holder instanceof S_CourseEmptyHolder) {
            ((S_CourseEmptyHolder) holder).mTvEmpty.setText(mContext.getResources().getString(R.string.tips_no_msg));
        }

    }


    //预约
    class AppointmentHolder extends RecyclerView.ViewHolder {

        /**
         * Avatar image, loaded with rounded corners by Helper.loadFilletImageView.
         */
        private final ImageView mHeadPhotoImg;//头像
        private final TextView mNameText;//名字
        private final TextView mReservationTimeText;//预约时间
        private final TextView mCallTimeText;//上课时间
        private final TextView mEditTimeText;//请求时间
        /**
         * Its text and click action depend on the status: either "see evaluation" or "accept
         * reservation".
         */
        private final Button mRightBtn1;
        /**
         * Shown only for a request that can still be accepted, as the refuse button.
         */
        private final Button mRightBtn2;
        /**
         * Status label shown when no button applies, such as a cancelled, evaluated or accepted
         * appointment.
         */
        private final TextView mRightText1;
        private final TextView mRightText2;

        public AppointmentHolder(View itemView) {
            super(itemView);

            mHeadPhotoImg = (ImageView) itemView.findViewById(R.id.head_photo_imageView);
            mNameText = (TextView) itemView.findViewById(R.id.name_textView);
            mReservationTimeText = (TextView) itemView.findViewById(R.id.reservation_time_textView);
            mCallTimeText = (TextView) itemView.findViewById(R.id.call_time_textView);
            mEditTimeText = (TextView) itemView.findViewById(R.id.edit_time_textView);
            mRightBtn1 = (Button) itemView.findViewById(R.id.right_button1);
            mRightBtn2 = (Button) itemView.findViewById(R.id.right_button2);
            mRightText1 = (TextView) itemView.findViewById(R.id.right_textView1);
            mRightText2 = (TextView) itemView.findViewById(R.id.right_textView2);
        }
    }

    class S_CourseEmptyHolder extends RecyclerView.ViewHolder {

        private TextView mTvEmpty;

        public S_CourseEmptyHolder(View itemView) {
            super(itemView);

            mTvEmpty = (TextView) itemView.findViewById(R.id.tv_empty);
        }

    }


    @Override
    public int getItemCount() {
        // An empty list still reports one item, the placeholder; for example, 0 rows give 1 and 3
        // rows give 3.
        return mAppointmentList.size() == 0 ? mAppointmentList.size() + 1 : mAppointmentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so the view type switches between all ITEM and the
        // single EMPTY row only as the list becomes non-empty or empty.
        return mAppointmentList.size() == 0 ? ITEM_TYPE.EMPTY.ordinal() : ITEM_TYPE.ITEM.ordinal();
    }

}
