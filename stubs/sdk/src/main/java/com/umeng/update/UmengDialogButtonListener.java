// Stand-in for the Umeng update SDK: buttons of the update dialog.
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
