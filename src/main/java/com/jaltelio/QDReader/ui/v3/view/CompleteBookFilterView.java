/*
 * Holds the user's filter choices for the finished-book list and shows them in a full-screen
 * popup. showPopup builds one CompleteFilterView on first use, wraps it in a new PopupWindow
 * anchored at the top, and sends touches through FilterTouchListener. confirmSelection closes the
 * popup and, when the content view reports isReset, turns categoryId, wordRange and unitType into
 * URL parameters, shows the chosen labels in the activity and asks it to load the filtered list.
 * The public string fields keep the current choices between calls; the constructor starts the ids
 * at "-1" and the labels empty.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jaltelio.QDReader.ui.v3.AllFinishedBookActivity;
import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader_C1000616.R;

public final class CompleteBookFilterView extends LinearLayout
{

    public PopupWindow popupWindow;
    public String filterQuery;
    /**
     * The constructor casts the context, so this view works only inside an
     * AllFinishedBookActivity; any other context throws ClassCastException.
     */
    AllFinishedBookActivity activity;
    public CompleteFilterView contentView;
    public String categoryId;
    public String extraParams;
    /**
     * Both buffers are rebuilt from scratch on each confirmed selection, so earlier choices never
     * pile up.
     */
    public StringBuffer queryParams;
    public StringBuffer selectedLabels;
    public String statusText;
    public String typeText;
    public String unitType;
    public String wordRange;

    public CompleteBookFilterView(Context context)
    {
        super(context);
        categoryId = "-1";
        wordRange = "-1";
        unitType = "-1";
        extraParams = "";
        statusText = "";
        typeText = "";
        activity = (AllFinishedBookActivity)context;
    }

    public final void showPopup()
    {
        if (!activity.isFinishing())
        {
            CompleteFilterView completefilterview;
            // The content view is created once and reused, so choices made in it survive closing
            // and reopening the popup.
            if (contentView == null)
                contentView = new CompleteFilterView(activity, this);
            completefilterview = contentView;
            // 8 is View.GONE: filters are populated only while the selection summary is hidden;
            // confirmSelection makes it visible, after which reopening keeps the content view as
            // it was.
            if (activity.chosenText.getVisibility() == 8)
                completefilterview.populateFilters();
            popupWindow = new PopupWindow(completefilterview);
            // -1 is MATCH_PARENT for both dimensions, so the popup covers the whole screen.
            popupWindow.setWidth(-1);
            popupWindow.setHeight(-1);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchInterceptor(new FilterTouchListener(this));
            this.popupWindow = popupWindow;
            popupWindow.setAnimationStyle(R.style.PopupAnimationAlpha);
            try
            {
                // 48 is Gravity.TOP; if showing fails, the exception is only printed and no popup
                // appears.
                this.popupWindow.showAtLocation(this, 48, 0, 0);
                this.popupWindow.update();
                return;
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    public final void confirmSelection()
    {
        if (popupWindow != null && popupWindow.isShowing())
        {
            DialogUtil.dismissPopup(popupWindow);
            // Nothing is rebuilt or reloaded unless the content view sets isReset; contentView is
            // non-null here because showPopup creates it before any popup exists.
            if (contentView.isReset)
            {
                queryParams = new StringBuffer();
                selectedLabels = new StringBuffer();
                // With the constructor defaults this yields
                // "&categoryId=-1&wordRange=-1&unitType=-1", appended to activity.listUrl below.
                queryParams.append((new StringBuilder("&categoryId=")).append(categoryId).toString());
                queryParams.append((new StringBuilder("&wordRange=")).append(wordRange).toString());
                queryParams.append((new StringBuilder("&unitType=")).append(unitType).toString());
                selectedLabels.append(extraParams);
                selectedLabels.append(" ");
                // Status and type labels are added only in their modes; with finishMode on and
                // allMode off the text is extraParams + " " + statusText + " ".
                if (activity.finishMode)
                {
                    selectedLabels.append(statusText);
                    selectedLabels.append(" ");
                }
                if (activity.allMode)
                {
                    selectedLabels.append(typeText);
                    selectedLabels.append(" ");
                }
                filterQuery = (new StringBuilder(String.valueOf(activity.listUrl))).append(queryParams.toString()).toString();
                activity.chosenText.setVisibility(0);
                // 0 is View.VISIBLE; the labels follow a fixed prefix inside a grey font tag that
                // Html.fromHtml turns into styled text.
                activity.chosenText.setText(Html.fromHtml((new StringBuilder("\u5DF2\u9009\u4E2D\uFF1A<font color='grey'>")).append(selectedLabels.toString()).append("</font>").toString()));
                activity.trackCmfu("ComplteBookFilterResult", "", "", selectedLabels.toString(), "", "" + activity.application.userId);
                activity.loadFilteredBookList(filterQuery);
            }
        }
    }
}
