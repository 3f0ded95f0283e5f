/*
 * Supplies the category pages of the owner's pager, one page per entry in the owner's
 * categoryList. instantiateItem builds a thumbnail page when the owner's groupPosition is 0 and a
 * BooksView page otherwise, starts its loading and adds it to the pager. The page view itself
 * serves as the page key. setPrimaryItem reports the page now in front back to the owner.
 */
package com.jaltelio.QDReader.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaltelio.QDReader.model.GroupEntity;

final class BookPagerAdapter extends android.support.v4.view.PagerAdapter {
    private BookPagerAdapter(BooksViewLayout parent) {
        this.owner = parent;
    }

    BookPagerAdapter(BooksViewLayout parent, byte unused) {
        this(parent);
    }

    final BooksViewLayout owner;

    // Page count
    @Override
    public final int getCount() {
        // The count is read live from categoryList, so that list must change only together with a
        // refresh of the pager, or the pager and the list disagree.
        return owner.categoryList.size();
    }

    // Whether the page view belongs to the given object
    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so a plain identity check pairs
        // each view with its key.
        return (arg0 == arg1);
    }

    // Creates the page for the given position
    @Override
    public final Object instantiateItem(View arg0, int arg1) {
        View view = null;
        GroupEntity group = (GroupEntity) owner.categoryList.get(arg1);
        // The owner's groupPosition picks the page type for every page built while it holds. In
        // the thumbnail branch loading starts before the view joins the pager; in the other branch
        // it starts after.
        if (owner.groupPosition == 0) {
            BookCaseThumbView view2 = new BookCaseThumbView(owner.hostActivity, owner, group);
            view2.startLoading();
            ((ViewPager) arg0).addView(view2, 0);
            view = view2;
        } else {
            BooksView view2 = new BooksView(owner.hostActivity, owner, group);
            ((ViewPager) arg0).addView(view2, 0);
            view2.startLoading();
            view = view2;
        }
        return view;
    }

    // Update finished
    @Override
    public final void setPrimaryItem(View container, int position, Object arg0) {
        // The owner keeps the view passed here as its current page.
        BooksViewLayout.setCurrentPageView(owner, (View) arg0);
    }

    // Removes a page view
    @Override
    public final void destroyItem(View arg0, int position, Object arg1) {
        ((ViewPager) arg0).removeView((View) arg1);
    }
}
