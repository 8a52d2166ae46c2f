// Stand-in for IBM MQ's message (com.ibm.mq): only the members MQUtils uses.
package com.ibm.mq;

public class MQMessage {

	public String replyToQueueName = "";
	public String format = "";
	private final StringBuilder data = new StringBuilder();
	private int position;

	public void writeString(String text) {
		data.append(text);
	}

	/** Reads up to the next line end, or null at the end of the message. */
	public String readLine() {
		if (position >= data.length()) {
			return null;
		}
		int end = position;
		while (end < data.length() && data.charAt(end) != '\n' && data.charAt(end) != '\r') {
			end++;
		}
		String line = data.substring(position, end);
		if (end < data.length() && data.charAt(end) == '\r' && end + 1 < data.length() && data.charAt(end + 1) == '\n') {
			end++;
		}
		position = end + 1;
		return line;
	}

	String text() {
		return data.toString();
	}
}
