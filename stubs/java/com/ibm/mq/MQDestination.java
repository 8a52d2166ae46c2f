// Stand-in for IBM MQ's queue (com.ibm.mq): a put stores the message text as one file in the
// queue's folder; a get takes, and removes, the oldest one.
package com.ibm.mq;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class MQDestination {

	private static long last;
	private final File folder;

	MQDestination(File folder) {
		this.folder = folder;
	}

	public void put(MQMessage message, MQPutMessageOptions options) throws IOException {
		long id;
		synchronized (MQDestination.class) {
			id = Math.max(System.currentTimeMillis() * 1000, last + 1);
			last = id;
		}
		Files.write(new File(folder, id + ".msg").toPath(), message.text().getBytes(StandardCharsets.UTF_8));
	}

	public void get(MQMessage message) throws IOException {
		File[] messages = folder.listFiles((dir, name) -> name.endsWith(".msg"));
		if (messages == null || messages.length == 0) {
			throw new IOException("MQRC_NO_MSG_AVAILABLE: queue " + folder + " is empty");
		}
		Arrays.sort(messages, (a, b) -> Long.compare(Long.parseLong(a.getName().replace(".msg", "")), Long.parseLong(b.getName().replace(".msg", ""))));
		message.writeString(new String(Files.readAllBytes(messages[0].toPath()), StandardCharsets.UTF_8));
		Files.delete(messages[0].toPath());
	}

	public void close() {
	}
}
