// Stand-in for the GuideView library (written from the callers; no vendor code).
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

/** A piece of a guide overlay placed relative to the highlighted view. */
public interface Component {
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
