package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.v3.SearchMainActivity;

final class BookTagClickListener implements View.OnClickListener {

    final BookDetailView owner;

    BookTagClickListener(BookDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TextView tagView = (TextView)view;
        String isTagClick = this.owner.bookInfo.optString("IsTagClick");
        if(!"0".equals(isTagClick)) {
            Intent intent = new Intent(this.owner.activity, SearchMainActivity.class);
            String keyword = tagView.getText().toString();
            intent.putExtra("YingXiangKeyWord", keyword);
            this.owner.activity.startActivity(intent);
        }
    }
}
