package com.jalrovik.account.executor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class JsDomainWhiteListManagerTest {

    @Test
    public void aNewWhiteListReplacesTheOldOne() {
        JsDomainWhiteListManager manager = new JsDomainWhiteListManager();
        manager.setDomainWhiteList(RuntimeEnvironment.getApplication(), "[{\"url\":\"a.example.com\"},{\"url\":\"b.example.com\"}]");
        manager.setDomainWhiteList(RuntimeEnvironment.getApplication(), "[{\"url\":\"a.example.com\"}]");
        assertEquals(Set.of("a.example.com"), Set.copyOf(manager.domainWhiteList));
    }
}
