/*
 * Maps the server's message-list JSON through Gson into four sections (activity, order, logistics
 * and information), each with a has-more flag, plus two further objects. Only the information
 * section is read into typed records. The other sections map to nested classes with no fields, so
 * Gson builds an empty object for each and drops its keys. A key missing from the JSON leaves its
 * field at the Java default: null for objects, false for flags.
 */
package com.zalnovex.yhglobal.bean.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson matches each field by its SerializedName key, so renaming a Java field is harmless, but
 * changing a key string breaks the mapping.
 */
public class MsgListEntity implements Serializable {
    @SerializedName("activityVos")
    public ActivityVosEntity activityVos;
    @SerializedName("orderVos")
    public OrderVosEntity orderVos;
    @SerializedName("logisticsVos")
    public LogisticsVosEntity logisticsVos;
    @SerializedName("msgUnReaderReturnVo")
    public MsgUnReaderReturnVoEntity msgUnReaderReturnVo;
    @SerializedName("logisticsVo")
    public LogisticsVoEntity logisticsVo;
    @SerializedName("activityIsHashMore")
    public boolean activityIsHashMore;
    @SerializedName("orderIsHashMore")
    public boolean orderIsHashMore;
    @SerializedName("logisticsIsHashMore")
    public boolean logisticsIsHashMore;
    @SerializedName("informationIsHashMore")
    public boolean informationIsHashMore;
    @SerializedName("informationVos")
    public List<InformationVosEntity> informationVos;

    /**
     * This and the other empty classes below need a JSON object or null; any other JSON type at
     * that key makes the parse fail.
     */
    public static class ActivityVosEntity {
    }

    public static class OrderVosEntity {
    }

    public static class LogisticsVosEntity {
    }

    public static class MsgUnReaderReturnVoEntity {
    }

    public static class LogisticsVoEntity {
    }

    /**
     * Primitive fields keep 0 or false when their key is missing or JSON null, because Gson skips
     * null for primitives, so 0 cannot be told apart from absent.
     */
    public static class InformationVosEntity {
        @SerializedName("commentId")
        public int commentId;
        @SerializedName("commentType")
        public int commentType;
        @SerializedName("goodsId")
        public long goodsId;
        @SerializedName("goodsImgKey")
        public String goodsImgKey;
        @SerializedName("isHasMore")
        public boolean isHasMore;
        @SerializedName("memberId")
        public int memberId;
        @SerializedName("memberName")
        public String memberName;
        @SerializedName("messageId")
        public int messageId;
        @SerializedName("messageType")
        public int messageType;
        @SerializedName("messageTypeContent")
        public String messageTypeContent;
        /**
         * msgTime, goodsId and replyTime are long, so values past 2147483647 parse; a number that
         * large in an int field, such as myReplyTime, makes Gson throw.
         */
        @SerializedName("msgTime")
        public long msgTime;
        @SerializedName("msgdisTime")
        public String msgdisTime;
        /**
         * Declared String, as the server sends text here; Gson fails the whole parse if it sends
         * text or a non-integer to any int field here whose name suggests text or images.
         */
        @SerializedName("myReplyContent")
        public String myReplyContent;
        @SerializedName("myReplyTime")
        public int myReplyTime;
        /**
         * Key spelling must stay as it is to match the server.
         */
        @SerializedName("parentComemntId")
        public int parentComemntId;
        @SerializedName("parentMemberId")
        public int parentMemberId;
        @SerializedName("parentMemberName")
        public String parentMemberName;
        @SerializedName("praiseCount")
        public int praiseCount;
        @SerializedName("praiseImgKey")
        public int praiseImgKey;
        @SerializedName("praiseImgKeys")
        public int praiseImgKeys;
        @SerializedName("praiseTime")
        public int praiseTime;
        @SerializedName("readState")
        public int readState;
        /**
         * Key spelling must stay as it is to match the server.
         */
        @SerializedName("refernceType")
        public int refernceType;
        @SerializedName("replyContent")
        public String replyContent;
        @SerializedName("replyImg")
        public String replyImg;
        @SerializedName("replyName")
        public String replyName;
        @SerializedName("replyTime")
        public long replyTime;
        @SerializedName("shopId")
        public int shopId;
        @SerializedName("showContent")
        public String showContent;
        @SerializedName("showHead")
        public String showHead;
        @SerializedName("targetCommentId")
        public int targetCommentId;
        @SerializedName("targetMemberId")
        public int targetMemberId;
    }
}
