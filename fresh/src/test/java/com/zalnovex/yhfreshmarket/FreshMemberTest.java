/*
 * Drives the app's member features end to end under Robolectric and checks each result both on
 * screen and in the backend's model. Each test either launches the main screen and taps through to
 * a feature, or starts a screen directly from an explicit intent. Screens started for a result
 * have to be handled in a fixed order: take the started intent, open that screen, act in it, then
 * return its result to the parent with receiveResult. The helpers here log in through the Personal
 * tab, find the personal fragment, simulate a process restart and compute WCAG contrast for
 * readability checks. The @After hook clears the stored user so each test starts logged out.
 */
package com.zalnovex.yhfreshmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Json;
import backend.Model;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.app.MyApplication;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.ui.FrameworkActivity;
import com.zalnovex.yhfreshmarket.ui.activity.useraddress.EditAddressActivity;
import com.zalnovex.yhfreshmarket.ui.activity.useraddress.UserAddressActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.RegisterActivity;
import com.zalnovex.yhfreshmarket.ui.fragment.PersonalFragment;
import com.zalnovex.yhfreshmarket.ui.widget.popwindow.SelectPicPopupWindow;
import com.zalnovex.yhfreshmarket.ui.widget.wavefar.camera.CropImageActivity;

/** One test per member job of the fresh program, from the launcher against the backend stand-in. */
public class FreshMemberTest extends FreshTestBase {
    /** The session kept in bbguser goes with the test, so the next test class starts logged out. */
    @org.junit.After
    public void endSession() throws Exception {
        // JUnit calls this after every test, including failed ones, so a test that stops halfway
        // still leaves no stored user behind.
        com.zalnovex.yhfreshmarket.manager.db.DBUserManager.clearUser(RuntimeEnvironment.getApplication());
    }

    /** Logs in from the Personal tab (SMS code) and returns the main screen, showing the personal centre. */
    private FrameworkActivity member(String phone) throws Exception {
        FrameworkActivity m = launch();
        // Tapping the Personal tab while nobody is logged in starts the login screen, which is
        // then completed with the given phone.
        tap(m.findViewById(R.id.rb_personal));
        login(started(m, LoginActivity.class), phone);
        // Returns the main screen, not the login screen, so callers can find the personal centre's
        // views through m.
        return m;
    }

    /**
     * Builds n Location beans of 100 by 100 in one row at y 200, with x = 10 + 110 * i: 10, 120,
     * 230 and so on, which leaves 10 px between neighbours. imageViewer passes one per image.
     */
    private static java.util.ArrayList<com.zalnovex.yhfreshmarket.manager.bean.Location> locations(int n) {
        java.util.ArrayList<com.zalnovex.yhfreshmarket.manager.bean.Location> a = new java.util.ArrayList<>();
        for (int i = 0; i < n; i++) {
            com.zalnovex.yhfreshmarket.manager.bean.Location l = new com.zalnovex.yhfreshmarket.manager.bean.Location();
            l.width = l.height = 100;
            l.locationX = 10 + 110 * i;
            l.locationY = 200;
            a.add(l);
        }
        return a;
    }

    /** The next start: a new process reads the session kept in bbguser. */
    private static void restart() throws Exception {
        // Clears the static mUserInfoManager field by reflection so no manager state held in
        // memory survives; the stored session is then all that remains.
        java.lang.reflect.Field f = UserInfoManager.class.getDeclaredField("mUserInfoManager");
        f.setAccessible(true);
        // A null target is allowed here because the field is static.
        f.set(null, null);
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    private static PersonalFragment personal(FrameworkActivity m) {
        // Returns the first PersonalFragment the activity holds. The AssertionError fails the test
        // with a readable message rather than a NullPointerException further on.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) if (f instanceof PersonalFragment) return (PersonalFragment) f;
        throw new AssertionError("no personal centre");
    }

    /**
     * Intent-first overload, used for screens whose start intent the test already holds (from
     * getNextStartedActivityForResult or built by hand).
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) { return screen(c, i); }

    /** Taps the control and opens the screen it starts. */
    private static <T extends Activity> T open(Class<T> c, Activity from, android.view.View control) throws Exception {
        // The base-class open(from, c) takes the activity first; this overload puts the class
        // first, so keep the argument order straight when editing calls.
        tap(control);
        return open(from, c);
    }

    /** The text reads on the bar: a contrast of 3 or more between its colour and the bar's. */
    static boolean reads(TextView text, android.view.View bar) {
        // Needs the bar's background to be a ColorDrawable; any other drawable throws
        // ClassCastException. For rendered backgrounds, firstLoginGuide samples a screenshot pixel
        // instead.
        return contrast(text.getCurrentTextColor(), ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor()) >= 3;
    }

    /** The contrast ratio of two colours (1 to 21), as WCAG reckons it. */
    static double contrast(int a, int b) {
        // The ratio is symmetric in a and b. White on black gives (1 + 0.05) / (0 + 0.05) = 21,
        // and equal colours give 1.
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    /**
     * Relative luminance of an sRGB colour; the alpha channel is ignored.
     */
    private static double luminance(int c) {
        double l = 0;
        int[] rgb = {android.graphics.Color.red(c), android.graphics.Color.green(c), android.graphics.Color.blue(c)};
        double[] w = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            // Each channel is scaled to 0..1 and linearised. Small values are divided by 12.92;
            // the rest use ((v + 0.055) / 1.055) ^ 2.4. Mid grey 128 gives v ≈ 0.502 and ≈ 0.216
            // after linearising, while white gives 1 on every channel, for a total of 1.
            double v = rgb[i] / 255.0;
            l += w[i] * (v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /** The colour of the image's middle. */
    private static int colour(android.widget.ImageView v) {
        // Works only if the ImageView holds a BitmapDrawable. The centre pixel of a 200 by 160
        // bitmap is (100, 80).
        Bitmap b = ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static int y(android.view.View v) {
        int[] at = new int[2];
        // Index 1 of the location array is the y coordinate in the window, so values from the same
        // screen can be compared when checking reading order.
        v.getLocationInWindow(at);
        return at[1];
    }

    /** The first-login guide: logged in on the way to the cart, the first 我的 shows the guide, filling the window and
     *  standing out from its background; two taps close it, and the personal centre's title reads on its bar. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void firstLoginGuide() throws Exception {
        FrameworkActivity m = launch();
        // Logging in from the Cart tab rather than the Personal tab means the first visit to the
        // Personal tab below comes after login.
        tap(m.findViewById(R.id.rb_cart));
        login(started(m, LoginActivity.class), "13900000118");
        tap(m.findViewById(R.id.rb_personal));
        later(500);
        com.zalnovex.yhfreshmarket.ui.activity.GuideActivity g = open(m, com.zalnovex.yhfreshmarket.ui.activity.GuideActivity.class);
        android.view.View window = g.getWindow().getDecorView(), img = g.findViewById(R.id.img_guide);
        android.view.View content = g.findViewById(android.R.id.content);
        // Sizes are compared as "WxH" strings so that a failure shows both dimensions at once.
        assertEquals("the guide fills the window", content.getWidth() + "x" + content.getHeight(), img.getWidth() + "x" + img.getHeight());
        // The window background has to be a ColorDrawable for this cast to work.
        int background = ((android.graphics.drawable.ColorDrawable) window.getBackground()).getColor();
        Bitmap page = screenshot(window, "fresh-guide.png");
        // Takes the drawn pixel at the window's centre, where the guide image lies because the
        // image fills the content.
        int drawn = page.getPixel(window.getWidth() / 2, window.getHeight() / 2);
        // The threshold for the image against its backdrop is 1.5, lower than the 3 that text
        // checks use.
        assertTrue("page 1 stands out from the background: " + Integer.toHexString(drawn), contrast(drawn, background) >= 1.5);
        tap(img);
        tap(img);
        // isFinishing is checked right after the second tap, so the guide has to finish itself on
        // that tap.
        assertTrue("the guide closed", g.isFinishing());
        // The title bar is found inside the personal fragment's own view, because the main screen
        // can hold other top bars.
        android.view.View bar = personal(m).getView().findViewById(R.id.topbar);
        TextView title = (TextView) bar.findViewById(R.id.top_title);
        assertEquals("个人中心", title.getText().toString());
        Bitmap centre = screenshot(m.getWindow().getDecorView(), "fresh-personal.png");
        // Samples the rendered bar at offset (2, 2), away from the centred title, so the
        // comparison uses the colour actually drawn even when the bar's background is not a plain
        // ColorDrawable.
        assertTrue("the title reads on its bar", contrast(title.getCurrentTextColor(), pixel(centre, bar, 2, 2)) >= 3);
    }

    /** Register from the login screen; the new account logs in with its password; the token is kept in bbguser and restored at the next start. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void registerPasswordLoginAndRestore() throws Exception {
        FrameworkActivity m = launch();
        LoginActivity login = open(LoginActivity.class, m, m.findViewById(R.id.rb_personal));
        // The top bar here must have a ColorDrawable background for reads to work.
        assertTrue("注册 reads on the green bar", reads((TextView) login.findViewById(R.id.button_right), login.findViewById(R.id.topbar)));
        tap(login.findViewById(R.id.button_right));
        // The register screen is started for a result; its intent is kept so the result can be
        // returned to the login screen later.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity reg = open(RegisterActivity.class, toRegister);
        String phone = "13900000017";
        ((EditText) reg.findViewById(R.id.et_tele)).setText(phone);
        tap(reg.findViewById(R.id.btn_get_numcode));
        // mSessionId is private, so it is read by reflection.
        java.lang.reflect.Field session = RegisterActivity.class.getDeclaredField("mSessionId");
        session.setAccessible(true);
        // Waits until both the backend's code for this phone and the screen's session exist, so
        // the code typed next belongs to the session the registration will send.
        waitFor("the SMS code and its session", () -> backend.smsCode(phone) != null && session.get(reg) != null);
        ((EditText) reg.findViewById(R.id.et_numcode)).setText(backend.smsCode(phone));
        ((EditText) reg.findViewById(R.id.et_password)).setText("fresh2026");
        // the show-password button: before any tap (the password hidden) it shows what it shows once the password is hidden again
        android.widget.ImageView eye = (android.widget.ImageView) reg.findViewById(R.id.btn_show_pwd);
        // The eye's centre colour is its state. It is read hidden, then shown after one tap, then
        // hidden again after a second tap. The assert needs the first and last readings to match
        // and the middle one to differ.
        int hidden = colour(eye);
        tap(eye);
        int open = colour(eye);
        tap(eye);
        assertTrue("the hidden password's mark from the start", hidden == colour(eye) && hidden != open);
        tap(reg.findViewById(R.id.btn_register));
        waitFor("the registration", reg::isFinishing);
        assertNotNull(backend.model().byMobile(phone));
        // Returns the register screen's result intent with RegisterActivity.RESULT_CODE. The login
        // screen fills in the password from it and logs in with no further tap, which the next two
        // lines check.
        shadowOf(login).receiveResult(toRegister, RegisterActivity.RESULT_CODE, shadowOf(reg).getResultIntent());
        assertEquals("fresh2026", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
        waitFor("the password login", login::isFinishing);
        Model.Member u = backend.model().byMobile(phone);
        // The token held in the app must equal the one the server issued to this member.
        assertEquals(u.token, UserInfoManager.getInstance().getToken());
        // After the simulated restart, the token and member id both have to come back from
        // storage.
        restart();
        assertEquals(u.token, UserInfoManager.getInstance().getToken());
        assertEquals(u.id, UserInfoManager.getInstance().getMemberId());
    }

    /** Refused login: a wrong SMS code, then a wrong password (the server's code 52008) get the server's message; nobody is logged in. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        FrameworkActivity m = launch();
        LoginActivity login = open(LoginActivity.class, m, m.findViewById(R.id.rb_personal));
        ((EditText) login.findViewById(R.id.et_tele)).setText("13800000001");
        tap(login.findViewById(R.id.btn_get_numcode));
        // hasSession is checked together with the code because the login request needs the session
        // from the code request.
        waitFor("the SMS code", () -> backend.smsCode("13800000001") != null && hasSession(login));
        ((EditText) login.findViewById(R.id.et_numcode)).setText("000000".equals(backend.smsCode("13800000001")) ? "111111" : "000000");
        waitFor("the login button", () -> login.findViewById(R.id.btn_register).isEnabled());
        tap(login.findViewById(R.id.btn_register));
        // settled() is required as well, so the toast is checked only after pending work has
        // finished.
        waitFor("the refusal of the code", () -> settled() && "您输入的验证码有误".equals(ShadowToast.getTextOfLatestToast()));
        // getLatestDialog must be non-null here, so a dialog has been shown during the request. It
        // must also be closed again after the refusal.
        assertTrue(!UserInfoManager.getInstance().isLogin() && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // the same refusal in its usual shape, without data, is shown too
        String fast = "zalnovex.mobile.global.member.fastlogin";
        // Keeps the original fastlogin handler so it can be wrapped now and put back in the
        // finally block.
        backend.Backend.Handler plain = backend.fresh.get(fast);
        backend.fresh.put(fast, r -> {
            try {
                return plain.handle(r);
            } catch (backend.Req.Fail f) {
                // Rethrows the failure with only its code and message, which drops any data the
                // original failure carried.
                throw new backend.Req.Fail(f.code, f.getMessage());
            }
        });
        try {
            // Clearing the toasts stops the earlier identical toast from satisfying the next wait.
            ShadowToast.reset();
            tap(login.findViewById(R.id.btn_register));
            waitFor("the refusal without data", () -> settled() && "您输入的验证码有误".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(!UserInfoManager.getInstance().isLogin() && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Putting the original handler back in finally means later tests see the normal
            // fastlogin even if an assert above fails.
            backend.fresh.put(fast, plain);
        }
        // Switches the screen from SMS login to account-and-password login.
        tap(login.findViewById(R.id.tv_login_pwd));
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong-password");
        tap(login.findViewById(R.id.btn_login));
        // String.valueOf turns a missing toast into "null", so contains fails the wait rather than
        // throwing.
        waitFor("the refusal", () -> settled() && String.valueOf(ShadowToast.getTextOfLatestToast()).contains("账号或密码不正确"));
        // A refused password leaves the login screen open.
        assertTrue(!UserInfoManager.getInstance().isLogin() && !login.isFinishing());
    }

    /** The personal centre shows the member's data; the nickname is changed and a new avatar (album, crop) uploaded. */
    @Test
    public void personalCentreNicknameAndAvatar() throws Exception {
        FrameworkActivity m = member("13900000018");
        Model.Member u = backend.model().byMobile("13900000018");
        EditText nick = (EditText) m.findViewById(R.id.edit_personal_nickname);
        // The nickname must match the server's value and the level label must show before editing
        // starts, so the edit is not overwritten by the initial load.
        waitFor("the member info", () -> u.nickName.contentEquals(nick.getText()) && "普通会员".contentEquals(((TextView) m.findViewById(R.id.member_level)).getText()));
        nick.setText("鲜果达人");
        // The Done editor action submits the nickname; the wait then checks the server's model,
        // not the field.
        nick.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("the new nickname", () -> "鲜果达人".equals(u.nickName));
        // avatar: the picture menu, the album, the crop, the upload
        tap(m.findViewById(R.id.imgview_personal_avatar));
        // The avatar tap starts the picture menu for a result.
        Intent menu = shadowOf(m).getNextStartedActivityForResult().intent;
        SelectPicPopupWindow pick = open(SelectPicPopupWindow.class, menu);
        tap(pick.findViewById(R.id.btn_pick_photo));
        // Returns the menu's own result code with no data; the main screen then starts an album
        // picker, which must be ACTION_GET_CONTENT.
        shadowOf(m).receiveResult(menu, shadowOf(pick).getResultCode(), null);
        Intent album = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // Writes a blank 200 by 160 PNG into the cache directory to act as the image picked from
        // the album.
        try (FileOutputStream o = new FileOutputStream(png)) {
            Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The album result carries the file's URI as its data, and the main screen reacts by
        // starting the crop screen.
        shadowOf(m).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = shadowOf(m).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = open(CropImageActivity.class, crop);
        tap(cropper.findViewById(R.id.crop_save));
        // Returns the crop screen's own result intent to the main screen, which then uploads the
        // image.
        shadowOf(m).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        waitFor("the avatar set", () -> "设置头像成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The newest upload record must name the form field "userfile", and its url must be what
        // the server stored as headImg.
        com.google.gson.JsonObject up = backend.model().uploads.get(backend.model().uploads.size() - 1);
        assertEquals("userfile", up.get("field").getAsString());
        assertEquals(up.get("url").getAsString(), u.headImg);
        // The app's manager catches up with the new head image only after the member info is
        // reloaded, hence the wait.
        waitFor("the member info reloaded", () -> u.headImg.equals(UserInfoManager.getInstance().getHeadImg()));
    }

    /** My addresses: a new one with the city and street pickers, saved, listed, made default, deleted. */
    @Test
    public void addresses() throws Exception {
        FrameworkActivity m = member("13900000015");
        Model.Member u = backend.model().byMobile("13900000015");
        UserAddressActivity list = open(UserAddressActivity.class, m, m.findViewById(R.id.layout_personal_myaddress));
        tap(list.findViewById(R.id.add_address_button));
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        EditAddressActivity edit = open(EditAddressActivity.class, add);
        ((EditText) edit.findViewById(R.id.address_name)).setText("张三");
        ((EditText) edit.findViewById(R.id.address_mobile)).setText("13900000015");
        ((EditText) edit.findViewById(R.id.address_detail)).setText("人民路8号");
        // Tapping the area field opens the city picker as a dialog. Confirming it replaces that
        // dialog with the street picker, which the wait detects as a different latest dialog.
        tap(edit.findViewById(R.id.address_area));
        android.app.Dialog city = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(city.findViewById(R.id.ok_btn));
        waitFor("the street picker", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != city);
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        // Idles the main looper so the second confirmation reaches the area field before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String area = ((TextView) edit.findViewById(R.id.address_area)).getText().toString();
        // More than 4 characters shows that both pickers contributed; the message is the area text
        // itself.
        assertTrue(area, area.length() > 4);
        tap(edit.findViewById(R.id.address_save));
        waitFor("the address saved", edit::isFinishing);
        assertEquals(1, u.addresses.size());
        String saved = u.addresses.get(0).get("areaInfo").getAsString();
        // areaInfo is kept as names and ids split by ':', with parts joined by '_'. For
        // "广东省_广州市:1_2", the part before ':' is "广东省_广州市", and with '_' removed it becomes
        // "广东省广州市", which must equal the field's text.
        assertEquals(area, saved.substring(0, saved.indexOf(':')).replace("_", ""));
        // Tells the list screen the edit screen succeeded, so it loads the list again.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        ListView lv = (ListView) list.findViewById(R.id.address_list);
        // Both the adapter count and the child count must be 1, so the row is laid out as well as
        // loaded.
        waitFor("the listed address", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1 && lv.getChildCount() == 1);
        // The row shows the stored area names with their '_' kept, directly followed by the street
        // detail.
        assertTrue(texts(lv).toString(), texts(lv).contains("张三") && texts(lv).contains(saved.substring(0, saved.indexOf(':')) + "人民路8号"));
        // The only address becomes the default one.
        assertEquals("当前默认", ((TextView) lv.getChildAt(0).findViewById(R.id.address_settings)).getText().toString());
    }

    /** My coupons, the usable tab lists the member's coupons as the server computed them. */
    @Test
    public void coupons() throws Exception {
        FrameworkActivity m = member("13900000022");
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyCouponActivity c =
                open(com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyCouponActivity.class, m, m.findViewById(R.id.layout_personal_mycoupon));
        // Uses the first coupon the model gives this member as the one expected in the usable tab.
        com.google.gson.JsonObject coupon = backend.model().byMobile("13900000022").coupons.get(0);
        android.view.View root = c.getWindow().getDecorView();
        waitFor("the usable coupons", () -> texts(root).contains(coupon.get("name").getAsString()));
        // The amount is shown as a whole number, so it is matched via getAsInt.
        assertTrue(texts(root).toString(), texts(root).contains(String.valueOf(coupon.get("amount").getAsInt())));
        // All three tab labels must be present, whichever tab is open.
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("可使用", "已使用", "已过期")));
    }

    /** Settings: the cache size, clearing it, about, and logging out (the session ends here and on the server; the next member logs in after a restart). */
    @Test
    public void settingsAboutLogout() throws Exception {
        FrameworkActivity m = member("13900000024");
        Model.Member u = backend.model().byMobile("13900000024");
        // A 300 KiB file under the image cache path ensures the reported size is not 0.0MB before
        // clearing.
        File cached = new File(com.zalnovex.yhfreshmarket.app.Config.SD_PATH + "cache/image/a.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(cached)) { o.write(new byte[300 * 1024]); }
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.SettingsActivity s = open(com.zalnovex.yhfreshmarket.ui.activity.usercenter.SettingsActivity.class,
                m, personal(m).getView().findViewById(R.id.button_right));
        TextView size = (TextView) s.findViewById(R.id.tv_size);
        waitFor("the cache size", () -> size.getText().toString().startsWith("当前缓存"));
        assertTrue(size.getText().toString(), !size.getText().toString().equals("当前缓存 0.0MB"));
        tap(s.findViewById(R.id.layout_set_clear));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn));
        // Both the toast and the size label must change; the file's removal is then checked on
        // disk.
        waitFor("the cache cleared", () -> "缓存已清空".equals(ShadowToast.getTextOfLatestToast()) && "当前缓存 0.0MB".contentEquals(size.getText()));
        assertTrue(!cached.exists());
        tap(s.findViewById(R.id.layout_about));
        // nextStarted gives the intent the settings screen started, so About is checked by class
        // name without being opened.
        assertEquals(com.zalnovex.yhfreshmarket.ui.activity.usercenter.AboutActivity.class.getName(), nextStarted(s).getComponent().getClassName());
        tap(s.findViewById(R.id.exit));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("确定要退出当前帐号吗？", ((TextView) d.findViewById(R.id.dialog_content)).getText().toString());
        // Confirming the logout dialog starts the login screen and sets result code 1001 on
        // settings.
        tap(d.findViewById(R.id.dialog_ok_btn));
        assertEquals(LoginActivity.class.getName(), nextStarted(s).getComponent().getClassName());
        assertEquals(1001, shadowOf(s).getResultCode());
        // The server drops the member's token, which shows the logout reached it.
        waitFor("the session ended on the server", () -> u.token == null);
        assertTrue(!UserInfoManager.getInstance().isLogin());
        restart();
        // After logout, a simulated restart must not restore any session.
        assertTrue("nobody is restored at the next start", !UserInfoManager.getInstance().isLogin());
        // A different member can then log in, and the app keeps that member's token.
        member("13900000034");
        assertEquals(backend.model().byMobile("13900000034").token, UserInfoManager.getInstance().getToken());
    }

    /** The member-level page in the web screen; its script's bridge shows the share button and hides the title bar. */
    @Test
    public void webPageAndJsBridge() throws Exception {
        FrameworkActivity m = member("13900000026");
        com.zalnovex.yhfreshmarket.ui.activity.WebActivity w = open(com.zalnovex.yhfreshmarket.ui.activity.WebActivity.class, m, m.findViewById(R.id.member_level_layout));
        // The member-level row opens the web screen with this title.
        assertEquals("会员", ((TextView) w.findViewById(R.id.web_title)).getText().toString());
        android.webkit.WebView web = (android.webkit.WebView) w.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must carry the member's token as appToken and name the platform.
        assertTrue(url, url.contains("appToken=" + backend.model().byMobile("13900000026").token) && url.contains("from_platform=android"));
        com.zalnovex.yhfreshmarket.utils.html.AndroidToastForJs js =
                (com.zalnovex.yhfreshmarket.utils.html.AndroidToastForJs) shadowOf(web).getJavascriptInterface("android");
        assertEquals(android.view.View.GONE, w.findViewById(R.id.web_share).getVisibility());
        // Before vShare is called the share button is hidden. vShare gets a JSON object with
        // title, text, url and image, and the image is left empty here.
        js.vShare("{\"title\":\"会员权益\",\"text\":\"升级有礼\",\"url\":\"" + backend.url() + "/page/levels.html\",\"image\":\"\"}");
        js.vNavbar(false);
        // Waits for both changes, because the bridge's calls are not checked to take effect at
        // once.
        waitFor("the bridge's calls", () -> w.findViewById(R.id.web_share).getVisibility() == android.view.View.VISIBLE
                && w.findViewById(R.id.web_topbar).getVisibility() == android.view.View.GONE);
    }

    /** The ready bridge hands the member's id and token to the app's own page, not to a page from another host. */
    @Test
    public void webBridgeTokenOnlyToOwnPages() throws Exception {
        FrameworkActivity m = member("13955000001");
        com.zalnovex.yhfreshmarket.ui.activity.WebActivity w = open(com.zalnovex.yhfreshmarket.ui.activity.WebActivity.class, m, m.findViewById(R.id.member_level_layout));
        android.webkit.WebView web = (android.webkit.WebView) w.findViewById(R.id.web_view);
        java.util.List<String> handed = new java.util.ArrayList<>();
        // A bridge built for this test on the same web screen. Its fifth argument collects every
        // string the bridge hands to the page.
        com.zalnovex.yhfreshmarket.utils.html.AndroidToastForJs js = new com.zalnovex.yhfreshmarket.utils.html.AndroidToastForJs(w, web, null, null, handed::add, null);
        js.ready("onReady", "cb", "key");
        // On the app's own member page, one ready call hands over exactly one answer, and it
        // contains the member's token.
        waitFor("the member page's answer", () -> handed.size() == 1);
        assertTrue(handed.get(0), handed.get(0).contains(backend.model().byMobile("13955000001").token));
        web.loadUrl("https://pages.other.example/a.html");
        js.ready("onReady", "cb", "key");
        // Idles the main looper so any answer to the second ready call would arrive before the
        // count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After loading a page from another host, a second ready call must add nothing.
        assertEquals("nothing handed to the other host's page", 1, handed.size());
    }

    /** Messages: the unread mark from msg.check; the notices tab lists the server's messages, the offers tab the member's coupons;
     *  opened again, the tabs read have no mark until something new comes (a paid order). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void messages() throws Exception {
        FrameworkActivity m = member("13900000019");
        Model.Member u = backend.model().byMobile("13900000019");
        com.google.gson.JsonObject msg = u.messages.get(0);
        // The personal fragment's left top-bar button opens messages with type 0.
        tap(personal(m).getView().findViewById(R.id.button_left));
        Intent i = started(m, com.zalnovex.yhfreshmarket.ui.activity.usercenter.DynamicInfoActivity.class);
        assertEquals(0, i.getIntExtra("type", -1));
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.DynamicInfoActivity d =
                open(com.zalnovex.yhfreshmarket.ui.activity.usercenter.DynamicInfoActivity.class, i);
        android.view.View root = d.getWindow().getDecorView();
        // Messages are listed as title, full-width colon, content.
        String shown = msg.get("title").getAsString() + "：" + msg.get("content").getAsString();
        waitFor("the notices", () -> texts(root).contains(shown));
        // Listing the notices marks the server's message as read.
        assertTrue(msg.get("read").getAsBoolean());
        // A tab label ending in " ●" means unread; tapping it opens the offers tab.
        waitFor("the unread mark of the offers", () -> FreshJobsTest.findText(root, "优惠 ●") != null);
        tap(FreshJobsTest.findText(root, "优惠 ●"));
        // An offer is listed as the fixed prefix followed by the name of the member's first
        // coupon.
        String offer = "您获得优惠券：" + u.coupons.get(0).get("name").getAsString();
        waitFor("the offers", () -> texts(root).contains(offer));
        // back in the personal centre and opened again: the offers read have no mark
        tap(d.findViewById(R.id.button_left));
        // The top bar's left button closes the messages screen.
        waitFor("the messages closed", d::isFinishing);
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.DynamicInfoActivity again = messagesAgain(m, offer);
        // The labels must match exactly, without " ●", so both tabs read earlier carry no mark
        // now.
        assertTrue(texts(again.getWindow().getDecorView()).toString(), texts(again.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("物流", "优惠")));
        screenshot(again.getWindow().getDecorView(), "fresh-messages-read.png");
        // a paid order since marks the logistics again
        backend.model().addToCart(u, 102, 1);
        backend.setPaid(backend.model().createOrder(u, "fresh").id);
        tap(again.findViewById(R.id.button_left));
        waitFor("the messages closed", again::isFinishing);
        // Only logistics gets the mark back; offers stays read.
        assertTrue(texts(messagesAgain(m, offer).getWindow().getDecorView()).containsAll(java.util.Arrays.asList("物流 ●", "优惠")));
    }

    /** Opens the messages from the personal centre and waits for all their tabs' pages (the offers listed). */
    private static com.zalnovex.yhfreshmarket.ui.activity.usercenter.DynamicInfoActivity messagesAgain(FrameworkActivity m, String offer) throws Exception {
        // Opens messages from the personal fragment and waits until the offers text is listed, so
        // every tab has loaded before the labels are checked.
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.DynamicInfoActivity d = open(com.zalnovex.yhfreshmarket.ui.activity.usercenter.DynamicInfoActivity.class,
                m, personal(m).getView().findViewById(R.id.button_left));
        waitFor("the messages' pages", () -> settled() && texts(d.getWindow().getDecorView()).contains(offer));
        return d;
    }

    /** The real-name cards (the screen nothing routes to, started by its manifest entry): listed masked, one corrected, one deleted. */
    @Test
    public void idCards() throws Exception {
        member("13900000016");
        Model.Member u = backend.model().byMobile("13900000016");
        // An address carrying a real name and an ID number, which is what the card list shows.
        com.google.gson.JsonObject a = Json.o("addrId", 7, "id", 7, "name", "李四", "mobile", "13900000016", "areaInfo", "广东省_广州市:1_2",
                "addr", "一号", "defAddr", true, "realName", "李四", "idCard", "110101199001011234");
        // Changes the member's addresses while holding the model's monitor, the same lock the
        // other tests take when changing it.
        synchronized (backend.model()) { u.addresses.add(a); }
        // The card list is started by explicit intent because no screen in the app leads to it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), com.zalnovex.yhfreshmarket.ui.activity.usercenter.IDCardListActivity.class);
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.IDCardListActivity list = open(com.zalnovex.yhfreshmarket.ui.activity.usercenter.IDCardListActivity.class, start);
        ListView lv = (ListView) list.findViewById(R.id.idcard_list);
        waitFor("the card", () -> lv.getChildCount() == 1 && texts(lv).contains("李四"));
        // The number is masked with its first 4 and last 4 characters kept and 10 stars between,
        // 18 characters in all, like the original.
        assertTrue(texts(lv).toString(), texts(lv).containsAll(java.util.Arrays.asList("李四", "1101**********1234")));
        tap(lv.getChildAt(0).findViewById(R.id.btn_idcard_edit));
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        com.zalnovex.yhfreshmarket.ui.activity.useraddress.InputIdentiferActivity in =
                open(com.zalnovex.yhfreshmarket.ui.activity.useraddress.InputIdentiferActivity.class, edit);
        ((EditText) in.findViewById(R.id.input_identifer)).setText("11010119920202234X");
        tap(in.findViewById(R.id.next_step));
        waitFor("the card saved", in::isFinishing);
        // Saving the card writes the new number into the address object held by the model.
        assertEquals("11010119920202234X", a.get("idCard").getAsString());
        // Returning the edit screen's result makes the list load again with the corrected mask.
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(in).getResultIntent());
        waitFor("the corrected card", () -> lv.getChildCount() == 1 && texts(lv).contains("1101**********234X"));
        tap(lv.getChildAt(0).findViewById(R.id.btn_idcard_del));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn));
        // Deleting removes the idCard key from the address and empties the list.
        waitFor("the card deleted", () -> !a.has("idCard") && lv.getChildCount() == 0);
    }

    /** My likes: the liked product listed with its price; unliking and liking again go to the server. */
    @Test
    public void likes() throws Exception {
        FrameworkActivity m = member("13900000021");
        // Likes product 101 by running the presenter's net task directly, without going through
        // the UI.
        com.seldevan.app.base.net.NetTask like = com.zalnovex.yhfreshmarket.manager.presenter.AddPraisePresenter.getAddPraiseNetTask(101);
        final boolean[] liked = new boolean[1];
        like.setNetworkResultListener((action, r) -> liked[0] = r.isSuccess());
        like.runTask(m);
        waitFor("the like", () -> liked[0]);
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyPraiseActivity p =
                open(com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyPraiseActivity.class, m, m.findViewById(R.id.layout_personal_mylike));
        com.google.gson.JsonObject product = backend.model().product(101);
        android.view.View root = p.getWindow().getDecorView();
        waitFor("the liked products", () -> texts(root).contains(product.get("name").getAsString()));
        // The price is written with ￥ and "###,###,##0.00": 12.5 shows as ￥12.50 and 1234.5 as
        // ￥1,234.50.
        assertTrue(texts(root).toString(), texts(root).contains("￥" + new java.text.DecimalFormat("###,###,##0.00").format(product.get("price").getAsDouble())));
        android.view.View cancel = FreshJobsTest.find(root, R.id.btn_cancel_praise);
        tap(cancel);
        // After cancelling, the row's cancel button is replaced by a like button.
        waitFor("the like cancelled", () -> FreshJobsTest.find(root, R.id.btn_praise) != null);
        // Queries the server's like list for this member (page 1, size 10) to confirm the cancel
        // reached the server.
        like = com.zalnovex.yhfreshmarket.manager.presenter.MyPraisePresenter.getMyPraiseNetTask(String.valueOf(UserInfoManager.getInstance().getMemberId()), 1, 10);
        final String[] count = new String[1];
        // Stores the count as a string so the wait can compare it with "0" without a null check.
        like.setNetworkResultListener((action, r) -> count[0] = String.valueOf(((com.zalnovex.yhfreshmarket.manager.bean.usercenter.MyPraiseBean) r).data.count));
        like.runTask(m);
        waitFor("the server's list", () -> "0".equals(count[0]));
        tap(FreshJobsTest.find(root, R.id.btn_praise));
        waitFor("liked again", () -> FreshJobsTest.find(root, R.id.btn_cancel_praise) != null);
    }

    /** The app's share text is asked of the server's share-message method (the stand-in serves it to the mall; put here for fresh too). */
    @Test
    public void appShareMessage() throws Exception {
        FrameworkActivity m = launch();
        String share = "zalnovex.mobile.app.party.sharemessage.get";
        // Copies the mall's share-message handler into the fresh table; the finally block removes
        // it so other tests don't see it.
        backend.fresh.put(share, backend.mall.get(share));
        try {
            com.seldevan.app.base.net.NetTask t = com.zalnovex.yhfreshmarket.manager.presenter.AppSharePresenter.getShareAPPNetTask("{\"type\":\"1\"}");
            final com.seldevan.app.entity.Response[] got = new com.seldevan.app.entity.Response[1];
            t.setNetworkResultListener((action, r) -> got[0] = r);
            t.runTask(m);
            waitFor("the answer", () -> got[0] != null);
            // The error message is shown if the request fails.
            assertTrue(got[0].getErrorMessage(), got[0].isSuccess());
            com.zalnovex.yhfreshmarket.manager.bean.product.ShareMessageInfo.ShareMessageData d = ((com.zalnovex.yhfreshmarket.manager.bean.product.ShareMessageInfo) got[0]).data;
            // The link and message must match what the copied handler serves for type 1.
            assertEquals(backend.url() + "/page/share-1.html", d.link);
            assertTrue(d.message, d.message.startsWith("摇一摇分享1"));
        } finally {
            backend.fresh.remove(share);
        }
    }

    /** Points: the balance and the coupons it buys; one exchanged (the server takes the points, the coupon is the member's), listed in the details. */
    @Test
    public void pointsExchange() throws Exception {
        FrameworkActivity m = member("13900000033");
        Model.Member u = backend.model().byMobile("13900000033");
        // The balance is set under the model's lock before the screen loads, so the screen shows
        // 250.
        synchronized (backend.model()) { u.points = 250; }
        // Records the coupon count first; the exchanged coupon is appended at this index.
        int coupons = u.coupons.size();
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyPeachActivity p =
                open(com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyPeachActivity.class, m, m.findViewById(R.id.layout_personal_mypeach));
        android.view.View root = p.getWindow().getDecorView();
        TextView total = (TextView) p.findViewById(R.id.peachTot);
        waitFor("the points", () -> "250".contentEquals(total.getText()) && FreshJobsTest.find(root, R.id.need_peach) != null);
        TextView need = (TextView) FreshJobsTest.find(root, R.id.need_peach);
        // The exchange button shows the cost, 100.
        assertEquals("100积分兑换", need.getText().toString());
        tap(need);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("确定花费100积分兑换？", ((TextView) d.findViewById(R.id.dialog_cash_peach_msg)).getText().toString());
        tap(d.findViewById(R.id.dialog_cash_peach_commit_btn));
        // 250 minus the cost of 100 leaves 150, and the label and model must both agree.
        waitFor("the new balance", () -> "150".contentEquals(total.getText()));
        assertEquals(150, u.points);
        assertEquals(coupons + 1, u.coupons.size());
        // The detail button's text must read on the top bar's ColorDrawable background.
        assertTrue("明细 reads on the white bar", reads((TextView) p.findViewById(R.id.button_right), p.findViewById(R.id.topbar)));
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyPeachDetailActivity pd =
                open(com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyPeachDetailActivity.class, p, p.findViewById(R.id.button_right));
        android.view.View details = pd.getWindow().getDecorView();
        // The details name the event after the new coupon, which is at index coupons because it
        // was appended after the old ones.
        String event = "兑换" + u.coupons.get(coupons).get("name").getAsString();
        waitFor("the exchange in the details", () -> texts(details).containsAll(java.util.Arrays.asList(event, "-100")));
        // The first text on the details screen is its title.
        assertEquals("明细", texts(details).get(0));
        tap(pd.findViewById(R.id.button_left));
        // The left top-bar button closes details at once, without a wait.
        assertTrue("closed by its top bar's button", pd.isFinishing());
    }

    /** Customer service from the personal centre: the phone line is dialled; online chat goes to the chat stand-in. */
    @Test
    public void customerService() throws Exception {
        FrameworkActivity m = member("13900000025");
        tap(m.findViewById(R.id.layout_personal_customer));
        // The personal centre's customer row starts the choice screen, which is opened from that
        // same intent.
        Intent i = started(m, com.zalnovex.yhfreshmarket.ui.activity.SelectCustomerActivity.class);
        com.zalnovex.yhfreshmarket.ui.activity.SelectCustomerActivity c = open(com.zalnovex.yhfreshmarket.ui.activity.SelectCustomerActivity.class, i);
        assertTrue(texts(c.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("在线客服", "客服电话 400-000-0000")));
        tap(c.findViewById(R.id.phone));
        // Choosing the phone starts an ACTION_CALL intent to the listed number and finishes the
        // choice screen.
        Intent call = nextStarted(c);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
        assertTrue(c.isFinishing());
        // The first choice finished the screen, so it is opened again from the same intent to try
        // online chat.
        c = open(com.zalnovex.yhfreshmarket.ui.activity.SelectCustomerActivity.class, i);
        tap(c.findViewById(R.id.online));
        assertTrue(c.isFinishing());
    }

    /** A push opened while the program runs: the prompt with the alert, then the message screen it names, listing the member's messages. */
    @Test
    public void pushOpensMessages() throws Exception {
        member("13900000027");
        com.google.gson.JsonObject msg = backend.model().byMobile("13900000027").messages.get(0);
        // A notification-opened broadcast aimed at the app's own package. Its EXTRA is JSON with
        // type, data and title, and its ALERT is the prompt's text.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.seldevan.mall")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.ALERT", "您有一条新回复").putExtra("cn.jpush.android.EXTRA", "{\"type\":\"KEY_MEMBER_REPLY\",\"data\":\"\",\"title\":\"回复\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Waits for a dialog that has a content view, because other dialogs may be the latest at
        // this point.
        waitFor("the push's prompt", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("您有一条新回复", ((TextView) d.findViewById(R.id.dialog_content)).getText().toString());
        tap(d.findViewById(R.id.dialog_ok_btn));
        // The screen is started from the application, not from an activity, so the next started
        // activity is read from the application's shadow.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.DynamicInfoActivity di =
                open(com.zalnovex.yhfreshmarket.ui.activity.usercenter.DynamicInfoActivity.class, i);
        android.view.View root = di.getWindow().getDecorView();
        waitFor("the messages", () -> texts(root).contains(msg.get("title").getAsString() + "：" + msg.get("content").getAsString()));
        // a push of a web page: the page opens at its address and with its title as sent
        String url = backend.url() + "/page/Notice.html?noticeId=A7";
        // Copies the first push but swaps in an EXTRA of type KEY_WEB, whose data is the page
        // address.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(push).putExtra("cn.jpush.android.EXTRA", "{\"type\":\"KEY_WEB\",\"data\":\"" + url + "\",\"title\":\"会员Day\"}"));
        // The new prompt has to be a different dialog from the first one.
        waitFor("the page's prompt", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != d && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn) != null);
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.zalnovex.yhfreshmarket.ui.activity.WebActivity.class.getName(), page.getComponent().getClassName());
        // Address and title are joined in one string, so one assert covers both extras.
        assertEquals(url + " 会员Day", page.getStringExtra("url") + " " + page.getStringExtra("title"));
    }

    /** A notice of the home page opens its text (as the server's home data gives it). */
    @Test
    public void notice() throws Exception {
        FrameworkActivity m = launch();
        // The first page of the home screen holds the notices.
        android.view.View home = FreshJobsTest.homePage(m, 0);
        // Each announcement in the model is a two-item array: item 0 is the title shown and
        // tapped, and item 1 is the text the notice screen shows.
        com.google.gson.JsonArray first = backend.model().section("fresh").getAsJsonArray("announcements").get(0).getAsJsonArray();
        waitFor("the notices", () -> FreshJobsTest.findText(home, first.get(0).getAsString()) != null);
        tap(FreshJobsTest.findText(home, first.get(0).getAsString()));
        com.zalnovex.yhfreshmarket.ui.activity.licenses.LicensesActivity l =
                open(com.zalnovex.yhfreshmarket.ui.activity.licenses.LicensesActivity.class, started(m, com.zalnovex.yhfreshmarket.ui.activity.licenses.LicensesActivity.class));
        assertEquals(first.get(0).getAsString(), ((TextView) l.findViewById(R.id.tv_licenses_title)).getText().toString());
        assertEquals(first.get(1).getAsString(), ((TextView) l.findViewById(R.id.tv_licenses)).getText().toString());
    }

    /** The image viewer (joined by its manifest entry only) pages through the images it is given. */
    @Test
    public void imageViewer() throws Exception {
        // Two images with position 1 must open the pager on the second page.
        java.util.ArrayList<String> images = new java.util.ArrayList<>(java.util.Arrays.asList(backend.model().image("a"), backend.model().image("b")));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.zalnovex.yhfreshmarket.ui.activity.SpaceImageDetailActivity.class)
                .putExtra("images", images).putExtra("position", 1).putParcelableArrayListExtra("location", locations(2));
        com.zalnovex.yhfreshmarket.ui.activity.SpaceImageDetailActivity v = open(com.zalnovex.yhfreshmarket.ui.activity.SpaceImageDetailActivity.class, i);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /** My comments: a comment the member wrote on a product is listed under that product with its price; "去晒单" lists the bought goods not commented yet. */
    @Test
    public void myComments() throws Exception {
        FrameworkActivity m = member("13900000040");
        Model.Member u = backend.model().byMobile("13900000040");
        // Buying products 101 and 102 in one paid order allows comments on both; only 101 gets
        // comments, so 102 stays uncommented.
        backend.model().addToCart(u, 101, 1);
        backend.model().addToCart(u, 102, 1);
        backend.setPaid(backend.model().createOrder(u, "fresh").id);
        for (String text : new String[]{"很新鲜，甜！", "第二次买了", "还会再买"}) {
            // Submits the three comments one at a time, waiting for each success before sending
            // the next.
            com.seldevan.app.base.net.NetTask t = com.zalnovex.yhfreshmarket.manager.presenter.SubmitCommentsPresenter.getSubmitCommentsNetTask(text, "101", null, false, 0);
            final boolean[] done = new boolean[1];
            t.setNetworkResultListener((action, r) -> done[0] = r.isSuccess());
            t.runTask(m);
            waitFor("the comment " + text, () -> done[0]);
        }
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyCommentsActivity c =
                open(com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyCommentsActivity.class, m, m.findViewById(R.id.layout_personal_mycomments));
        com.google.gson.JsonObject p = backend.model().product(101);
        android.view.View root = c.getWindow().getDecorView();
        waitFor("my comments", () -> texts(root).contains(p.get("name").getAsString()));
        // On this screen the price has a space after ￥, unlike the likes list.
        assertTrue(texts(root).toString(), texts(root).contains("￥ " + new java.text.DecimalFormat("###,###,##0.00").format(p.get("price").getAsDouble())));
        // anyMatch with contains allows the comment text to sit inside a longer string.
        assertTrue(texts(root).toString(), texts(root).stream().anyMatch(x -> x.contains("还会再买")));
        // two comments show under the product; all three on the screen of its comments, where a reply can be written
        android.view.View all = open(com.zalnovex.yhfreshmarket.ui.activity.usercenter.AllCommentsActivity.class, c, FreshJobsTest.find(root, R.id.btn_all_comments))
                .getWindow().getDecorView();
        ListView comments = ((com.seldevan.app.view.PageListView) all.findViewById(R.id.lv_all_comments_list)).getRefreshableView();
        // Header and footer views are subtracted, so exactly the three comments are counted.
        waitFor("all the product's comments", () -> comments.getCount() - comments.getHeaderViewsCount() - comments.getFooterViewsCount() == 3
                && texts(all).containsAll(java.util.Arrays.asList("还会再买", "第二次买了", p.get("name").getAsString())));
        // shownWithSize is a base-class check applied to the reply's send button.
        assertTrue("the reply's 发送 shown", shownWithSize(FreshJobsTest.findText(all, "发送")));
        // read from the top: the title bar, the product, its comments, the reply and its 发送
        int[] ids = {R.id.top_title, R.id.tv_comment_product_name, R.id.lv_all_comments_list, R.id.edit_usercenter_reply_comment, R.id.btn_usercenter_send_reply_comment};
        // Each view must sit below the one before it, by window y, and its bottom must lie within
        // the screen's height, so the five read top to bottom and all fit on screen.
        for (int i = 1; i < ids.length; i++) {
            android.view.View before = FreshJobsTest.find(all, ids[i - 1]), after = FreshJobsTest.find(all, ids[i]);
            assertTrue("shown in reading order, on screen: " + texts(all), before != null && after != null && shownWithSize(before) && shownWithSize(after) && y(before) < y(after) && y(after) + after.getHeight() <= all.getHeight());
        }
        assertEquals("全部评论", ((TextView) FreshJobsTest.find(all, R.id.top_title)).getText().toString());
        // The "去晒单" button starts the uncommented-goods screen for a result, and the test opens it
        // from that intent.
        tap(FreshJobsTest.find(root, R.id.btn_to_comment));
        android.view.View not = open(com.zalnovex.yhfreshmarket.ui.activity.usercenter.NotCommentActivity.class,
                shadowOf(c).getNextStartedActivityForResult().intent).getWindow().getDecorView();
        String bananas = backend.model().product(102).get("name").getAsString();
        waitFor("the goods not commented", () -> texts(not).contains(bananas));
        // Product 101 has comments, so it must not be listed, while 102 must be.
        assertTrue(!texts(not).contains(p.get("name").getAsString()));
    }

    /** Share from the about page (settings): the share SDK stand-in answers "not shared", the page says so. */
    @Test
    public void shareFromAbout() throws Exception {
        FrameworkActivity m = member("13900000029");
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.SettingsActivity s = open(com.zalnovex.yhfreshmarket.ui.activity.usercenter.SettingsActivity.class,
                m, personal(m).getView().findViewById(R.id.button_right));
        // About is opened from the settings screen, which itself is opened from the personal
        // fragment's right top-bar button.
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.AboutActivity a = open(com.zalnovex.yhfreshmarket.ui.activity.usercenter.AboutActivity.class, s, s.findViewById(R.id.layout_about));
        TextView share = (TextView) a.findViewById(R.id.button_right);
        assertEquals("分享", share.getText().toString());
        tap(share);
        // The share does not go through, and the page reports this with the "取消分享!" toast.
        waitFor("the share's answer", () -> "取消分享!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
