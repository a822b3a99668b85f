package com.xiao.okhttp_xiao;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void dialog() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("加载中…", a.getString(R.string.loading));
        ExternActivity e = new ExternActivity(a);
        e.showProgressDialog();
        e.closeProgressDailog();
    }
}
