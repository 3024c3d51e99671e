// Stand-in for the PassGuard secure keyboard SDK: a password EditText. getOutput1 gives the text XOR-ed with the cipher key's UTF-8 bytes (cyclic), URL-safe Base64 (NO_WRAP), so that it passes in a URL query as it is; getOutput2 gives the text as is.
package cn.passguard;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class PassGuardEdit extends EditText {
    private static String sLicense;
    private String mCipherKey;
    private int mMaxLength = -1;
    private Pattern mInputRegex;

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setLicense(String license) {
        sLicense = license;
    }

    public void setCipherKey(String key) {
        mCipherKey = key;
    }

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        applyFilters();
    }

    /** The keyboard is the system one here, so there is nothing to keep shown. */
    public void EditTextAlwaysShow(boolean alwaysShow) {
    }

    /** Each typed character must match this regex. */
    public void setInputRegex(String regex) {
        mInputRegex = regex == null ? null : Pattern.compile(regex);
        applyFilters();
    }

    /**
     * In this stub this only makes the system keyboard treat the field as a password, while
     * PassGuard shows its own secure keyboard.
     */
    public void initPassGuardKeyBoard() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void StopPassGuardKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public String getOutput1() {
        byte[] text = getText().toString().getBytes(StandardCharsets.UTF_8);
        byte[] key = mCipherKey == null ? new byte[0] : mCipherKey.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; key.length > 0 && i < text.length; i++) text[i] ^= key[i % key.length];
        return Base64.encodeToString(text, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public String getOutput2() {
        return getText().toString();
    }

    public void clear() {
        setText("");
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    private void applyFilters() {
        InputFilter chars = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                if (mInputRegex == null) return null;
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (mInputRegex.matcher(String.valueOf(src.charAt(i))).matches()) kept.append(src.charAt(i));
                }
                return kept.length() == end - start ? null : kept;
            }
        };
        setFilters(mMaxLength >= 0 ? new InputFilter[]{chars, new InputFilter.LengthFilter(mMaxLength)}
                : new InputFilter[]{chars});
    }
}
