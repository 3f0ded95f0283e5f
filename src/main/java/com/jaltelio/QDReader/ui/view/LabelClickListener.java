/*
 * Copies the text of a tapped label into the owning YinXiangView's edit field, so choosing a label
 * replaces whatever was typed.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.TextView;

final class LabelClickListener implements View.OnClickListener
{
	final YinXiangView view;

	LabelClickListener(YinXiangView paramYinXiangView)
	{
		this.view = paramYinXiangView;
	}

	@Override
	public final void onClick(View view)
	{
		// The cast holds because YinXiangView attaches this listener only to each label's
		// TextView.
		TextView itemTxt = (TextView)view;
		this.view.editText.setText(itemTxt.getText());
	}
}
