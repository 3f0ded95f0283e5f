package com.quararex.device.sim;

import android.content.Context;

import com.quararex.device.sim.provider.CacheIdProvider;
import com.quararex.common.telephony.impl.SlotSimHandler;
import com.quararex.common.telephony.impl.DualSimHandler;
import com.quararex.common.telephony.impl.GeminiSimHandler;
import com.quararex.device.sim.provider.SystemIdProvider;

public final class DualSimManager {
	IdProvider provider = null;
	Context context;

	public DualSimManager(Context context) {
		this.context = context;
		if(this.provider == null) {
			IdProvider gemini = new GeminiSimHandler(this.context);
			if (gemini.isSupported()) {
				this.provider = gemini;
			} 
		}
		
		if(this.provider == null) {
			IdProvider sysId = new SystemIdProvider(this.context);
			if (sysId.isSupported()) {
				this.provider = sysId;
			}
		}

		if(this.provider == null){
			IdProvider dual = new DualSimHandler(this.context);
			if (dual.isSupported()) {
				this.provider = dual;
			}
		}
		
		if (this.provider == null) {
			IdProvider idprovider = new SlotSimHandler(this.context);
			if (idprovider.isSupported()) {
				this.provider = idprovider;
			}
		}
		
		if(this.provider == null){
			IdProvider cache = new CacheIdProvider(this.context);
			if(cache.isSupported()){
				this.provider = cache;
			}
		}
		
	}

	public final String getId(int simNO) {
		return (this.provider == null) ? null : this.provider.getSubscriberId(simNO);
	}

	public final void saveId(String flightId, String id, int key) {
		if (this.provider != null) {
			this.provider.sendTextMessage(flightId, id, key);
		}
	}

	public final boolean isAvailable() {
		return (this.provider != null);
	}

}
