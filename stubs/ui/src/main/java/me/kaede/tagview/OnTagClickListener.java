// Stand-in for the tagview library (written from the callers; no vendor code).
package me.kaede.tagview;

public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
