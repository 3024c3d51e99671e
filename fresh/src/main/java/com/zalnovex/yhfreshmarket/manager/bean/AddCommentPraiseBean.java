/*
 * Response holder for praising a comment. It carries the comment and member ids, whether the
 * comment is now praised, and the updated praise count.
 */
package com.zalnovex.yhfreshmarket.manager.bean;

public class AddCommentPraiseBean extends ResponseBean{

    public CommentPraiseBean data;
    

    public class CommentPraiseBean {

        public long commentId;
        public long memberId;
        public boolean hasPraise;
        public int praiseCount;
        public String result;

    }
}
