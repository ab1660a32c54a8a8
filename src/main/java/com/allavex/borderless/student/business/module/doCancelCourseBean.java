/*
 * Adds a single int count to BaseBean. Being primitive, it defaults to 0, never null.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

public class doCancelCourseBean extends BaseBean {

    private int totalCommentNum;

    public int getTotalCommentNum() {
        return totalCommentNum;
    }

    public void setTotalCommentNum(int totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }
}
