// Stand-in for the tagview library (written from the callers; no vendor code).
package me.kaede.tagview;

/** One tag of a TagView: its text, colours and caller data. */
public class Tag {
    public int id;
    public String text;
    public String extras;
    public int groupId;
    public int layoutColor = 0xffeeeeee;
    public int tagTextColor = 0xff333333;

    public Tag(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
