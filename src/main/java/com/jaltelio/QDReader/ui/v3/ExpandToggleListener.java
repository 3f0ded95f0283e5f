/*
 * Toggles a check image for one genre row. It mirrors that state into the selected flag of the
 * matching filter option in the activity's item list, found by the position captured at
 * construction.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.widget.ImageView;

final class ExpandToggleListener
  implements View.OnClickListener
{
  final FinishedFilterGenreAdapter owner;
  private final ImageView imageView;
  private final int position;

  ExpandToggleListener(FinishedFilterGenreAdapter paramFinishedFilterGenreAdapter, ImageView paramImageView, int paramInt)
  {
    this.owner = paramFinishedFilterGenreAdapter;
    this.imageView = paramImageView;
    this.position = paramInt;
  }

  public final void onClick(View paramView)
  {
    // Only INVISIBLE (4) counts as unchecked; any other visibility, including GONE, is treated as
    // checked and turned off.
    if (this.imageView.getVisibility() == 4)
    {
      this.imageView.setVisibility(0);
      ((FilterOption)AllFinishedFifterActivity.getItems(FinishedFilterGenreAdapter.getActivity(this.owner)).get(this.position)).setSelected(true);
      return;
    }
    this.imageView.setVisibility(4);
    ((FilterOption)AllFinishedFifterActivity.getItems(FinishedFilterGenreAdapter.getActivity(this.owner)).get(this.position)).setSelected(false);
  }
}
