// Stand-in for IBM MQ's put options (com.ibm.mq): MQUtils uses the defaults only.
package com.ibm.mq;

public class MQPutMessageOptions {
}
