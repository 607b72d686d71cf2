package app.log.format;

import android.text.TextUtils;

import app.lifecycle.LogRecord;

/**
 * Plain formatter.
 *
 */
public class TextFormatter extends ReportFormatter {

	@Override
	public String format2(LogRecord log) {
		// Output is "prefix|extras|content"; the prefix and its bar are dropped when the prefix is
		// null or empty.
		StringBuilder sb = new StringBuilder();
		if(!TextUtils.isEmpty(log.getPrefix())) {
			sb.append(log.getPrefix());
			sb.append("|");
		}
		sb.append(formatExtras(log));
		sb.append(log.getContent());
		return sb.toString();
	}

}
