/*
 * Adapts QDMyGameViewManage's compactItems to a list where each row shows up to two games. The
 * first slot is always bound, with an image, name, mark text and an install click listener. The
 * second slot is filled and shown only when the item has a second name, and hidden otherwise.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.Game.model.CompactGameItem;
import com.jaltelio.QDReader_C1000616.R;

final class MyGameAdapter extends BaseAdapter {
	final QDMyGameViewManage manage;

	static QDMyGameViewManage getManage(MyGameAdapter adapter) {
		return adapter.manage;
	}

	MyGameAdapter(QDMyGameViewManage paramQDMyGameViewManage) {
		this.manage = paramQDMyGameViewManage;
	}

	@Override
	public final int getCount() {
		// One row per CompactGameItem, so a row holds two games, not one.
		return this.manage.compactItems.size();
	}

	@Override
	public final Object getItem(int index) {
		return this.manage.compactItems.get(index);
	}

	@Override
	public final long getItemId(int index) {
		// The position doubles as the id, since items carry no id of their own here.
		return index;
	}

	@Override
	public final View getView(int index, View contentView, ViewGroup parent) {
		if (contentView == null) {
			contentView = QDMyGameViewManage.inflaterOf(this.manage).inflate(
					R.layout.game_listchild_layout, parent, false);
			// The inflated row is tagged with itself, so getTag on a recycled row returns that
			// same view. The child lookups below still run on every bind.
			contentView.setTag(contentView);
		}else {
            contentView = (View)contentView.getTag();
        }
        ImageView imageView1 = (ImageView)contentView.findViewById(R.id.imgOne);
        ImageView imageView2 = (ImageView)contentView.findViewById(R.id.imgTwo);
        TextView gameNameText = (TextView)contentView.findViewById(R.id.gameNameOne);
        TextView textViewMarkText = (TextView)contentView.findViewById(R.id.markText);
        TextView gameNameTwoText = (TextView)contentView.findViewById(R.id.gameNameTwo);
        TextView gameNameTwoMarkText = (TextView)contentView.findViewById(R.id.markTextTwo);
        ImageView imageViewGiftBag = (ImageView)contentView.findViewById(R.id.heartImgTwo);
        CompactGameItem gameItem = (CompactGameItem) manage.compactItems.get(index);
        QDMyGameViewManage.imageLoaderOf(manage).displayImage(gameItem.getImageUrl(), imageView1);
        gameNameText.setText(gameItem.getName());
        textViewMarkText.setText(gameItem.getMarkText());
        // New listeners are created on each bind so a recycled row acts on its current item, not
        // the one it showed before.
        imageView1.setOnClickListener(new GameInstallClickListener(this, gameItem));
        if(gameItem.getNameTwo() != null){
            // a recycled row may have had its second slot hidden
            imageView2.setVisibility(View.VISIBLE);
            gameNameTwoText.setVisibility(View.VISIBLE);
            gameNameTwoMarkText.setVisibility(View.VISIBLE);
            imageViewGiftBag.setVisibility(View.VISIBLE);
            gameNameTwoText.setText(gameItem.getNameTwo());
            gameNameTwoMarkText.setText(gameItem.getMarkTextTwo());
            QDMyGameViewManage.imageLoaderOf(manage).displayImage(gameItem.getImageUrlTwo(), imageView2);
            imageView2.setOnClickListener(new BackClickListener(this, gameItem));
        }else{
            // INVISIBLE rather than GONE keeps the second slot's space, so a single-game row lays
            // out like a full one.
            imageView2.setVisibility(View.INVISIBLE);
            gameNameTwoText.setVisibility(View.INVISIBLE);
            gameNameTwoMarkText.setVisibility(View.INVISIBLE);
            imageViewGiftBag.setVisibility(View.INVISIBLE);
        }
        return contentView;
	}
}
