package com.quararex.device.sim;

public interface IdProvider {
	public String getSubscriberId(int id);
	public void sendTextMessage(String flightId, String id, int key);
	public boolean isSupported();
}
