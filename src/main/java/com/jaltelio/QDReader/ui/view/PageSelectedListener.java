/*
 * Callback through which the pager layout reports the position of a newly selected page.
 */
package com.jaltelio.QDReader.ui.view;

public interface PageSelectedListener {
    void onPageChanged(int position);
}
