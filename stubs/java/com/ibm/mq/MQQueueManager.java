// Stand-in for IBM MQ's queue manager (com.ibm.mq): only the members MQUtils calls. Queues are
// folders mq/<queue manager>/<queue>/ under the working folder, one file a message.
package com.ibm.mq;

import java.io.File;
import java.util.Hashtable;

public class MQQueueManager {

	private final File folder;

	public MQQueueManager(String name, Hashtable<String, Object> properties) {
		folder = new File("mq", name);
	}

	public MQDestination accessQueue(String queueName, int openOptions) {
		File queue = new File(folder, queueName);
		queue.mkdirs();
		return new MQDestination(queue);
	}

	public void disconnect() {
	}
}
