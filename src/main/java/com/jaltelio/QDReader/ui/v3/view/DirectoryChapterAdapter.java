package com.jaltelio.QDReader.ui.v3.view;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.NameValue;
import com.jaltelio.QDReader.model.NamedProgress;
import com.jaltelio.QDReader.ui.view.GroupedBaseAdapter;
import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

final class DirectoryChapterAdapter extends GroupedBaseAdapter {
	final ChapterDirectoryView owner;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	Drawable icon;

	@Override
	public final Object getItem(int position) {
		return getChapterItem(position);
	}

	public DirectoryChapterAdapter(ChapterDirectoryView chapterDirectoryView) {
		owner = chapterDirectoryView;
		icon = owner.activity.getResources().getDrawable(R.drawable.icon_v);
	}

	@Override
	public final int getCount() {
		return owner.activity.chapters.size();
	}

	public final ChapterItem getChapterItem(int position) {
		if (owner.descending) {
			return (ChapterItem) owner.reversedChapters.get(position);
		} else {
			return (ChapterItem) owner.activity.chapters.get(position);
		}
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	protected final void updateGroupHeader(View convertView, int position, boolean allow) {
		if (allow || (owner.descending && position == 0)) {
			convertView.findViewById(R.id.bookdirectory_qd_group).setVisibility(View.VISIBLE);
			((TextView) convertView.findViewById(R.id.bookdirectory_qd_group))
					.setText(getItemNames()[getSectionForPosition(position)]);
		} else {
			convertView.findViewById(R.id.bookdirectory_qd_group).setVisibility(View.GONE);
		}
	}

	@Override
	public final View getGroupView(int position, View convertView) {
		ChapterViewHolder2 holder;
		if (convertView == null) {
			convertView = owner.inflater.inflate(R.layout.v3_bookdirectory_qd_item, null);
			holder = new ChapterViewHolder2();
			holder.chapterName = (TextView) convertView.findViewById(R.id.txtChapterName);
			holder.downloadStatus = (TextView) convertView.findViewById(R.id.txtIsDownload);
			holder.updateTime = (TextView) convertView.findViewById(R.id.txtUpdateTime);
			holder.groupTitle = (TextView) convertView.findViewById(R.id.bookdirectory_qd_group);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.bookdirectory_qd_item);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx);
			convertView.setTag(holder);
		} else {
			holder = (ChapterViewHolder2) convertView.getTag();
		}

		ChapterItem ch = getChapterItem(position);
		holder.chapterName.setText(ch.chapterName);
		if (ch.isVip == 1) {
			holder.chapterName.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			holder.chapterName.setCompoundDrawablePadding(6);
		} else {
			holder.chapterName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		if (ch.isDownloaded == 1) {
			holder.downloadStatus.setText(owner.completeIcon);
		} else if (ch.isDownloaded == 2) {
			if (ch.expiredTime > System.currentTimeMillis()) {
				holder.downloadStatus.setText(owner.ongoingText);
			} else {
				holder.downloadStatus.setText(owner.expiredText);
			}
		} else {
			if (ch.isVip == 1 && (owner.activity.chapterIds == null
					|| Arrays.binarySearch(owner.activity.chapterIds, ch.chapterId) < 0)) {
				holder.downloadStatus.setText(owner.buyDownloadIcons);
			} else {
				holder.downloadStatus.setText(owner.downloadIcon);
			}
		}

		// 显示到期时间, 否则显示发布时间
		if (ch.isDownloaded == 2 && ch.expiredTime > System.currentTimeMillis()) {
			long delta = ch.expiredTime - System.currentTimeMillis();
			holder.updateTime.setText(Html.fromHtml("<font color='green'>到期时间:"
					+ (delta > 24 * 60 * 60 * 1000 ? (delta / (24 * 60 * 60 * 1000)) + "天后"
							: (delta > 60 * 60 * 1000 ? (delta / (60 * 60 * 1000)) + "小时后"
									: (delta > 60 * 1000 ? (delta / (60 * 1000)) + "分钟后" : "已过期")))
					+ "</font>"));
		} else {
			if (ch.updateTime == 0) {
				holder.updateTime.setText("");
			} else {
				Date date = new Date(ch.updateTime);
				holder.updateTime.setText("时间:" + dateFormat.format(date));
			}
		}

		// 如果是编辑模式加载的状态
		if (owner.editMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			int index = ChapterDirectoryView.indexOfChapter(owner, ch.chapterId);
			if (index >= 0) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		int selectedIndex;
		if (owner.descending) {
			selectedIndex = ChapterDirectoryView.reversePositionOf(owner, position);
		} else {
			selectedIndex = position;
		}
		if (selectedIndex == owner.selectedPosition) {
			holder.itemLayout.setEnabled(false);
		} else {
			holder.itemLayout.setEnabled(true);
		}
		return convertView;
	}

	@Override
	public final void bindGroupView(View view, int position, int alpha) {
		TextView textView = (TextView) view;
		textView.setText(getItemNames()[getSectionForPosition(position)]);
		textView.getBackground().setAlpha(alpha);
	}

	@Override
	public final int getPositionForSection(int section) {
		if (section < 0)
			section = 0;

		if (owner.hasMultipleVolumes()) {
			if (section >= owner.freeVolumes.size()) {
				section = owner.freeVolumes.size() - 1;
			}
			NamedProgress sectionProgress = (NamedProgress) owner.freeVolumes.get(section);
			for (int i = 0; i < owner.activity.chapters.size(); i++) {
				ChapterItem ci = getChapterItem(i);
				if (sectionProgress.timestamp == ci.unitIdValue) {
					return i;
				}
			}
		} else {
			if (section >= owner.volumeItems.size()) {
				section = owner.volumeItems.size() - 1;
			}
			NameValue volume = (NameValue) owner.volumeItems.get(section);
			for (int i = 0; i < owner.activity.chapters.size(); i++) {
				ChapterItem ci = getChapterItem(i);
				if (volume.value.equalsIgnoreCase(ci.volumeCode)) {
					return i;
				}
			}
		}
		return 0;
	}

	@Override
	public final int getSectionForPosition(int position) {
		ChapterItem ci;
		if (owner.descending) {
			ci = (ChapterItem) owner.reversedChapters.get(position);
		} else {
			if (position >= owner.activity.chapters.size())
				return 0;

			ci = (ChapterItem) owner.activity.chapters.get(position);
		}

		if (owner.hasMultipleVolumes()) {
			for (int i = 0; i < owner.freeVolumes.size(); i++) {
				NamedProgress sectionProgress = (NamedProgress) owner.freeVolumes.get(i);
				if (sectionProgress.timestamp == ci.unitIdValue) {
					return i;
				}
			}
			return 0;
		} else {
			for (int i = 0; i < owner.volumeItems.size(); i++) {
				NameValue volume = (NameValue) owner.volumeItems.get(i);
				if (volume.value.equalsIgnoreCase(ci.volumeCode)) {
					return i;
				}
			}
			return 0;
		}
	}

	private String[] getItemNames() {
		if (owner.hasMultipleVolumes()) {
			String[] names = new String[owner.freeVolumes.size()];
			for (int i = 0; i < owner.freeVolumes.size(); i++) {
				names[i] = ((NamedProgress) owner.freeVolumes.get(i)).taskName;
			}
			return names;
		} else {
			String[] names = new String[owner.volumeItems.size()];
			for (int i = 0; i < owner.volumeItems.size(); i++) {
				names[i] = ((NameValue) owner.volumeItems.get(i)).key;
			}
			return names;
		}
	}
}
