/*
 * Holder for a patch directory path string, set once in the constructor and read only through the
 * getter.
 */
package com.zalnovex.yhglobal.event;

public class MsgDownPatchFinish {
    private String patchFileDir;
    public MsgDownPatchFinish(String patchFileDir) {
        this.patchFileDir=patchFileDir;
    }

    public String getPatchFileDir() {
        return patchFileDir;
    }
}
