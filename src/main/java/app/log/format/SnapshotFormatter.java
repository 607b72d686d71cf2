/*
 * Saves a Bitmap carried as a log record's content to a PNG file in dirPath and returns one text
 * line holding the record's extras and the file path, formatted by TextFormatter. Records without
 * Bitmap content, or a directory that can't be resolved, yield null.
 */
package app.log.format;

import app.util.DateUtils;
import app.util.FileUtils;

import android.graphics.Bitmap;

import app.lifecycle.LogRecord;

import com.oplus.log.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class SnapshotFormatter extends ReportFormatter {
	
	private String dirPath;
	private int maxFiles;
	
	public SnapshotFormatter(String dirPath, int maxFiles) {
		this.dirPath = dirPath;
		this.maxFiles = maxFiles;
	}

	private File[] listSnapshots(String dirPath) {
		File dir = FileUtils.getDirectory(dirPath);
		if(dir == null) {
			return null;
		} else {
			return dir.listFiles();
		}
	}
	
	private String saveSnapshot(LogRecord log) {
		Bitmap bmp = (Bitmap)log.getContent();
		// The name is dirPath plus the timestamp to the second, with no file extension.
		String snapshotName = dirPath + File.separator + "opluslog_" + DateUtils.format(log.getTimestamp(), "yyyy_MM_dd_HH_mm_ss");
		try {
			File dst = FileUtils.createFile(snapshotName);
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dst));
			try {
				bmp.compress(Bitmap.CompressFormat.PNG, 80, bos);
				bos.flush();
			} finally {
				bos.close();
			}
			// Recycled only after a successful write, so the record's bitmap can't be drawn
			// afterwards.
			bmp.recycle();
		} catch (Throwable e) {
			if(Logger.isDebug()) {
				e.printStackTrace();
			}
			// Returned in place of a path, so a report line is still produced with this text after
			// "url:".
			return "snapshot save failed!";
		}
		return snapshotName;
	}
	
	@Override
	public String format2(LogRecord log) {
		if (log.getContent()!=null && log.getContent() instanceof Bitmap) {
			File[] files = listSnapshots(dirPath);
			if(files == null) {
				return null;
			}
			// Caps the directory: with maxFiles 10 and 10 files present, all 10 are deleted and
			// only the new snapshot remains.
			if(files.length >= maxFiles) {
				FileUtils.deleteFiles(files);
			}
			String logUrl = formatWithUrl(log, saveSnapshot(log));
			if(logUrl == null) {
				return null;
			} else {
				// Rewraps the text as a new record whose content is the extras and url, tagged
				// with the current thread's name.
				LogRecord lr = new LogRecord(log.getTitle(), logUrl, log.getType(), Thread.currentThread().getName(), null, null);
				return new TextFormatter().format2(lr);
			}
		}
		return null;
	}
	
	private String formatWithUrl(LogRecord log, String url) {
		if(url == null) {
			return null;
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(formatExtras(log));
			sb.append("url:");
			sb.append(url);
			return sb.toString();
		}
	}

}
