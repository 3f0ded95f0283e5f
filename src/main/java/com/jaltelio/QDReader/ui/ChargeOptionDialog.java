/*
 * Shows a dialog without a title that lists charge options, and passes row clicks to
 * ChargeOptionItemClickListener. The listener given to setListener can be read through the static
 * getListener. The adapter reads options on demand, so calling setOptions before show changes the
 * rows.
 */
package com.jaltelio.QDReader.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;

import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.List;

public final class ChargeOptionDialog extends Dialog {
    private OnOptionSelectedListener optionListener;
    public List options = new ArrayList();

    public Context context;
    private ChargeOptionAdapter adapter = new ChargeOptionAdapter(this);
    private ListView listView;

    static OnOptionSelectedListener getListener(ChargeOptionDialog dialog) {
        return dialog.optionListener;
    }

    public ChargeOptionDialog(Context context2, List options2) {
        super(context2);
        this.context = context2;
        this.options = options2;
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView
        // adds the content.
        requestWindowFeature(1);
        setContentView(R.layout.check_game_chargedialog_layout);
        this.listView = (ListView) findViewById(R.id.listView);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ChargeOptionItemClickListener(this));
    }

    public final void setOptions(List options2) {
        this.options = options2;
    }

    /**
     * Any touch event that reaches the dialog itself, and is not consumed by the list, closes it.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return super.onTouchEvent(event);
    }

    public final void setListener(OnOptionSelectedListener listener) {
        this.optionListener = listener;
    }
}
