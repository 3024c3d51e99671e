/*
 * Holds one product's comment listing data: paging markers, comment counts, per-score values, an
 * average score and a list of comment items. It is a plain serializable bean, not a BaseParam
 * subclass, so it carries no area id or request fields. Each setter only stores what it is given,
 * with nothing parsed or checked.
 */
package com.seldevan.mall.manager.param.comment;

import java.io.Serializable;
import java.util.List;

public class ProductCommentList implements Serializable {

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    /**
     * Paging values are stored as strings, so any numeric comparison needs parsing by the caller.
     */
    private String start;

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    private String end;
    private String current;
    private String total;


    public String getDiscusstotalpage() {
        return discusstotalpage;
    }

    public void setDiscusstotalpage(String discusstotalpage) {
        this.discusstotalpage = discusstotalpage;
    }

    public String getDiscusscurrent() {
        return discusscurrent;
    }

    public void setDiscusscurrent(String discusscurrent) {
        this.discusscurrent = discusscurrent;
    }

    public String getDiscussCount() {
        return discussCount;
    }

    public void setDiscussCount(String discussCount) {
        this.discussCount = discussCount;
    }

    /**
     * Comment-specific paging and count values, kept apart from start, end, current and total
     * above. These are also strings.
     */
    private String discusstotalpage;
    private String discusscurrent;
    private String discussCount;








    /**
     * Accessor names keep the field underscores exactly, so getPoint_1 pairs with point_1 and
     * getAvg_point with avg_point.
     */
    public String getPoint_1() {
        return point_1;
    }

    public void setPoint_1(String point_1) {
        this.point_1 = point_1;
    }

    public String getPoint_3() {
        return point_3;
    }

    public void setPoint_3(String point_3) {
        this.point_3 = point_3;
    }

    private String point_1;
   private String point_3;


    public String getPoint_2() {
        return point_2;
    }

    public void setPoint_2(String point_2) {
        this.point_2 = point_2;
    }

    private String point_2;

    public String getAvg_point() {
        return avg_point;
    }

    public void setAvg_point(String avg_point) {
        this.avg_point = avg_point;
    }

    private String avg_point;

    private String goods_id;


    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public List<ProductCommentListItem> getGroups() {
        return groups;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getGroups. A null is stored as it is.
     */
    public void setGroups(List<ProductCommentListItem> groups) {
        this.groups = groups;
    }

    private List<ProductCommentListItem> groups;


}
