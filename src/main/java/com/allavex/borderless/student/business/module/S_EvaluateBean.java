/*
 * Holds a list response in which each entry pairs a student comment with a teacher reply, each in
 * its own nested class, and all values are strings.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * 老师的评价列表
 */
public class S_EvaluateBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * S_TeacherDetailBean.DataBean.AllComments extends this class, so changing these fields also
     * changes the comment rows of the teacher detail data.
     */
    public static class DataBean {

        private CommentBean comment;
        /**
         * Stays null until assigned. getReplyComment returns it as is and never substitutes an
         * empty reply.
         */
        private ReplyCommentBean replyComment;

        public CommentBean getComment() {
            return comment;
        }

        public ReplyCommentBean getReplyComment() {
            return replyComment;
        }

        /**
         * 学生的评价
         */
        public static class CommentBean {

            private String userNickname;
            private String userAvatarUrl;
            private String commentContent;
            private String createTime;

            public String getUserNickname() {
                return userNickname;
            }

            public String getUserAvatarUrl() {
                return userAvatarUrl;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public String getCreateTime() {
                return createTime;
            }
        }

        /**
         * 老师的回复
         */
        public static class ReplyCommentBean {

            /**
             * Only the reply text is held; the reply has no author, avatar or time fields here.
             */
            private String commentContent;

            public String getCommentContent() {
                return commentContent;
            }
        }
    }
}
