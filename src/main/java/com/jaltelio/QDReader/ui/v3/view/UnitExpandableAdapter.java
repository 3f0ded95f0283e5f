/*
 * Expandable list adapter for renting a book by volume. Groups are the volume JSON objects in the
 * activity's chapterIdArray. Children are the chapter arrays cached in tabStates under each
 * volume's UnitId. Group rows show the volume name, its chapter count, word count and lease price,
 * and either a checkbox wired to the owner's checkedListener or a rented or bought label. Child
 * rows show only the chapter name and cannot be selected. Rows are recycled through UnitViewHolder
 * and TextHolder tags.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONArray;
import org.json.JSONObject;

//==分卷展开的Adapter类
final class UnitExpandableAdapter extends BaseExpandableListAdapter {
	UnitExpandableAdapter(RentUnitView owner, byte unused) {
		this.owner = owner;
	}
	
//==实现的方法
	//--返回分卷节点数目
	@Override
	public int getGroupCount() {
		int count = 0;
		if (owner.activity.chapterIdArray != null && owner.activity.chapterIdArray.length() > 0)
			count = owner.activity.chapterIdArray.length();
		return count;
	}

	//--返回章节数目
	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		if (owner.activity.chapterIdArray != null && owner.activity.chapterIdArray.length() > 0) {
			// A volume with no UnitId maps to 0, and a volume whose id has no tabStates entry
			// shows no children.
			long unitId = owner.activity.chapterIdArray.optJSONObject(groupPosition).optLong("UnitId", 0l);
			//--取出该分卷下的章节列表
			if (owner.activity.tabStates.containsKey(unitId)) {
				JSONArray unitChilds = (JSONArray) owner.activity.tabStates.get(unitId);
				if (unitChilds != null && unitChilds.length() > 0)
					count = unitChilds.length();
			}
		}

		return count;
	}

	//--返回分卷信息
	@Override
	public Object getGroup(int groupPosition) {
		JSONObject group = null;
		if (owner.activity.chapterIdArray != null && owner.activity.chapterIdArray.length() > 0)
			group = owner.activity.chapterIdArray.optJSONObject(groupPosition);
		return group;
	}

	//--返回章节信息
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object obj = null;
		
		if (owner.activity.chapterIdArray != null && owner.activity.chapterIdArray.length() > 0) {
			long unitId = owner.activity.chapterIdArray.optJSONObject(groupPosition).optLong("UnitId", 0l);
			//--取出该分卷下的章节列表
			if (owner.activity.tabStates.containsKey(unitId)) {
				JSONArray unitChilds = (JSONArray) owner.activity.tabStates.get(unitId);
				// A position past the end of the cached chapters gives null, and getChildView then
				// binds nothing.
				if (unitChilds != null && unitChilds.length() > childPosition)
					obj = unitChilds.optJSONObject(childPosition);
			}
		}

		return obj;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	//--分卷节点生成
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		JSONObject group = null;
		
		try {
			// A bad position or a null array throws into the catch, which leaves group null, so
			// the incoming convertView is returned unbound.
			group = (JSONObject) owner.activity.chapterIdArray.getJSONObject(groupPosition);
			String log = "RentUnitView 单册:" + group;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (group != null) {
			UnitViewHolder holder = null;
			if (convertView == null) {
				convertView = owner.inflater.inflate(R.layout.buy_unit_item, null);
				holder = new UnitViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.txtUnitName);
				holder.selectBox = (CheckBox) convertView.findViewById(R.id.cbxBatchSelect);
				holder.infoText = (TextView) convertView.findViewById(R.id.txtUnitInfo);
				holder.statusText = (TextView) convertView.findViewById(R.id.txtStatus);
				holder.arrowImage = (ImageView) convertView.findViewById(R.id.imgUnitArrow);

				convertView.setTag(holder);
			}
			// The tag is read back for both fresh and recycled rows, so a recycled row must have
			// been built here.
			holder = (UnitViewHolder) convertView.getTag();
			holder.nameText.setText(group.optString("UnitName"));
			long wordsCount = group.optLong("WordsCount", 0);
			// The word count uses integer division by 10000; for example 256789 words with 120
			// chapters and a lease price of 300 gives "(共120章/25万字/300点)".
			String info = "(共" + group.optInt("ChapterCount", 0) + "章/" + wordsCount / 10000 + "万字/" + group.optInt("PriceLease", 0) + "点)";
			holder.infoText.setText(info);
			
			//--设置状态
			holder.selectBox.setOnCheckedChangeListener(null);
			// Only the IsChecked values 0 and 1 set the box; any other value keeps the state of
			// the recycled row.
			int isChecked = group.optInt("IsChecked", 0);
			if (isChecked == 1)
				holder.selectBox.setChecked(true);
			if (isChecked == 0)
				holder.selectBox.setChecked(false);
			holder.selectBox.setTag(groupPosition);
			holder.selectBox.setOnCheckedChangeListener(owner.checkedListener);
			
			//--箭头设置
			if (isExpanded)
				holder.arrowImage.setImageResource(R.drawable.unit_arrow_down);
			else
				holder.arrowImage.setImageResource(R.drawable.unit_arrow_up);
			
			//--已购图标设置
			int status = group.optInt("BuyType", 0);
			// BuyType 0 shows the checkbox. Types 1 and 2 hide it with INVISIBLE, which keeps its
			// space, and show 已租 or 已买 instead. Other values leave the recycled row's visibility
			// unchanged.
			if (status == 0) {
				holder.selectBox.setVisibility(View.VISIBLE);
				holder.statusText.setVisibility(View.GONE);
			}
			else if (status == 1) {
				holder.selectBox.setVisibility(View.INVISIBLE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("已租");
			}
			else if (status == 2) {
				holder.selectBox.setVisibility(View.INVISIBLE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("已买");
			}
		}
		return convertView;
	}

	//--章节节点生成
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		Object obj = getChild(groupPosition, childPosition);
		if (obj != null) {
			JSONObject child = (JSONObject) obj;
			TextHolder holder = null;
			if (convertView == null) {
				convertView = owner.inflater.inflate(R.layout.buy_unit_child_item, null);
				holder = new TextHolder((byte) 0);
				holder.textView = (TextView) convertView.findViewById(R.id.txtChapterName);
	
				convertView.setTag(holder);
			}
			holder = (TextHolder) convertView.getTag();
			holder.textView.setText(child.optString("ChapterName"));
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Supplies the activity data, the inflater and the checkbox listener.
	 */
	final RentUnitView owner;
}
