/*
 * Launches the program through its splash to the main screen and checks what the start left
 * behind: the copied area database, the search hint read from the server config and a 16-character
 * result from Secrt.secrt. It then waits for the home data, prints the texts that lie inside the
 * screen, and saves a drawing of the window. Finally it starts the program a second time and
 * checks that the database file was not written again.
 */
package com.zalnovex.yhfreshmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.zalnovex.yhfreshmarket.app.Config;
import com.zalnovex.yhfreshmarket.manager.ConfigManager;
import com.zalnovex.yhfreshmarket.ui.FrameworkActivity;

/**
 * The start command of the fresh-market program (also the test of its start job): the backend stand-in,
 * then the launcher with MyApplication, walked to the main screen; prints what it shows and writes
 * target/screens/fresh-main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreshStart extends FreshTestBase {
    @Test
    public void start() throws Exception {
        FrameworkActivity main = launch(true);
        assertTrue("area database copied", new File(Config.DB_LOCATION, "bbg_mall_area_db2.db3").isFile());
        assertEquals("server config read", "搜索生鲜商品", ConfigManager.getSearchHintText(main));
        // The third argument's exact value does not matter here; only the length of the result,
        // 16, is checked.
        assertEquals("requests are signed", 16, com.zalnovex.yhfreshmarket.net.Secrt.secrt(1, "m", "1").length());
        View root = main.getWindow().getDecorView();
        // The main screen shows before its home data has arrived, so the test polls the texts
        // until the notice text appears rather than reading them at once.
        waitFor("the home data", () -> texts(root).toString().contains("配送公告"));
        List<String> shown = new ArrayList<>();
        // The walk starts at the decor view's own origin (0, 0) and uses the decor view's size as
        // the screen.
        onScreen(root, 0, 0, root.getWidth(), root.getHeight(), shown);
        System.out.println("fresh main screen: " + shown);
        screenshot(root, "fresh-main.png");
        // a second start keeps the copied area database (not deleted and copied again)
        File db = new File(Config.DB_LOCATION, "bbg_mall_area_db2.db3");
        // The file is given a distinct, old modification time, so that a delete-and-copy, which
        // would give it a new time, can be seen after the second launch.
        assertTrue(db.setLastModified(86400000L));
        // A second fresh process is needed so that the second launch runs the start-up path again
        // and does not reuse the singletons of the first.
        freshProcess();
        launch();
        assertEquals(86400000L, db.lastModified());
    }

    /** The texts of the TextViews inside the w×h screen (the other pages of the pagers lie beside it). */
    private static void onScreen(View v, int x, int y, int w, int h, List<String> out) {
        // x and y are the view's top-left corner in screen coordinates. A view is skipped,
        // together with everything inside it, when it is not visible or lies wholly right of,
        // below, left of or above the screen. For example, with w = 1080, a pager's second page at
        // x = 1080 is dropped.
        if (v.getVisibility() != View.VISIBLE || x >= w || y >= h || x + v.getWidth() <= 0 || y + v.getHeight() <= 0) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            // The child's screen position is the parent's position plus the child's layout offset,
            // minus the parent's scroll, plus the child's translation. For example, parent x 0,
            // child left 1080, parent scrollX 1080 and no translation gives x = 0, so a pager
            // scrolled to its second page shows that page.
            onScreen(c, x + c.getLeft() - v.getScrollX() + (int) c.getTranslationX(), y + c.getTop() - v.getScrollY() + (int) c.getTranslationY(), w, h, out);
        }
    }
}
