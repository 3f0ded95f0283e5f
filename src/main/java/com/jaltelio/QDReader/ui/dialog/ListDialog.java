/*
 * Dialog that shows a list of strings with a cancel button. Callers pass the items and the item
 * listener through setItems, and onCreate wires them into an ArrayAdapter once, when the dialog is
 * first created.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.jaltelio.QDReader_C1000616.R;

/**
 * 带取消按钮的列表对话框
 */
public final class ListDialog extends Dialog {
    AdapterView.OnItemClickListener itemClickListener;
    ListView listView;
    Context context;
    ArrayAdapter adapter;
    Button negativeButton;
    String[] items;
    View.OnClickListener dismissListener = new DismissClickListener(this);

    public ListDialog(Context context) {
        super(context, R.style.QDDialog);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qd_list_dialog);
        this.listView = (ListView) findViewById(R.id.qd_list_dialog_listview);
        this.negativeButton = (Button) findViewById(R.id.negativeButton);
        this.negativeButton.setOnClickListener(dismissListener);
        // items must already be set here; calling setItems after creation changes neither the
        // adapter nor the list's listener.
        this.adapter = new ArrayAdapter(context, R.layout.qd_list_dialog_item, items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Must be called before the dialog is first shown, because only onCreate reads these values.
     */
    public final void setItems(String[] items, AdapterView.OnItemClickListener listener) {
        this.items = items;
        this.itemClickListener = listener;
    }
}
