package app.log.format;

import android.text.TextUtils;

import app.lifecycle.LogRecord;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;

/**
 * Report message formatter.
 *
 */
public abstract class ReportFormatter {

	public String getContentType() {
		return "text/plain";
	}
	
	public abstract String format2(LogRecord log);
	
	/**
	 * Format extras
	 * @param log log record holding the extras
	 * @return String formatted
	 */
	public String formatExtras(LogRecord log) {
		StringBuilder sb = new StringBuilder();
		// Null extras give an empty string with no trailing bar; any non-null map, even an empty
		// one, gives at least "|".
		if(log.getExtras() != null) {
			Iterator<Map.Entry<String, String>> iterator = log.getExtras().entrySet().iterator();
			while (iterator.hasNext()) {
				
				Map.Entry<String, String> entry = iterator.next();
				
				String key = null;
				String value = null;

				try {
					key = entry.getKey();
					value = entry.getValue();
				} catch (Throwable throwable) {
				}

				// Entries with an empty key or value are skipped, and the separator below is
				// written only between entries that are kept.
				if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
					continue;
				}
				
				// These sizes are taken as kilobytes; for example 8388608 becomes "8GB".
				if ("RAMSize".equals(key)) {
					value = formatSize(value) + "GB";
				}
				if ("InternalFreeSpace".equals(key)) {
					value = formatSize(value) + "GB";
				}
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(key).append(":").append(value);
			}
			sb.append("|");
		}
		return sb.toString();
	}

	private String formatSize(String value) {
		long size = 0;
		try {
			// A value that does not parse leaves size at 0, which prints as "0GB".
			size = Long.parseLong(value);
		} catch (Throwable throwable) {
		}
		DecimalFormat df = new DecimalFormat("##.##");
		float f = size / 1024.0f / 1024.0f;
		return df.format(f);
	}
}
