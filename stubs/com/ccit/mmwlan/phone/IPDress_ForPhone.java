/*
 * Stand-in for the CCIT security library's phone address settings (com.ccit.mmwlan.phone, shipped as a
 * native library with the MM billing SDK): where to apply for the security certificate and the SMS number.
 */
package com.ccit.mmwlan.phone;

public class IPDress_ForPhone {
	private String strApplySecCertIP;
	private String strSMSNumber;

	public void setStrApplySecCertIP(String ip) {
		this.strApplySecCertIP = ip;
	}

	public void setStrSMSNumber(String number) {
		this.strSMSNumber = number;
	}
}
