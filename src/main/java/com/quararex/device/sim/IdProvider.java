package com.quararex.device.sim;

public interface IdProvider {
	public String getId(int id);
	public void saveId(String flightId, String id, int key);
	public boolean isAvailable();
}
