package com.jaltelio.QDReader.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Set;

public class HtmlNavActivity extends Activity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri=this.getIntent().getData();
        if(uri!=null)  
        {  
            String className="";
            if(uri.getScheme().equalsIgnoreCase("qdreader")){
            	className=uri.getHost();
            }else{
            	className=uri.getPath().replaceAll("/", "");
            }
            Intent intent = new Intent();	    	
            intent.setClassName(this,className);  
            
            Set<String> keys=uri.getQueryParameterNames();
            for (String key : keys) {
            	String [] kvs=key.split("\\.");
            	// Parameter names without a dot carry no extra name and are skipped.
            	if(kvs.length<2){
            		continue;
            	}
            	if("I".equalsIgnoreCase(kvs[0])){
            		intent.putExtra(kvs[1], Integer.valueOf(uri.getQueryParameter(key)));
            	}else if("L".equalsIgnoreCase(kvs[0])){
            		intent.putExtra(kvs[1], Long.valueOf(uri.getQueryParameter(key)));
            	}else{
            		intent.putExtra(kvs[1], uri.getQueryParameter(key));
            	}
			}
            startActivity(intent);
        }  
        finish();
    }


}
