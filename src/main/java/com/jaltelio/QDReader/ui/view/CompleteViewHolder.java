/*
 * Holds three TextViews so a list row's views are looked up once.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.TextView;

final class CompleteViewHolder {
	TextView thirdText;
	TextView firstText;
	TextView secondText;
}
