/*
 * Turns the owner BookDirectoryView's chapter list into grouped list rows, where each group is a
 * volume. Chapters are grouped using owner.volumes when it holds entries, matching a volume's
 * timestamp to a chapter's unitIdValue. Otherwise they are grouped using placeholderVolumes,
 * matching a value to a chapter's volumeCode without regard to case. getGroupView builds or
 * recycles chapter rows through ChapterViewHolder. The header methods get their labels from
 * getSectionForPosition and getSectionTitles. Every method reads the owner's lists afresh on each
 * call, so changes to those lists appear on the next call.
 */
package com.jaltelio.QDReader.ui.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.NameValue;
import com.jaltelio.QDReader.model.NamedProgress;
import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ChapterListAdapter extends GroupedBaseAdapter {
	/**
	 * Supplies the chapters, volumes, inflater and activity; the adapter keeps no copy of them.
	 */
	final BookDirectoryView owner;

	public ChapterListAdapter(BookDirectoryView view) {
		this.owner = view;
		vipIcon = view.activity.getResources().getDrawable(
				R.drawable.icon_v);
	}

	@Override
	public final int getCount() {
		// A null chapter list counts as empty, so no row or section method is asked for a
		// position.
		if (owner.chapters != null) {
			return owner.chapters.size();
		} else {
			return 0;
		}
	}

	@Override
	public final Object getItem(int position) {
		return getChapterItem(position);
	}

	private ChapterItem getChapterItem(int position) {
		return (ChapterItem) owner.chapters.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position, so ids change when the chapter list is reordered.
		return position;
	}

	@Override
	protected final void updateGroupHeader(View view, int groupPosition,
			boolean expanded) {

		// When expanded, the row shows its own header label with the title of the chapter's
		// volume.
		if (expanded) {
			view.findViewById(
					R.id.bookdirectory_qd_group).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(
					R.id.bookdirectory_qd_group))
					.setText(getSectionTitles()[getSectionForPosition(groupPosition)]);
		} else {
			view.findViewById(
					R.id.bookdirectory_qd_group).setVisibility(View.GONE);
		}
	}

	@Override
	public final View getGroupView(int position, View view) {

		ChapterViewHolder viewHolder;
		// A new row is inflated and its child views are cached in a holder; a recycled row reuses
		// the holder stored in its tag.
		if (view == null) {
			view = owner.inflater
					.inflate(R.layout.v3_bookdirectory_qd_item, null);
			viewHolder = new ChapterViewHolder();
			viewHolder.chapterName = (TextView) view
					.findViewById(R.id.txtChapterName);
			viewHolder.downloadStatus = (TextView) view
					.findViewById(R.id.txtIsDownload);
			viewHolder.updateTime = (TextView) view
					.findViewById(R.id.txtUpdateTime);

			viewHolder.sectionText = (TextView) view
					.findViewById(R.id.bookdirectory_qd_group);
			viewHolder.itemLayout = (LinearLayout) view
					.findViewById(R.id.bookdirectory_qd_item);
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.cbx);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ChapterViewHolder) view.getTag();
		}
		ChapterItem item = getChapterItem(position);

		viewHolder.chapterName.setText(item.chapterName);
		if (item.isVip == 1)
		{
			viewHolder.chapterName.setCompoundDrawablesWithIntrinsicBounds(
					vipIcon, null, null, null);
			viewHolder.chapterName.setCompoundDrawablePadding(6);
		}
		else
		{
			// The icon is cleared so that a recycled row that once showed a VIP chapter loses it.
			viewHolder.chapterName.setCompoundDrawablesWithIntrinsicBounds(
					null, null, null, null);
		}

		if (item.isDownloaded == 1)
		{
				viewHolder.downloadStatus.setText("已下载");
		}
		else
			viewHolder.downloadStatus.setText("未下载");
			viewHolder.downloadStatus.setVisibility(View.GONE);
			
		// Zero means no update time. Any other value is read as epoch milliseconds and formatted
		// with dateFormat.
		if (item.updateTime == 0) {
			viewHolder.updateTime.setText("");
		} else {
			Date date = new Date(item.updateTime);
			viewHolder.updateTime.setText("更新时间:"
					+ dateFormat.format(date));
		}

		// Reset on every bind because the row may have been recycled.
		viewHolder.checkBox.setVisibility(View.GONE);
		viewHolder.itemLayout.setEnabled(true);
		return view;
	}

	@Override
	public final void bindGroupView(View view, int groupPosition, int alpha) {
		TextView groupTextView = (TextView) view;
		groupTextView
				.setText(getSectionTitles()[getSectionForPosition(groupPosition)]);
		// The alpha from the base class fades the header's background drawable, which
		// Drawable.setAlpha takes as 0 to 255.
		groupTextView.getBackground().setAlpha(alpha);
	}

	@Override
	public final int getPositionForSection(int sectionIndex) {

		if (sectionIndex < 0) {
			sectionIndex = 0;
		}
		// Sections come from the loaded volumes, or from the placeholder list when none are loaded
		if (owner.volumes != null && owner.volumes.size() > 0) {
			// An index past the end is clamped to the last volume. For example, section 5 with
			// three volumes uses volume 2, and the result is the first chapter whose unitIdValue
			// equals that volume's timestamp.
			int lastVolumeIndex = sectionIndex >= owner.volumes
					.size() ? owner.volumes.size() - 1
					: sectionIndex;
			NamedProgress vo = (NamedProgress) owner.volumes
					.get(lastVolumeIndex);
			for (int i = 0; i < owner.chapters.size(); i++) {
				ChapterItem ci = (ChapterItem) owner.chapters
						.get(i);
				if (vo.timestamp == ci.unitIdValue) {

					return i;
				}
			}
		} else {
			int lastVolumeIndex = sectionIndex >= owner.placeholderVolumes
					.size() ? owner.placeholderVolumes.size() - 1
					: sectionIndex;
			NameValue vo = (NameValue) owner.placeholderVolumes
					.get(lastVolumeIndex);
			for (int i = 0; i < owner.chapters.size(); i++) {
				ChapterItem ci = (ChapterItem) owner.chapters
						.get(i);
				if (vo.value.equalsIgnoreCase(ci.volumeCode)) {

					return i;
				}
			}
		}

		// Reached when no chapter belongs to the chosen volume, which sends the list to the top.
		return 0;
	}

	@Override
	public final int getSectionForPosition(int position) {
		ChapterItem ci = (ChapterItem) owner.chapters.get(position);
		if (owner.volumes != null && owner.volumes.size() > 0) {
			for (int i = 0; i < owner.volumes.size(); i++) {
				NamedProgress vo = (NamedProgress) owner.volumes
						.get(i);
				if (vo.timestamp == ci.unitIdValue) {

					return i;
				}
			}
		} else {
			for (int i = 0; i < owner.placeholderVolumes.size(); i++) {
				NameValue vo = (NameValue) owner.placeholderVolumes.get(i);
				if (vo.value.equalsIgnoreCase(ci.volumeCode)) {

					return i;
				}
			}
		}
		// A chapter that matches no volume is reported as section 0.
		return 0;
	}

	private String[] getSectionTitles() {

		// Titles are built in the same list and order that getSectionForPosition scans, so a
		// section index from there indexes this array.
		if (owner.volumes != null && owner.volumes.size() > 0) {
			String[] retV = new String[owner.volumes.size()];
			for (int i = 0; i < owner.volumes.size(); i++) {
				NamedProgress vo = (NamedProgress) owner.volumes
						.get(i);
				retV[i] = vo.taskName;
			}
			return retV;
		} else {
			String[] retV = new String[owner.placeholderVolumes.size()];
			for (int i = 0; i < owner.placeholderVolumes.size(); i++) {
				NameValue vo = (NameValue) owner.placeholderVolumes.get(i);
				retV[i] = vo.key;
			}
			return retV;
		}
	}

	/**
	 * Used only from getGroupView.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Drawable vipIcon;
}
