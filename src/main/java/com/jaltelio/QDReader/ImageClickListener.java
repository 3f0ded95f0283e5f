package com.jaltelio.QDReader;

import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;

final class ImageClickListener implements View.OnClickListener {

    final SecurityListener navigator;
    
    private final EditText inputText;
    private final JSONObject item;

    ImageClickListener(SecurityListener navigator, EditText inputText, JSONObject item) {
        this.navigator = navigator;
        
        this.inputText = inputText;
        this.item = item;
    }
    
    @Override
    public final void onClick(View v) {
        String text = "";
        if (inputText != null) {
            text = inputText.getText().toString();
        }
        SecurityListener.handleAction(navigator, item, text);
    }

}
