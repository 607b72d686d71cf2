package app.log.format;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.lifecycle.LogRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** Snapshot log formatter: a bitmap record is saved as a PNG file in the snapshot folder and logged as a line with its path. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SnapshotFormatterTest {

    private final File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "snapshots");

    private static LogRecord snapshot() {
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        return new LogRecord("screen", bmp, (byte) 3, "main", null, null);
    }

    @Test
    public void bitmapIsSavedAsPngAndTheLineNamesTheFile() throws Exception {
        LogRecord record = snapshot();
        String line = new SnapshotFormatter(dir.getPath(), 5).format2(record);
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(line, line.contains("url:" + saved[0].getPath()));
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(saved[0])) {
            assertEquals(4, in.read(head));
        }
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
        assertTrue("the bitmap is recycled", ((Bitmap) record.getContent()).isRecycled());
    }

    @Test
    public void fullFolderIsClearedBeforeTheNewSnapshot() throws Exception {
        assertTrue(dir.mkdirs());
        File old = new File(dir, "old.png");
        assertTrue(old.createNewFile());
        new SnapshotFormatter(dir.getPath(), 1).format2(snapshot());
        assertFalse(old.exists());
        assertEquals(1, dir.listFiles().length);
    }

    @Test
    public void textRecordIsNotASnapshot() {
        assertNull(new SnapshotFormatter(dir.getPath(), 5).format2(new LogRecord("t", "text", (byte) 3, "main", null, null)));
    }
}
