/*
 * Selects the tapped shelf group in the activity. Tapping the group with id -100 also stores
 * SettingShowTryReadNotice as "0", clears host.loaded and tells the adapter its data changed.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.GroupEntity;

final class TryReadNoticeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final BookShelfView host;
	
	TryReadNoticeItemClickListener(BookShelfView bookShelfView){
		super();
		this.host = bookShelfView;
	}
	
	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Ignores taps when the item list is null, empty, or shorter than the tapped position.
		if(host.items == null || host.items.size() <= 0 || i >= host.items.size())
			return;
		GroupEntity ge = (GroupEntity)host.items.get(i);
		host.activity.onGroupSelected(ge);
		if(ge.id == -100){
        	DataRequestHelper.putSetting(host.activity.getDataStore(), "SettingShowTryReadNotice", "0");
        	host.loaded = false;
        	BookShelfView.getAdapter(host).notifyDataSetChanged();
        }
	}
}
