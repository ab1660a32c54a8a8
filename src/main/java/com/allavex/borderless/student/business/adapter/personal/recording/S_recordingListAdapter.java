/*
 * Shows a list of recordings in a RecyclerView, or one empty-state row when the list holds
 * nothing. The caller fills it with setList and changes it with delete and uploadStatus, which
 * find a row by case-insensitive path match and then redraw the whole list. Binding fills each row
 * with picture, name, time and length, sizes the playback bar from the length text, and passes
 * taps on that bar to the registered listener.
 */
package com.allavex.borderless.student.business.adapter.personal.recording;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.ScreenUtil;
import com.allavex.borderless.student.business.module.recordBean;

import java.util.ArrayList;
import java.util.List;

public class S_recordingListAdapter extends RecyclerView.Adapter {
    /**
     * Row type codes returned by getItemViewType; EMPTY is used only while the list is empty, so
     * the two types never appear together.
     */
    private static final int ITEM = 2;
    private static final int EMPTY = 1;

    private List<recordBean> list;
    private Context context;

    private onItemClickListener onItemClickListener;

    public S_recordingListAdapter(Context context) {
        list = new ArrayList<>();
        this.context = context;
    }

    public void setOnItemClickListener(S_recordingListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null or empty argument is ignored, so the old rows stay on screen; a non-empty one
     * replaces every row with a copy and redraws.
     */
    public void setList(List<recordBean> list) {
        if (list != null) {
            if(list.size()>0){
                this.list.clear();
                this.list.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes only the first row whose path matches ignoring case, then redraws even when nothing
     * matched. Every row checked must have a non-null path, since getRecord_path is dereferenced.
     */
    public void delete(String path) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getRecord_path().equalsIgnoreCase(path)) {
                list.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets is_readed to "0" on the first row whose path matches ignoring case, then redraws so the
     * change shows.
     */
    public void uploadStatus(String path) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getRecord_path().equalsIgnoreCase(path)) {
                list.get(i).setIs_readed("0");
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other type, that is EMPTY, inflates the same empty layout that S_BindAccountAdapter
        // uses.
        if (viewType == ITEM) {
            return new S_recordingListHolder(LayoutInflater.from(context).inflate(R.layout.s_item_recording_list, parent, false));
        } else {
            return new S_CourseEmptyHolder(LayoutInflater.from(context).inflate(R.layout.s_item_bindaccount_empty, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder type tells the row kind, so list.get is reached only when the list is
        // non-empty.
        if (holder instanceof S_recordingListHolder) {
            final recordBean mrecordBean = list.get(position);
            if (null != mrecordBean) {
                Helper.loadFilletImageView(context, 7, mrecordBean.getRecord_pic(), ((S_recordingListHolder) holder).mIvRecordingPic);
                ((S_recordingListHolder) holder).mTvRecordingName.setText(mrecordBean.getRecord_name());
                ((S_recordingListHolder) holder).mTvRecordingTime.setText(Helper.stampToDate(mrecordBean.getRecord_time()));
                ((S_recordingListHolder) holder).mTvRecordingContent.setText(mrecordBean.getRecord_length());
                // Taps are taken on the playback bar, not the whole row, and the listener gets
                // this row's play-status icon with its path; with no listener set no handler is
                // attached.
                if (null != onItemClickListener) {
                    ((S_recordingListHolder) holder).mLlprogressBar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClickListener.onclickToPlay(((S_recordingListHolder) holder).mIvPlayStatus,mrecordBean.getRecord_path());
                        }
                    });
                }
                // Length text starting with "0" gets the 130dp bar and anything else gets 190dp,
                // e.g. "05" gives 130dp and "12" gives 190dp. Both branches set the width because
                // holders are reused across rows.
                if (mrecordBean.getRecord_length().startsWith("0")) {
                    setLayoutWidth(((S_recordingListHolder) holder).mLlprogressBar, ScreenUtil.instance(context).dip2px(130));
                } else {
                    setLayoutWidth(((S_recordingListHolder) holder).mLlprogressBar, ScreenUtil.instance(context).dip2px(190));
                }
            }
        } else if (holder instanceof S_CourseEmptyHolder) {//加载提示
            ((S_CourseEmptyHolder) holder).mTvEmpty.setText(R.string.tips_no_records);
        }
    }

    @Override
    public int getItemCount() {
        // With no rows the count is 1 so the empty-state row shows, e.g. 0 rows gives 1 and 3 rows
        // gives 3.
        return list.size() == 0 ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on whether the list is empty, not on position.
        return list.size() == 0 ? EMPTY : ITEM;
    }

    class S_recordingListHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlprogressBar;
        private ImageView mIvRecordingPic;
        private ImageView mIvRecordingStatus;
        private TextView mTvRecordingName;
        private TextView mTvRecordingContent;
        private TextView mTvRecordingTime;
        private ImageView mIvPlayStatus;
        private ImageView mTvRecordingRead;

        private void assignViews(View itemView) {
            mLlprogressBar = (LinearLayout) itemView.findViewById(R.id.ll_progressbar);
            mIvRecordingPic = (ImageView) itemView.findViewById(R.id.iv_recording_pic);
            mIvRecordingStatus = (ImageView) itemView.findViewById(R.id.iv_recording_status);
            mTvRecordingName = (TextView) itemView.findViewById(R.id.tv_recording_name);
            mTvRecordingContent = (TextView) itemView.findViewById(R.id.tv_recording_content);
            mTvRecordingRead = (ImageView) itemView.findViewById(R.id.tv_recording_read);
            mTvRecordingTime = (TextView) itemView.findViewById(R.id.tv_recording_time);
            mIvPlayStatus = (ImageView) itemView.findViewById(R.id.iv_play_status);
        }

        public S_recordingListHolder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }
    }

    /**
     * Holder for the single empty-state row; binding sets its text to the no-records tip.
     */
    class S_CourseEmptyHolder extends RecyclerView.ViewHolder {

        private TextView mTvEmpty;

        public S_CourseEmptyHolder(View itemView) {
            super(itemView);
            mTvEmpty = (TextView) itemView.findViewById(R.id.tv_empty);
        }
    }

    public interface onItemClickListener {
        /**播放录音小结*/
        void onclickToPlay(ImageView mIvPlayStatus, String path);
    }

    /**
     * Only frame, relative and linear parents are handled, each casting the existing layout params
     * to its own type; with any other parent nothing changes. Setting the params back and
     * requesting layout makes the new width take effect.
     */
    public static void setLayoutWidth(View view, int width) {
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) view
                    .getLayoutParams();
            linearParams.width = width;//控件的强制宽度
            view.setLayoutParams(linearParams);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view
                    .getLayoutParams();
            linearParams.width = width;//控件的强制宽度
            view.setLayoutParams(linearParams);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            linearParams.width = width;//控件的强制宽度
            view.setLayoutParams(linearParams);
            view.requestLayout();
        }
    }


}
