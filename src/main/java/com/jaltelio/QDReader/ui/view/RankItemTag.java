/*
 * View tag for a rank entry in BookStoreHeaderView, holding the name and top id that
 * TopListClickListener puts into the ranking activity's intent.
 */
package com.jaltelio.QDReader.ui.view;

final class RankItemTag
{
  public String name;
  public int topId;
  final BookStoreHeaderView parent;

  private RankItemTag(BookStoreHeaderView paramBookStoreHeaderView)
  {
    this.parent = paramBookStoreHeaderView;
  }

  /**
   * The byte parameter only selects this constructor, which delegates to the private one.
   */
  RankItemTag(BookStoreHeaderView paramBookStoreHeaderView, byte paramByte)
  {
    this(paramBookStoreHeaderView);
  }
}
