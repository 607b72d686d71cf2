/*
 * Holds one log entry: a title, content of any type, a byte type code, a prefix, optional string
 * extras and an optional formatter, which the formatters read to build output text.
 */
package app.lifecycle;

import app.log.format.ReportFormatter;

import java.util.HashMap;

public class LogRecord {

	/**
	 * Typed as Object so it can carry a String or a Bitmap; setContent only accepts a String.
	 */
	private Object content;
	private HashMap<String, String> extras;
	private String title;
	private ReportFormatter formatter;
	private String prefix;
	private byte type;
	private long timestamp;
	/**
	 * Stays null until setFlag is called, so callers can tell unset from false.
	 */
	private Boolean flag = null;

	public LogRecord(String title, Object content, byte type, String prefix, HashMap<String, String> extras, ReportFormatter formatter) {
		this.content = content;
		this.title = title;
		this.type = type;
		// Creation time is taken here; setTimestamp can overwrite it.
		this.timestamp = System.currentTimeMillis();
		this.prefix = prefix;
		this.extras = extras;
		this.formatter = formatter;
	}

	public void setTimestamp(long time) {
		this.timestamp = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public byte getType() {
		return type;
	}

	public Boolean getFlag() {
		return flag;
	}

	public String getTitle() {
		return title;
	}

	public String getPrefix() {
		return prefix;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ReportFormatter getFormatter() {
		return formatter;
	}

	public Object getContent() {
		return content;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setExtras(HashMap<String, String> extras) {
		this.extras = extras;
	}

	public void setFormatter(ReportFormatter formatter) {
		this.formatter = formatter;
	}

	public HashMap<String, String> getExtras() {
		return extras;
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
