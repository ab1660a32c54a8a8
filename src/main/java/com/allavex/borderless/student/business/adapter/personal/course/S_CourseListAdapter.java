/*
 * Feeds a RecyclerView with a student's course bookings, or with a single placeholder row when
 * there are none. Callers fill the list through resetData or addData and drop entries with remove,
 * and each of these calls notifyDataSetChanged to redraw the whole list. getItemCount and
 * getItemViewType both read the list size, so an empty list yields one EMPTY row, and
 * onCreateViewHolder inflates the placeholder layout for it. onBindViewHolder turns each entry's
 * booking and sub-status codes into the action button's text, look and click behaviour, and
 * forwards clicks to the listener given to setmOnClickItemListener.
 */
package com.allavex.borderless.student.business.adapter.personal.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.ToDateUtil;
import com.allavex.borderless.student.business.module.getCourseListBean;

import java.util.ArrayList;
import java.util.List;

public class S_CourseListAdapter extends RecyclerView.Adapter {

    /**
     * Context used to inflate rows and to read strings, colors and resources while binding.
     */
    private Context context;

    /**
     * Backing list owned by the adapter; callers' elements are copied in with addAll, so later
     * changes to a caller's own list do not show until another reset or add.
     */
    private List<getCourseListBean.DataBean> dataBeanList = new ArrayList<>();

    public S_CourseListAdapter(Context context) {
        this.context = context;
    }

    //刷新数据
    public void resetData(List<getCourseListBean.DataBean> dataBeanList){
        // Clearing before addAll makes the new list a full replacement; passing an empty list
        // empties the adapter and brings back the placeholder row.
        this.dataBeanList.clear();
        this.dataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    //加载更多数据
    public void addData(List<getCourseListBean.DataBean> dataBeanList){
        // Appended entries follow the ones already shown, so a later page lands at the end in
        // arrival order.
        this.dataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    //点击取消预约，刷新界面
    public void remove(String rid){
        // Each entry's id is compared to rid with equals, so a null rid matches nothing and the
        // list is only redrawn.
        for (int i = 0;i<dataBeanList.size();i++){
            if (dataBeanList.get(i).getRId().equals(rid)){
                dataBeanList.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    //空数据
    private static final int EMPTY = 1;
    //正常数据
    private static final int ITEM = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than ITEM, here EMPTY, gets the placeholder layout from
        // s_item_bindaccount_empty.
        if (viewType == ITEM) {
            S_CourseListHolder holder = new S_CourseListHolder(LayoutInflater.from(context).inflate(R.layout.s_item_course_list, parent, false));
            return holder;
        } else{
            S_CourseEmptyHolder holder = new S_CourseEmptyHolder(LayoutInflater.from(context).inflate(R.layout.s_item_bindaccount_empty, parent, false));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof S_CourseListHolder) {

            // Position indexes straight into the list; this branch runs only when the list is
            // non-empty, because otherwise every row has the empty type. A null entry is skipped,
            // and its row keeps whatever the recycled view last showed.
            final getCourseListBean.DataBean dataBean = dataBeanList.get(position);
            if (dataBean != null){
                ((S_CourseListHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickItemListener != null){
                            mOnClickItemListener.onitemClickListener(dataBean.getUserId());
                        }
                    }
                });

                Helper.loadFilletImageView(context, 7, dataBean.getUserAvatarUrl(), ((S_CourseListHolder) viewHolder).mIvCoursePic);
                ((S_CourseListHolder) viewHolder).mTvCourseName.setText(dataBean.getUserNickname());
                // The reservation line is written only when a booking time is present. Otherwise
                // the text view is cleared.
                if (!TextUtils.isEmpty(dataBean.getBookingTime())) {
                    String startTime = context.getString(R.string.s_start_time) + dataBean.getBookingTime();
                    // For example, a booking time of 10:00 with an end time of 10:30 shows the
                    // start label followed by "10:00 - 10:30"; with no end time only the label and
                    // 10:00 appear.
                    if (!TextUtils.isEmpty(dataBean.getEndTime())) {
                        startTime += " - " + dataBean.getEndTime();
                    }
                    ((S_CourseListHolder) viewHolder).mTvCourseReservationTime.setText(startTime);
                } else {
                    ((S_CourseListHolder) viewHolder).mTvCourseReservationTime.setText("");
                }
                //通话时长
                if (!TextUtils.isEmpty(dataBean.getTalkTime())){
                    // The talk time string goes through ToDateUtil.secToTime before the label is
                    // put in front of it; an empty value clears the text instead.
                    String startTime = context.getString(R.string.s_tell_time) + ToDateUtil.secToTime(dataBean.getTalkTime());
                    ((S_CourseListHolder) viewHolder).mTvCourseTellTime.setText(startTime);
                } else {
                    ((S_CourseListHolder) viewHolder).mTvCourseTellTime.setText("");
                }
                ((S_CourseListHolder) viewHolder).mTvCourseTime.setText(dataBean.getCreateTime());
                // a recycled view may still carry the click listener of another item
                ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setOnClickListener(null);
                //根据接口返回数据确定按钮状态和显示的文字
                if (dataBean.getBookingStatus().equals("1")){
                    // Booking status "1": sub-status "1" shows the finished text and "2" the
                    // obsolete text, both plain with no background, while any other sub-status
                    // turns the button into an evaluate action with white text. The call time
                    // stays visible in all three cases. A booking status other than "0", "1" or
                    // "2" matches no branch, so the button keeps the text, background and color
                    // the recycled view had, with only its listener cleared.
                    if (dataBean.getSecStatus().equals("1")){
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setBackgroundResource(0);
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setText(context.getString(R.string.s_is_finish));
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setTextColor(context.getResources().getColor(R.color.register_text));
                        ((S_CourseListHolder) viewHolder).mTvCourseTellTime.setVisibility(View.VISIBLE);
                    }else if (dataBean.getSecStatus().equals("2")){
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setBackgroundResource(0);
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setText(R.string.s_is_obsolete);
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setTextColor(context.getResources().getColor(R.color.register_text));
                        ((S_CourseListHolder) viewHolder).mTvCourseTellTime.setVisibility(View.VISIBLE);
                    }else{
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setBackgroundResource(R.drawable.t_switch_to_student);
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setText(context.getString(R.string.s_to_evaluation));
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setTextColor(context.getResources().getColor(R.color.white));
                        ((S_CourseListHolder) viewHolder).mTvCourseTellTime.setVisibility(View.VISIBLE);
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnClickItemListener != null){
                                    // Evaluation is handed the service, teacher and booking ids
                                    // together from the clicked entry.
                                    mOnClickItemListener.onClickToEvaluation(dataBean.getServiceId(),dataBean.getTeacherId(),dataBean.getRId());
                                }
                            }
                        });
                    }
                }else if (dataBean.getBookingStatus().equals("0")){
                    ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setBackgroundResource(0);
                    // Under booking status "0" the button is always plain text: sub-status "0" to
                    // "3" each pick their own message and any other value shows the refund text.
                    // The call time line is hidden for every case here.
                    if (dataBean.getSecStatus().equals("0")){
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setText(context.getString(R.string.s_un_becalled));
                    }else if (dataBean.getSecStatus().equals("1")){
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setText(context.getString(R.string.s_is_tiemout));
                    }else if (dataBean.getSecStatus().equals("2")){
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setText(context.getString(R.string.s_is_student_cancel));
                    }else if (dataBean.getSecStatus().equals("3")){
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setText(context.getString(R.string.s_is_teacher_cancel));
                    }else{
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setText(context.getString(R.string.s_is_refund));
                    }
                    ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setTextColor(context.getResources().getColor(R.color.register_text));
                    ((S_CourseListHolder) viewHolder).mTvCourseTellTime.setVisibility(View.GONE);
                }else if (dataBean.getBookingStatus().equals("2")){
                    ((S_CourseListHolder) viewHolder).mTvCourseTellTime.setVisibility(View.GONE);

                    // Under booking status "2", only sub-status "4" offers cancelling, as a white
                    // label on login_button_bg; every other sub-status shows the accepted text
                    // with no background and no click action.
                    if (!dataBean.getSecStatus().equals("4")){
                    ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setBackgroundResource(0);
                    ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setTextColor(context.getResources().getColor(R.color.register_text));
                    ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setText(context.getString(R.string.t_accepted));
                    }else{
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setBackgroundResource(R.drawable.login_button_bg);
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setText(context.getString(R.string.s_cancel_book));
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setTextColor(context.getResources().getColor(R.color.white));
                        ((S_CourseListHolder) viewHolder).mBtCourseSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnClickItemListener != null){
                                    // The sub-status is read again at click time; since this
                                    // listener is attached only when it was "4", the cannot-cancel
                                    // callback is reached only if the entry's value differs by
                                    // then.
                                    if (dataBean.getSecStatus().equals("4")){
                                        mOnClickItemListener.onClickToCancel(dataBean.getRId());
                                    }else{
                                        mOnClickItemListener.onCanNotCancelListener(dataBean.getRId());
                                    }
                                }
                            }
                        });
                    }
                }

                // Teacher status "1" picks the online icon; any other value, including one not
                // listed anywhere, picks the offline icon.
                if (dataBean.getTeacherStatus().equals("1")) {
                    ((S_CourseListHolder) viewHolder).mIvCourseStatus.setImageResource(R.mipmap.s_online_icon);
                } else {
                    ((S_CourseListHolder) viewHolder).mIvCourseStatus.setImageResource(R.mipmap.s_offline_icon);
                }
            }
        }else if (viewHolder instanceof S_CourseEmptyHolder){
            ((S_CourseEmptyHolder) viewHolder).mTvEmpty.setText(context.getString(R.string.s_empty_course));
        }

    }

    @Override
    public int getItemCount() {
        // With an empty list the count is 1, the placeholder row; otherwise it is the list size,
        // so 5 entries give 5 rows.
        return dataBeanList.size() == 0 ? dataBeanList.size() + 1 : dataBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so placeholder and course rows never mix. Each call
        // also writes an error-level log line tagged LHT.
        if (dataBeanList.size() == 0) {
            Log.e("LHT", "getItemViewType: 加载类型 EMPTY");
            return EMPTY;
        } else {
            Log.e("LHT", "getItemViewType: 加载类型 ITEM");
            return ITEM;
        }
    }

    /**
     * Placeholder row holding only the empty-message text view.
     */
    class S_CourseEmptyHolder extends RecyclerView.ViewHolder {

        private TextView mTvEmpty;

        public S_CourseEmptyHolder(View itemView) {
            super(itemView);
            mTvEmpty = (TextView) itemView.findViewById(R.id.tv_empty);
        }
    }

    /**
     * Holds the course row's views, looked up once in the constructor through assignViews so
     * binding does not search the view tree again.
     */
    class S_CourseListHolder extends RecyclerView.ViewHolder {

        private ImageView mIvCoursePic;
        private ImageView mIvCourseStatus;
        private TextView mTvCourseName;
        private TextView mTvCourseReservationTime;
        private TextView mTvCourseTellTime;
        private TextView mTvCourseTime;
        private Button mBtCourseSubmit;

        private void assignViews(View view) {
            mIvCoursePic = (ImageView) view.findViewById(R.id.iv_course_pic);
            mIvCourseStatus = (ImageView) view.findViewById(R.id.iv_course_status);
            mTvCourseName = (TextView) view.findViewById(R.id.tv_course_name);
            mTvCourseReservationTime = (TextView) view.findViewById(R.id.tv_course_reservation_time);
            mTvCourseTellTime = (TextView) view.findViewById(R.id.tv_course_tell_time);
            mTvCourseTime = (TextView) view.findViewById(R.id.tv_course_time);
            mBtCourseSubmit = (Button) view.findViewById(R.id.bt_course_submit);
        }

        public S_CourseListHolder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }
    }

    /**
     * Stays null until setmOnClickItemListener is called; every click handler checks it and does
     * nothing while it is null.
     */
    private onClickItemListener mOnClickItemListener;

    /**
     * Callbacks for row and button clicks; each passes ids taken from the clicked entry rather
     * than its position.
     */
    public interface onClickItemListener{
        void onitemClickListener(String userId);
        void onClickToEvaluation(String serviceId,String teacherId,String rid);
        void onClickToCancel(String rid);
        void onCanNotCancelListener(String rid);
    }

    /**
     * Can be set at any time, since handlers read the field when clicked rather than when bound;
     * passing null silences all clicks.
     */
    public void setmOnClickItemListener(onClickItemListener mOnClickItemListener) {
        this.mOnClickItemListener = mOnClickItemListener;
    }

}
