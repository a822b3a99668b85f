/*
 * Opens the user agreement from the registration screen's link text, checks its title and the
 * start of its body, then checks that its finish button closes the screen.
 */
package com.xiao.shangpu.Login;

import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AgreenMentActivityTest extends AppTestBase {

    @Test
    public void agreementOpensFromRegistration() {
        RegisterActivity register = start(RegisterActivity.class);
        click(register, R.id.textView);
        // The intent the register screen started is handed to start() to bring up the agreement
        // screen.
        AgreenMentActivity agreement = start(AgreenMentActivity.class, waitStarted(register, AgreenMentActivity.class));
        assertEquals("用户协议", text(agreement, R.id.tvtitle));
        assertTrue(text(agreement, R.id.agreement_text).startsWith("用户协议"));
        click(agreement, R.id.finish);
        assertTrue(agreement.isFinishing());
    }
}
