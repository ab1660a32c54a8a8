/*
 * Extends BaseBean with one int count. Being primitive, it reads as 0 until setTotalCommentNum is
 * called.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

public class doAddEvalBean extends BaseBean{

    /**
     * totalCommentNum : 17
     */

    private int totalCommentNum;

    public int getTotalCommentNum() {
        return totalCommentNum;
    }

    public void setTotalCommentNum(int totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }
}
