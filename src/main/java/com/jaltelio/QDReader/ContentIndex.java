package com.jaltelio.QDReader;

final class ContentIndex
{
  final SessionCallback session;
  public int index;
  public int position;
  
  @Override
  public final Object clone()
  {
    return copy();
  }
  
  public ContentIndex(SessionCallback session, int index, int position)
  {
    this.session = session;
    this.index = index;
    this.position = position;
  }
  
  public final ContentIndex copy()
  {
    return new ContentIndex(session, index, position);
  }
  
  @Override
  public final String toString()
  {
    return "ContentIndex==" + index + ",Position=" + position;
  }
}
