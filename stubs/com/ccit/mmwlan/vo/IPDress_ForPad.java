/*
 * Stand-in for the CCIT security library's pad address settings (com.ccit.mmwlan.vo, shipped as a native
 * library with the MM billing SDK): the certificate, device-name and device-authentication servers.
 */
package com.ccit.mmwlan.vo;

public class IPDress_ForPad {
	private String strApplySecCertIP;
	private String strGetDeviceName;
	private String strDeviceOuthIp;

	public void setStrApplySecCertIP(String ip) {
		this.strApplySecCertIP = ip;
	}

	public void setStrGetDeviceName(String ip) {
		this.strGetDeviceName = ip;
	}

	public void setStrDeviceOuthIp(String ip) {
		this.strDeviceOuthIp = ip;
	}
}
