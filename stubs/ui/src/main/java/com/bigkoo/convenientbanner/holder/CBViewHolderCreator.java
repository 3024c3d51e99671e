// Stand-in for the convenientbanner library (written from the callers; no vendor code).
package com.bigkoo.convenientbanner.holder;

/** Makes one page holder for a banner. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
