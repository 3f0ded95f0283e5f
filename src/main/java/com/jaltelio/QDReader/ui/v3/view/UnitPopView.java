/*
 * Builds the popup panel shown in BuyActivity. It inflates unit_pop_view, adds it at full width,
 * and dims its background. It then looks up the rent, unit and buy containers, the book name text
 * and the checkbox, and exposes them so the activity can fill them in.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BuyActivity;
import com.jaltelio.QDReader_C1000616.R;

public final class UnitPopView extends LinearLayout {
    
    LayoutInflater inflater;
    LinearLayout.LayoutParams layoutParams;
    BuyActivity buyActivity;
    public CheckBox checker;
    public LinearLayout popView;
    public TextView bookName;
    public LinearLayout rentContainer;
    public LinearLayout unitContainer;
    public LinearLayout buyContainer;

    public UnitPopView(Context context) {
        super(context);

        // The context must be a BuyActivity, or this cast throws ClassCastException.
        this.buyActivity = (BuyActivity) context;
        this.inflater = LayoutInflater.from(this.buyActivity);
        
        this.popView = (LinearLayout) this.inflater.inflate(
            R.layout.unit_pop_view, null);
        // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.addView(this.popView, this.layoutParams);
        // An alpha of 200 out of 255 leaves the background about 78% opaque; the layout's root
        // must have a background or this throws.
        this.popView.getBackground().setAlpha(200);
        
        // These lookups run after addView, so they search the inflated layout now attached under
        // this view.
        this.rentContainer = (LinearLayout) 
            this.findViewById(R.id.pop_rent);
        this.unitContainer = (LinearLayout) 
            this.findViewById(R.id.pop_unit);
        this.buyContainer = (LinearLayout) 
            this.findViewById(R.id.pop_buy);
        this.bookName = (TextView) 
            this.findViewById(R.id.book_name);
        this.checker = (CheckBox) 
            this.findViewById(R.id.pop_checker);
    }
}
