package com.quararex.device.sim;

import android.content.Context;

import com.quararex.device.sim.provider.CacheIdProvider;
import com.quararex.device.sim.provider.Closure000000;
import com.quararex.device.sim.provider.DualSimHandler;
import com.quararex.device.sim.provider.GeminiSimHandler;
import com.quararex.device.sim.provider.SystemIdProvider;

public final class DualSimManager {
	IdProvider provider = null;
	Context context;

	public DualSimManager(Context context) {
		this.context = context;
		if(this.provider == null) {
			IdProvider gemini = new GeminiSimHandler(this.context);
			if (gemini.isAvailable()) {
				this.provider = gemini;
			} 
		}
		
		if(this.provider == null) {
			IdProvider sysId = new SystemIdProvider(this.context);
			if (sysId.isAvailable()) {
				this.provider = sysId;
			}
		}

		if(this.provider == null){
			IdProvider dual = new DualSimHandler(this.context);
			if (dual.isAvailable()) {
				this.provider = dual;
			}
		}
		
		if (this.provider == null) {
			IdProvider idprovider = new Closure000000(this.context);
			if (idprovider.isAvailable()) {
				this.provider = idprovider;
			}
		}
		
		if(this.provider == null){
			IdProvider cache = new CacheIdProvider(this.context);
			if(cache.isAvailable()){
				this.provider = cache;
			}
		}
		
	}

	public final String getId(int simNO) {
		return (this.provider == null) ? null : this.provider.getId(simNO);
	}

	public final void saveId(String flightId, String id, int key) {
		if (this.provider != null) {
			this.provider.saveId(flightId, id, key);
		}
	}

	public final boolean isAvailable() {
		return (this.provider != null);
	}

}
