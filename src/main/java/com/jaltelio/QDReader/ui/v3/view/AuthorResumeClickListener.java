/*
 * Toggles the author biography in a search header between its full text and a shortened form when
 * the expand control is clicked, reading the text from the header's JSON data. Each toggle changes
 * the description text, the control's label, its arrow icon and the visibility of the other
 * content layout together. The label currently shown on the control is the only state used to
 * decide which way to toggle.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.text.Html;
import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class AuthorResumeClickListener implements View.OnClickListener {
	final BigSearchHeaderView headerView;

	AuthorResumeClickListener(BigSearchHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public final void onClick(View v) {

		int id = v.getId();

		try {
			// Clicks on any other view are ignored, and nothing changes unless the header data
			// exists and holds an "AuthorResume" key.
			if (id == R.id.bigSearch_description_extend) {
				if ((headerView.data != null)
						&& (headerView.data.has("AuthorResume"))) {
					String authorResume;
					// The label is compared, ignoring case, with the one the collapse branch sets,
					// so a collapsed view expands and an expanded one collapses.
					if (headerView.expandText.getText()
							.toString()
							.equalsIgnoreCase(
									"\u5c55\u5f00")) {// 当前为收起状态，展开完整简介
						// Each "<br>" marker is replaced with CRLF before the text is wrapped in a
						// grey font tag and passed to Html.fromHtml.
						authorResume = headerView.data.getString(
								"AuthorResume").replaceAll("<br>",
								"\r\n");
						headerView.descriptionText
								.setText(Html
										.fromHtml("\u4E2A\u4EBA\u7B80\u4ECB:<font color='#666666'>"
												+ authorResume
												+ "</font>"));
						headerView.expandText
								.setText("\u6536\u8D77");
						headerView.expandText
								.setCompoundDrawablesWithIntrinsicBounds(headerView
										.getResources()
										.getDrawable(
												R.drawable.v3_showbook_arrow_up),
										null, null, null);
						headerView.otherContentLayout
								.setVisibility(View.VISIBLE);
					} else {
						authorResume = headerView.data.getString(
								"AuthorResume").replaceAll("<br>",
								"\r\n");

						// Collapsing shows the text shortened by
						// BigSearchHeaderView.abbreviateText and hides the other content layout.
						headerView.descriptionText
								.setText(Html
										.fromHtml("\u4E2A\u4EBA\u7B80\u4ECB:<font color='#666666'>"
												+ BigSearchHeaderView
														.abbreviateText(authorResume)
												+ "</font>"));
						headerView.expandText
								.setText("\u5C55\u5F00");
						headerView.expandText
								.setCompoundDrawablesWithIntrinsicBounds(headerView
										.getResources()
										.getDrawable(
												R.drawable.v3_showbook_arrow_down),
										null, null, null);
						headerView.otherContentLayout
								.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
