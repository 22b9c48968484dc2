package com.milerix.aonegame.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milerix.aonegame.AoneConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The saved-accounts rules the login screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AoneKeeperTest {

    @Before
    public void setUp() {
        AoneLoginManager.init(RuntimeEnvironment.getApplication());
        // the keeper is static: drop whatever another test saved
        while (AoneKeeper.getAccountCount() > 0) {
            AoneKeeper.removeAccount(0);
        }
    }

    @Test
    public void accountsAreKeptNewestFirstWithoutDuplicates() {
        assertNull(AoneLoginManager.getRecentAccount());

        AoneLoginManager.saveAccount("alice1", "pass01", AoneConstants.LOGINTYPE_AONE);
        AoneLoginManager.saveAccount("bobby2", "pass02", AoneConstants.LOGINTYPE_AONE);
        assertEquals("bobby2", AoneLoginManager.getRecentAccount().getAccount());

        // saved again: to the front, once, with the new password
        AoneLoginManager.saveAccount("alice1", "pass03", AoneConstants.LOGINTYPE_AONE);
        assertEquals(Arrays.asList("alice1", "bobby2"), AoneLoginManager.getAllAccountNames());
        assertEquals("pass03", AoneLoginManager.getPasswordByAccount("alice1"));
        assertNull(AoneLoginManager.getPasswordByAccount("nobody"));

        // a guest account, then the real account it becomes
        AoneLoginManager.saveTempAccount("guest9", "guest9");
        assertTrue(AoneLoginManager.getRecentAccount().isTempAccount());
        AoneLoginManager.replaceTempAccount("carol3", "pass04");
        AoneAccountInfo recent = AoneLoginManager.getRecentAccount();
        assertEquals("carol3", recent.getAccount());
        assertFalse(recent.isTempAccount());
        assertEquals(AoneConstants.LOGINTYPE_AONE, recent.getType());
        assertEquals(Arrays.asList("carol3", "alice1", "bobby2"), AoneLoginManager.getAllAccountNames());

        // remove by list index: that name comes back, the rest keep their order
        assertEquals("alice1", AoneLoginManager.removeAccount(1));
        assertEquals(Arrays.asList("carol3", "bobby2"), AoneLoginManager.getAllAccountNames());

        // third-party account: the Aone userId with the token and a nickname
        AoneLoginManager.saveThirdpartyAccount("10001", "fb-token", "facebook", "");
        AoneKeeper.save("10001", "Dora");
        recent = AoneLoginManager.getRecentAccount();
        assertEquals("10001", recent.getAccount());
        assertEquals("fb-token", recent.getPassword());
        assertEquals("facebook", recent.getType());
        assertEquals("Dora", AoneLoginManager.getNickName("10001"));
        assertEquals("", AoneLoginManager.getNickName("10002"));

        // the list is a copy: changing it leaves the store alone
        List<AoneAccountInfo> all = AoneLoginManager.getAllAccounts();
        all.get(0).mType = AoneConstants.LOGINTYPE_AONE;
        all.remove(1);
        assertEquals("facebook", AoneLoginManager.getRecentAccount().getType());
        assertEquals(3, AoneLoginManager.getAccountCount());

        // stored: a second init from the same preferences sees the same list
        AoneLoginManager.init(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("10001", "carol3", "bobby2"), AoneLoginManager.getAllAccountNames());
    }
}
