/*
 * Checks the shared LoginRegisterErrors constants through LoginRegisterChainError: format fills a
 * constant's message template with a server code and message or with a detail string, create keeps
 * the constant's codes and attaches a new message and server details, and each constant reports
 * whether it is a success, a cancel or a failure.
 */
package com.jalrovik.account.sign.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginRegisterErrorsTest {

    @Test
    public void httpFailureTemplateTakesServerCodeAndMessage() {
        // The template holds %d and %s, so 401 and the message fill it in that order; both are
        // also kept as the server code and server message.
        LoginRegisterChainError e = LoginRegisterChainError.format(LoginRegisterErrors.checkHttpFail, 401, "token expired");
        assertEquals("login check http fail, code:401 errormsg:token expired", e.getInnerErrorMsg());
        assertEquals(-318003, e.getInnerErrorCode());
        assertEquals(401, e.getServerErrorCode());
        assertEquals("token expired", e.getServerErrorMsg());
        assertTrue(e.hasServerErrorCode());
        assertTrue(e.isFail());
        // The constant itself keeps the raw template, so format returns a new error rather than
        // changing the shared one.
        assertEquals("login check http fail, code:%d errormsg:%s", LoginRegisterErrors.checkHttpFail.getInnerErrorMsg());
    }

    @Test
    public void textTemplateIsFilledAndEmptyDetailKeepsTheSharedInstance() {
        LoginRegisterChainError e = LoginRegisterChainError.format(LoginRegisterErrors.smsGetFail, "no permission");
        assertEquals("sms down get sms fail, msg:no permission", e.getInnerErrorMsg());
        assertTrue(e.isCancel());
        // An empty detail returns the constant itself, not a copy; biometricEmptyMessage is also
        // returned unchanged even for a non-empty detail.
        assertSame(LoginRegisterErrors.smsGetFail, LoginRegisterChainError.format(LoginRegisterErrors.smsGetFail, ""));
        assertSame(LoginRegisterErrors.biometricEmptyMessage,
                LoginRegisterChainError.format(LoginRegisterErrors.biometricEmptyMessage, "x"));
    }

    @Test
    public void outcomeKindsSplitIntoSuccessCancelAndFail() {
        assertTrue(LoginRegisterErrors.success.isSuccess());
        assertFalse(LoginRegisterErrors.success.hasServerErrorCode());
        assertTrue(LoginRegisterErrors.userCancel.isCancel());
        assertFalse(LoginRegisterErrors.userCancel.isFail());
        assertTrue(LoginRegisterErrors.accountFrozen.isFail());
        assertFalse(LoginRegisterErrors.accountFrozen.isSuccess());
    }

    @Test
    public void createKeepsCodesAndReplacesMessageWithServerDetails() {
        // The inner code comes from the constant, while the message given here replaces its
        // template and 1112 becomes the server code.
        LoginRegisterChainError e = LoginRegisterChainError.create(LoginRegisterErrors.validHttpFail, "valid failed", 1112, "code wrong");
        assertEquals(-318005, e.getInnerErrorCode());
        assertEquals("valid failed", e.getInnerErrorMsg());
        assertEquals(1112, e.getServerErrorCode());
        assertTrue(e.isFail());
    }
}
