package com.bribeno.it.qa.utils;

import com.ibm.mq.MQDestination;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueueManager;

import java.util.Hashtable;

public class MQUtils {

	public static void putMessage(String qManager, String queueName, String channel,  int port, String host, String messageText, Boolean qDefOption) throws Exception{
		// Passes "" as the reply queue, so no reply-to queue is set.
		putMessage(qManager, queueName, channel, port, host, messageText, qDefOption,"");
	}
	public static void putMessage(String qManager, String queueName, String channel,  int port, String host, String messageText, Boolean qDefOption, String replyToQueue) throws Exception{
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		//MQOO_OUTPUT
		int openOptions = 16;
		if(qDefOption){
			//MQOO_INPUT_AS_Q_DEF + MQOO_OUTPUT
			openOptions = 17;
		}
		props.put("channel", channel);
		props.put("port", port);
		props.put("hostname", host);

		// Create a connection to the QueueManager
		MQQueueManager qMgr = new MQQueueManager(qManager,props);
		// Open the queue
		MQDestination queue = qMgr.accessQueue( queueName, openOptions);

		MQPutMessageOptions pmo = new MQPutMessageOptions();
		// Create a message and set the format (remember the default format for the request queue must been set to MQSTR (string format)
		MQMessage message = new MQMessage();
		// A replyToQueue other than "" is set as the reply queue.
		if(!replyToQueue.equals("")){
			message.replyToQueueName = replyToQueue;
		}
		// The format name is padded to eight characters, the length of the MQ format field.
		message.format = "MQSTR   ";
		message.writeString(messageText);
		try {
			// Put the message
			queue.put(message, pmo);
		} finally {
			// Close the queue and disconnect from the QM
			queue.close();
			qMgr.disconnect();
		}
	}

	/**
	 * Reads one message from the queue and returns its first line; the body is read from the
	 * MQMessage after disconnecting.
	 */
	public static String getMessage(String qManager, String queueName, String channel,  int port, String host, String messageText, Boolean qDefOption, String replyToQueue) throws Exception{
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		//MQOO_INPUT_SHARED + MQOO_OUTPUT
		int openOptions = 18;
		if(qDefOption){
			//MQOO_INPUT_AS_Q_DEF + MQOO_OUTPUT
			openOptions = 17;
		}
		props.put("channel", channel);
		props.put("port", port);
		props.put("hostname", host);

		// Create a connection to the QueueManager
		MQQueueManager qMgr = new MQQueueManager(qManager,props);
		// Open the queue
		MQDestination queue = qMgr.accessQueue( queueName, openOptions);

		MQMessage message = new MQMessage();
		
		try {
			// Get the message
			queue.get(message);
		} finally {
			// Close the queue and disconnect from the QM
			queue.close();
			qMgr.disconnect();
		}
		
		// readLine stops at the first line terminator, so only the first line of a multi-line
		// message is returned.
		String msgText = message.readLine();
		return msgText;
		
	}
}
