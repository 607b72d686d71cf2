/*
 * Tests that FileEncAndDecUtil.encFile and decFile are inverse byte transforms between files in a
 * JUnit temporary folder. Encryption keeps the file length, and its first byte is checked against
 * the plain byte XORed with a fixed constant. Decrypting the output restores the original bytes
 * exactly. A missing source makes both calls return without creating the target.
 */
package com.platform.usercenter.account.configcenter.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FileEncAndDecUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void encryptThenDecryptRestoresTheFile() throws Exception {
        File plain = tmp.newFile("kv.json");
        // The content includes a multi-byte UTF-8 character, so the round trip covers bytes above
        // 0x7F.
        byte[] content = "{\"key\":\"值\"}".getBytes(StandardCharsets.UTF_8);
        Files.write(plain.toPath(), content);
        File enc = new File(tmp.getRoot(), "kv.enc");
        File dec = new File(tmp.getRoot(), "kv.dec");

        FileEncAndDecUtil.encFile(plain, enc);
        FileEncAndDecUtil.decFile(enc, dec);

        byte[] encrypted = Files.readAllBytes(enc.toPath());
        // The lengths match, so the transform is byte for byte with nothing added.
        assertEquals(content.length, encrypted.length);
        assertEquals((byte) (content[0] ^ 0x99), encrypted[0]);
        assertArrayEquals(content, Files.readAllBytes(dec.toPath()));
    }

    @Test
    public void missingSourceLeavesTargetUntouched() throws Exception {
        File missing = new File(tmp.getRoot(), "missing");
        File target = new File(tmp.getRoot(), "target");
        // Either call would fail the test by throwing. Here both return quietly and write nothing.
        FileEncAndDecUtil.encFile(missing, target);
        FileEncAndDecUtil.decFile(missing, target);
        assertFalse(target.exists());
    }
}
