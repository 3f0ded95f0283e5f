package com.jaltelio.QDReader;

public final class PageRange
{
  final ReaderPage page;
  public int start;
  public int end;
  
  @Override
  public final Object clone()
  {
    return copy();
  }
  
  public PageRange(ReaderPage page, int start, int end)
  {
    this.page = page;
    this.start = start;
    this.end = end;
  }
  
  public final PageRange copy()
  {
    return new PageRange(page, start, end);
  }
}
