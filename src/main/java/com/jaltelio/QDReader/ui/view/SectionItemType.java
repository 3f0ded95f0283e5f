/*
 * Base for item-row tags, whose type code 1 SectionedAdapter.getView compares against view tags.
 */
package com.jaltelio.QDReader.ui.view;

public abstract class SectionItemType
  implements SectionType
{
  final SectionedAdapter adapter;

  protected SectionItemType(SectionedAdapter paramSectionedAdapter)
  {
    this.adapter = paramSectionedAdapter;
  }

  @Override
  public final int getType()
  {
    return 1;
  }
}
