/*
 * Holds one product comment or reply as a BaseResult subtype. Each value is a private field behind
 * a plain getter and setter pair, and nested replies hang off childs, so a whole thread is one
 * object tree. Every field except childs is a String, including ids and values such as has_sent or
 * goods_point, so callers must convert values themselves.
 */
package com.seldevan.mall.manager.param.comment;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.List;

/**
 * A single comment or reply. Replies nest through childs into a tree of the same type, so code
 * that walks it must recurse.
 */
public class ProductCommentListItem extends BaseResult {

    public String getLastreply() {
        return lastreply;
    }

    /**
     * Independent of childs: nothing here updates this value when replies are added or removed, so
     * keeping the two consistent is up to the caller.
     */
    public void setLastreply(String lastreply) {
        this.lastreply = lastreply;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries changes this
     * item's tree; the result can be null, so check before iterating.
     */
    public List<ProductCommentListItem> getChilds() {
        return childs;
    }

    /**
     * Keeps the given list reference as is. A list containing this item or one of its ancestors
     * would give the tree a cycle, and a recursive walk over it would never end.
     */
    public void setChilds(List<ProductCommentListItem> childs) {
        this.childs = childs;
    }

    /**
     * Null for an item until it is set. An empty or null list means the item has no nested
     * replies.
     */
    private List<ProductCommentListItem> childs;
    private String lastreply;




    public String getGask_type() {
        return gask_type;
    }

    public void setGask_type(String gask_type) {
        this.gask_type = gask_type;
    }

    private String gask_type;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getObject_type() {
        return object_type;
    }

    public void setObject_type(String object_type) {
        this.object_type = object_type;
    }

    public String getHas_sent() {
        return has_sent;
    }

    public void setHas_sent(String has_sent) {
        this.has_sent = has_sent;
    }

    public String getInbox() {
        return inbox;
    }

    public void setInbox(String inbox) {
        this.inbox = inbox;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    /**
     * Every getter here returns its field directly and every setter overwrites it, so a null that
     * is set is returned as null later.
     */
    private String contact;
   private String object_type;
    private String has_sent;
    private String inbox;
    private String product_id;

    public String getFor_comment_id() {
        return for_comment_id;
    }

    public void setFor_comment_id(String for_comment_id) {
        this.for_comment_id = for_comment_id;
    }

    /**
     * for_comment_id holds the id of another comment and links this item to it. It is separate
     * from comment_id, which identifies the item itself.
     */
    private String for_comment_id;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    private String comment_id;

    public String getMember_lv_name() {
        return member_lv_name;
    }

    public void setMember_lv_name(String member_lv_name) {
        this.member_lv_name = member_lv_name;
    }

    private String member_lv_name;

    /**
     * Like display, disabled, has_sent and mem_read_status, this status is a String rather than a
     * boolean, so checks must use equals, since == compares references.
     */
    private String adm_read_status;

    public String getAdm_read_status() {
        return adm_read_status;
    }

    public void setAdm_read_status(String adm_read_status) {
        this.adm_read_status = adm_read_status;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public String getReply_name() {
        return reply_name;
    }

    public void setReply_name(String reply_name) {
        this.reply_name = reply_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    private String type_id;
    private String display;
    private String disabled;
    private String reply_name;
    private String order_id;


    private String to_id;
    private String ip;
    private String track;

    public String getGoods_point() {
        return goods_point;
    }

    public void setGoods_point(String goods_point) {
        this.goods_point = goods_point;
    }

    /**
     * Kept as a string, like the points in ProductCommentList, so it must be parsed before use as
     * a number.
     */
    private String goods_point;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    private String comment;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Stored as received, with no parsing or format check here; any date arithmetic needs the
     * caller to convert it first.
     */
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * title, author_id and author are set separately, and nothing here keeps author matching
     * author_id.
     */
    private String title;
    private String author_id;
    private String author;

    public String getHidden_name() {
        return hidden_name;
    }

    public void setHidden_name(String hidden_name) {
        this.hidden_name = hidden_name;
    }

    private String hidden_name;


    public String getMem_read_status() {
        return mem_read_status;
    }

    public void setMem_read_status(String mem_read_status) {
        this.mem_read_status = mem_read_status;
    }

    /**
     * Tracked apart from adm_read_status; setting one never changes the other.
     */
    private String mem_read_status;
}
