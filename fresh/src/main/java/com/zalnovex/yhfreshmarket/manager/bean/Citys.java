package com.zalnovex.yhfreshmarket.manager.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A node of the area tree (province, city, district, street) read from the area database. */
public class Citys implements Serializable {
    public String name;
    public String code;
    /** The code of the parent (for a street: its district's code). */
    public String parentId;
    public String id;
    public int level;
    /** The position of this entry among its siblings. */
    public int index;
    public ArrayList<Citys> children;

    public String getName() { return name; }

    /** The area code. */
    public String getId() { return code; }

    /** The district a street belongs to. */
    public String getAreaId() { return parentId != null ? parentId : id; }

    @Override
    public String toString() { return name; }
}
