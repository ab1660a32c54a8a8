/*
 * Lists evaluations of a teacher: each row shows the commenter's avatar, nickname, comment time
 * and text, plus the reply text when there is one. addEvaluateData appends a loaded page to the
 * held list and resetEvaluateData replaces it, and both refresh every row; a null or empty list is
 * ignored by both, so an empty first page leaves earlier rows showing. onBindViewHolder reads each
 * entry's comment and reply objects separately.
 */
package com.allavex.borderless.student.business.adapter.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.student.business.module.S_EvaluateBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class S_EvaluateListAdapter extends RecyclerView.Adapter<S_EvaluateListAdapter.EvaluateHolder> {
    private List<S_EvaluateBean.DataBean> mEvaluateList = new ArrayList<>();
    private Context mContext;

    public S_EvaluateListAdapter(Context context) {
        mContext = context;
    }

    //显示加载的数据
    public void addEvaluateData(List<S_EvaluateBean.DataBean> evaluateList) {
        if (evaluateList != null && evaluateList.size() > 0) {
            // Appending keeps earlier pages, so a second page of 10 entries after a first page of
            // 10 gives 20 rows.
            mEvaluateList.addAll(evaluateList);
            notifyDataSetChanged();
        }
    }

    public void resetEvaluateData(List<S_EvaluateBean.DataBean> evaluateList) {
        if (evaluateList != null && evaluateList.size() > 0) {
            mEvaluateList.clear();
            mEvaluateList.addAll(evaluateList);
            notifyDataSetChanged();
        }
    }

    @Override
    public EvaluateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_item_teacher_detail_evaluate, parent, false);
        return new EvaluateHolder(view);
    }

    @Override
    public void onBindViewHolder(EvaluateHolder holder, int position) {
        // The comment fields are set only when both the entry and its comment object are present.
        if (mEvaluateList.get(position) != null) {
            if (mEvaluateList.get(position).getComment() != null) {
               // The avatar URL and the target image view go to Helper.GlideUrlImageView together
               // with the context.
               Helper.GlideUrlImageView(mContext, mEvaluateList.get(position).getComment().getUserAvatarUrl(), holder.mEvaluateHeadPhotoImg); //头像
                holder.mEvaluateNameText.setText(mEvaluateList.get(position).getComment().getUserNickname()); //名字
                holder.mEvaluateTimeText.setText(mEvaluateList.get(position).getComment().getCreateTime()); //评论时间
                holder.mEvaluateContentText.setText(mEvaluateList.get(position).getComment().getCommentContent()); //评论内容
            }
        }
        // The reply text is set only when the reply has non-empty content. Otherwise the view is
        // cleared.
        if (mEvaluateList.get(position).getReplyComment() != null && !TextUtils.isEmpty(mEvaluateList.get(position).getReplyComment().getCommentContent())) {
            holder.mEvaluateReplyText.setText(mEvaluateList.get(position).getReplyComment().getCommentContent()); //回复内容
        } else {
            // Clearing is needed because holders are recycled: without it a row with no reply
            // would still show the reply of the entry last bound to that holder.
            holder.mEvaluateReplyText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Both branches of the ternary yield the list size, so the count is simply the number of
        // held entries.
        return mEvaluateList.size() > 0 ? mEvaluateList.size() : 0;
    }

    /**
     * Views are found once per holder and reused each time it is rebound to another entry.
     */
    class EvaluateHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mEvaluateHeadPhotoImg;
        private final TextView mEvaluateNameText;
        private final TextView mEvaluateTimeText;
        private final TextView mEvaluateContentText;
        private final TextView mEvaluateReplyText;

        public EvaluateHolder(View itemView) {
            super(itemView);
            mEvaluateHeadPhotoImg = (CircleImageView) itemView.findViewById(R.id.evaluate_head_photo_imageView);
            mEvaluateNameText = (TextView) itemView.findViewById(R.id.evaluate_name_textView);
            mEvaluateTimeText = (TextView) itemView.findViewById(R.id.evaluate_time_textView);
            mEvaluateContentText = (TextView) itemView.findViewById(R.id.evaluate_content_textView);
            mEvaluateReplyText = (TextView) itemView.findViewById(R.id.evaluate_reply_textView);
        }
    }
}
