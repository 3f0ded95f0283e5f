/*
 * Base for header-row tags, whose type code 2 SectionedAdapter.getView compares against view tags.
 */
package com.jaltelio.QDReader.ui.view;

public abstract class SectionHeaderType
  implements SectionType
{
  final SectionedAdapter adapter;

  protected SectionHeaderType(SectionedAdapter paramSectionedAdapter)
  {
    this.adapter = paramSectionedAdapter;
  }

  @Override
  public final int getType()
  {
    return 2;
  }
}
