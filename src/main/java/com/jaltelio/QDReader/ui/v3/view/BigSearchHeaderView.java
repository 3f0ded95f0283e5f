/*
 * Shows an author card at the top of search results, built from one JSON object. Each constructor
 * inflates the layout and caches its child views through initViews, so bindData can later fill
 * them. bindData copies the author's image, name, location, fan count, resume, latest review and
 * book titles into those views. A key missing from the JSON leaves its view as it was. The expand
 * button's listener is created with this view and attached during initViews.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.ui.v3.SearchMainActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class BigSearchHeaderView
  extends LinearLayout
{
  TextView worksListText;
  TextView locationText;
  TextView authorNameText;
  TextView latestReviewText;
  TextView descriptionText;
  /**
   * Created by the field initializer, which runs before the constructor body, so it already exists
   * when initViews attaches it to the expand button.
   */
  private View.OnClickListener extendClickListener = new AuthorResumeClickListener(this);
  ImageView coverImage;
  JSONObject data = null;
  JSONArray bookList = null;
  TextView followersText;
  LinearLayout aladdinLayout;
  LinearLayout rootLayout;
  LinearLayout otherContentLayout;
  SearchMainActivity activity;
  Button expandText;
  private ImageLoader imageLoader;
  
  public BigSearchHeaderView(Context paramContext)
  {
    super(paramContext);
    // The context must be a SearchMainActivity; any other context fails this cast.
    this.activity = ((SearchMainActivity)paramContext);
    this.imageLoader = new ImageLoader(this.activity);
    initViews();
  }
  
  public BigSearchHeaderView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.activity = ((SearchMainActivity)paramContext);
    this.imageLoader = new ImageLoader(this.activity);
    initViews();
  }
  
  private void initViews()
  {
    // Inflated without a parent and then added as this layout's only child; every later lookup
    // searches inside it.
    this.rootLayout = ((LinearLayout)LayoutInflater.from(this.activity).inflate(R.layout.big_search_headerview, null));
    addView(this.rootLayout);
    this.aladdinLayout = ((LinearLayout)this.rootLayout.findViewById(R.id.search_aladdin_layout));
    this.otherContentLayout = ((LinearLayout)this.rootLayout.findViewById(R.id.bigSearch_header_othercontent_layout));
    this.coverImage = ((ImageView)this.rootLayout.findViewById(R.id.big_search_cover_img));
    this.authorNameText = ((TextView)this.rootLayout.findViewById(R.id.author_name));
    this.locationText = ((TextView)this.rootLayout.findViewById(R.id.location_txt));
    this.followersText = ((TextView)this.rootLayout.findViewById(R.id.followersCount_txt));
    this.descriptionText = ((TextView)this.rootLayout.findViewById(R.id.bigSearch_description_text));
    this.expandText = ((Button)this.rootLayout.findViewById(R.id.bigSearch_description_extend));
    this.latestReviewText = ((TextView)this.rootLayout.findViewById(R.id.lastest_book_review));
    this.worksListText = ((TextView)this.rootLayout.findViewById(R.id.works_list_txt));
    this.expandText.setOnClickListener(this.extendClickListener);
  }
  
  /**
   * Static entry point to the private abbreviate helper for other code in the package.
   */
  static String abbreviateText(String text)
  {
    return abbreviate(text);
  }
  
  /**
   * Keeps the first 30 characters and adds "...", so a 45-character text becomes 33 characters;
   * text of 30 characters or fewer is returned unchanged.
   */
  private static String abbreviate(String text)
  {
    if (text.length() > 30) {
      return new StringBuilder(String.valueOf(text.substring(0, 30))).append("...").toString();
    }
    return text;
  }
  
  public final void bindData(JSONObject paramJSONObject)
  {
    this.data = paramJSONObject;
    // Any JSON or view error is caught below and only printed, so fields set before the failure
    // stay set and later ones are skipped.
    try
    {
      this.aladdinLayout.setVisibility(View.VISIBLE);
      String str;
      if ((this.data != null) && (this.data.has("AuthorImageUrl")))
      {
        str = this.data.getString("AuthorImageUrl");
        this.imageLoader.loadImage(str, this.coverImage);
      }
      else
      {
        // Without an image URL the default cover is shown, so a previous author's picture does not
        // stay visible.
        this.coverImage.setImageResource(R.drawable.defaultcover);
      }
      if ((this.data != null) && (this.data.has("AuthorName"))) {
        this.authorNameText.setText(this.data.getString("AuthorName"));
      }
      if ((this.data != null) && (this.data.has("AuthorFrom"))) {
        this.locationText.setText(Html.fromHtml("所在地:<font color='#666666'>" + this.data.getString("AuthorFrom") + "</font>"));
      }
      if ((this.data != null) && (this.data.has("AuthorFansCount"))) {
        this.followersText.setText(Html.fromHtml("粉丝数:<font color='#666666'>" + this.data.getString("AuthorFansCount") + "</font>"));
      }
      if ((this.data != null) && (this.data.has("AuthorResume")))
      {
        // Line breaks become CRLF before the 30-character cut, so each break counts as two
        // characters toward the limit.
        str = this.data.getString("AuthorResume").replaceAll("<br>", "\r\n");
        // Only the resume is shortened; the review and the works list are shown in full.
        this.descriptionText.setText(Html.fromHtml("个人简介:<font color='#666666'>" + abbreviate(str) + "</font>"));
      }
      if ((this.data != null) && (this.data.has("BookReview")))
      {
        str = this.data.getString("BookReview").replaceAll("<br>", "\r\n");
        this.latestReviewText.setText(Html.fromHtml("最新书评:<font color='#666666'>" + str + "</font>"));
      }
      if ((this.data != null) && (this.data.has("ListBookInfo")))
      {
        this.bookList = this.data.getJSONArray("ListBookInfo");
        // Titles are wrapped in book-title brackets and joined with " 、", so books A and B give
        // 《A》 、《B》 with no separator after the last one.
        StringBuffer localStringBuffer = new StringBuffer();
        for (int i = 0; i < this.bookList.length(); i++) {
          if ((this.bookList != null) && (this.bookList.length() > 0))
          {
            // Each entry must be an object with a BookName; a missing name throws and leaves the
            // works list text as it was.
            str = ((JSONObject)this.bookList.get(i)).getString("BookName");
            localStringBuffer.append("《");
            localStringBuffer.append(str);
            localStringBuffer.append("》");
            if (i != this.bookList.length() - 1) {
              localStringBuffer.append(" 、");
            }
          }
        }
        this.worksListText.setText(Html.fromHtml("作品列表:<font color='#666666'>" + localStringBuffer.toString() + "</font>"));
        return;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
