package com.jaltelio.QDReader.reader;

final class PostRunnable
{
  final UmdPageHost session;
  public int chapterIndex;
  public int offset;
  
  @Override
  public final Object clone()
  {
    return copy();
  }
  
  public PostRunnable(UmdPageHost session, int chapterIndex, int offset)
  {
    this.session = session;
    this.chapterIndex = chapterIndex;
    this.offset = offset;
  }
  
  public final PostRunnable copy()
  {
    return new PostRunnable(session, chapterIndex, offset);
  }
  
  @Override
  public final String toString()
  {
    return "ContentIndex==" + chapterIndex + ",Position=" + offset;
  }
}
