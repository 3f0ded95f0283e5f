/*
 * Opens the detail screen for the tapped game in the more-games list, passing its gameId as an
 * extra and applying a custom transition.
 */
package com.jaltelio.QDReader.Game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader_C1000616.R;

final class GameMoreItemClickListener
  implements View.OnClickListener
{
  final GameMoreActivity activity;

  GameMoreItemClickListener(GameMoreActivity paramGameMoreActivity)
  {
    this.activity = paramGameMoreActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(GameMoreActivity.getContext(this.activity), GameDetailActivity.class);
    // The clicked view's tag must be an Integer index into the activity's games list, or the cast
    // or lookup fails.
    localIntent.putExtra("gameId", ((GameInfo)GameMoreActivity.getGames(this.activity).get(((Integer)paramView.getTag()).intValue())).getGameId());
    GameMoreActivity.getContext(this.activity).startActivity(localIntent);
    ((Activity)GameMoreActivity.getContext(this.activity)).overridePendingTransition(R.anim.activity_visible, R.anim.activity_gone);
  }
}
