/*
 * Mutable group record; toContentValues maps its fields to database column names.
 */
package com.jaltelio.QDReader.model;

import android.content.ContentValues;

public final class GroupEntity {
	public int id;
	public long createTime;
	public String name;
	public int expand;
	public int showOrder;
	public int sortIndex;
	public int visible = 1;
	public int state = 0;

	/**
	 * Writes only Id, CreateTime, Name, Expand and ShowOrder; sortIndex, visible and state are
	 * left out of the returned values.
	 */
	public final ContentValues toContentValues() {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("Id", Integer.valueOf(id));
		contentvalues.put("CreateTime", Long.valueOf(createTime));
		contentvalues.put("Name", name);
		contentvalues.put("Expand", Integer.valueOf(expand));
		contentvalues.put("ShowOrder", Integer.valueOf(showOrder));
		return contentvalues;
	}
}
