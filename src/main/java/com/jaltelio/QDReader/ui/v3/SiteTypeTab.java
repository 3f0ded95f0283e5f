/*
 * Plain holder for one tab of the site-type screen: callers set the public count, index and title,
 * and the byte constructor just forwards.
 */
package com.jaltelio.QDReader.ui.v3;

final class SiteTypeTab
{

    private SiteTypeTab(BookStore_SiteType_Activity bookstore_sitetype_activity)
    {
        activity = bookstore_sitetype_activity;
    }

    SiteTypeTab(BookStore_SiteType_Activity bookstore_sitetype_activity, byte byte0)
    {
        this(bookstore_sitetype_activity);
    }

    public int count;
    public int index;
    public String title;
    final BookStore_SiteType_Activity activity;
}
