package com.jaltelio.QDReader.reader;

public final class ReaderPosition
{
  final ReadPageView page;
  public int elementIndex;
  public int charOffset;
  
  @Override
  public final Object clone()
  {
    return copy();
  }
  
  public ReaderPosition(ReadPageView page, int elementIndex, int charOffset)
  {
    this.page = page;
    this.elementIndex = elementIndex;
    this.charOffset = charOffset;
  }
  
  public final ReaderPosition copy()
  {
    return new ReaderPosition(page, elementIndex, charOffset);
  }
}
