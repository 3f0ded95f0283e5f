/*
 * Stand-in for the Snda login SDK's stored data collection message (a row of msg_body_record in EventStore):
 * id, JSON body, and how often sending it failed; after three failed tries it is no longer valid.
 */
package com.quararex.woa;

public final class MessageBodyRecord {
	private static final int MAX_TRIES = 3;
	private int id;
	private String bodyContent;
	private int trySendTimes;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBodyContent() {
		return bodyContent;
	}

	public void setBodyContent(String bodyContent) {
		this.bodyContent = bodyContent;
	}

	public void setTrySendTimes(int trySendTimes) {
		this.trySendTimes = trySendTimes;
	}

	public boolean isValid() {
		return trySendTimes < MAX_TRIES;
	}

	@Override
	public String toString() {
		return id + ":" + trySendTimes;
	}
}
