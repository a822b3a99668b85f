/*
 * Checks Utils' static helpers under Robolectric with MyApp as the application; each failing input
 * check shows a toast, read back with ShadowToast after the call.
 */
package com.xiao.shangpu.Utils;

import android.content.Context;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.xiao.shangpu.JavaBean.UserInfo;
import com.xiao.shangpu.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The input checks of the login, registration and member screens, and the session clearing of
 * log-out and token failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class UtilsTest {

    @Test
    public void checkPhone() {
        // Length is checked before format: 10 digits give the length message, while 11 digits
        // starting with 12 pass the length check and fail on format.
        assertTrue(Utils.checkPhone("13812345678"));
        assertFalse(Utils.checkPhone("1381234567"));
        assertEquals("请输入11位的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.checkPhone("12812345678"));
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.checkPhone(""));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkIdno() {
        // A final X is accepted; 17 characters fail on length, and an impossible date such as
        // February 30 is refused.
        assertTrue(Utils.checkIdno("11010519491231002X"));
        assertFalse(Utils.checkIdno("11010519491231002"));
        assertEquals("请输入18位身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.checkIdno("440304199001011234"));
        assertEquals("身份证号码格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.checkIdno("440304199002301232"));
        assertFalse(Utils.checkIdno(""));
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
    }

    /** ConfirmOrderActivity's end date: months counted from the chosen start, day clamped. */
    @Test
    public void getNtimeCountsFromTheStartDate() {
        // 2029/11/30 plus 3 months is February 2030, which has 28 days, so the day is clamped to
        // 28; the input uses slashes and the result dashes.
        assertEquals("2030-02-28", Utils.getNtime("2029/11/30", 3));
    }

    @Test
    public void clearUserDataEndsTheSession() {
        Context context = RuntimeEnvironment.getApplication();
        // A token and an empty UserInfo are enough for IsLogin to report a session, so
        // clearUserData must remove both.
        SharedPreferencesUtil.saveAccess_Token(context, "token-1");
        SharedPreferencesUtil.savaUserInfo(context, new UserInfo());
        assertTrue(Utils.IsLogin(context));

        Utils.clearUserData(context);

        assertEquals("", SharedPreferencesUtil.getAccess_Token(context));
        assertNull(SharedPreferencesUtil.readUserInfo(context));
        assertFalse(Utils.IsLogin(context));
    }

    /** PayOrderActivity's months label: a zero digit keeps the units of the others in place. */
    @Test
    public void monthsInChineseKeepZeroPlaces() {
        assertEquals("一十", Utils.toChineseNumber(10));
        // 103 has a zero tens digit: 零 holds its place between 佰 and 三.
        assertEquals("一佰零三", Utils.toChineseNumber(103));
        assertEquals("一十二", Utils.toChineseNumber(12));
    }

    /** The price text splits at the bracket of the shown text, also with markup before it. */
    @Test
    public void htmlPriceSplitsAtTheShownBracket() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        Utils.setHtmlAppSpan(RuntimeEnvironment.getApplication(), view, "<b>总租金</b>（<u>6</u>个月）");
        Spanned shown = (Spanned) view.getText();
        assertEquals("总租金（6个月）", shown.toString());
        TextAppearanceSpan[] spans = shown.getSpans(0, shown.length(), TextAppearanceSpan.class);
        // The split is counted in the shown text: 总租金 is 3 characters, so the first span ends at
        // 3, though the bracket stands at index 10 of the markup string.
        assertEquals(3, shown.getSpanEnd(spans[0]));
        assertEquals(3, shown.getSpanStart(spans[1]));
    }
}
