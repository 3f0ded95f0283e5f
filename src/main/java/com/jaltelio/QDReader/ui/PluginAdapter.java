/*
 * Feeds the activity's plugins list to list rows that show a name, a version, the install state
 * and a remote icon. Rows are recycled through a PluginViewHolder kept as the view tag, so the
 * views are looked up by id only when a row is first inflated. Each bind asks PluginUpdateHelper
 * for the package info to decide the install label.
 */
package com.jaltelio.QDReader.ui;

import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookDetail2;
import com.jaltelio.QDReader.model.PluginUpdateHelper;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader_C1000616.R;

final class PluginAdapter extends BaseAdapter {
	final PluginActivity activity; 
    final LayoutInflater inflater; 
    final ImageLoader imageLoader;
    
    public PluginAdapter(PluginActivity context) { 
        this.activity = context; 
        inflater = LayoutInflater.from(context); 
        imageLoader = new ImageLoader(context);
        imageLoader.placeholderId=R.drawable.icon_plugin;
          
       }
    
    //获得item数量  
    @Override
    public final int getCount() {
        // The count is read live from plugins, so it follows whatever the activity currently holds
        // in that list.
        return activity.plugins.size();    
    }
    
    //获得item   
    @Override
    public final Object getItem(int position) {   
    	// Returns the position itself, not the plugin; getView reads plugins directly.
    	return position;  
   }
    
    //获得item的位置
    @Override
    public final long getItemId(int position) {  
    	return position;  
    } 
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) { 
        PluginViewHolder holder= null; 
        // On a row's first use, inflate it and cache its child views in a holder tag; recycled
        // rows take the holder back from the tag.
        if (convertView == null) {   
            convertView = inflater.inflate(R.layout.plugin_item, null);   
            holder = new PluginViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.plugin_name);
            holder.install=(TextView) convertView.findViewById(R.id.plugin_install);           
            holder.icon = (ImageView) convertView.findViewById(R.id.plugin_icon);
            holder.version=(TextView) convertView.findViewById(R.id.plugin_version);
            convertView.setTag(holder);     
           }else{     
            holder = (PluginViewHolder) convertView.getTag();    
           }
        BookDetail2 plugin = activity.plugins.get(position);
        // filePath and author supply the name and version text shown here.
        holder.name.setText(plugin.filePath); 
        holder.version.setText(plugin.author); 
     
       // A null package info means not installed; url and categoryId are passed as the lookup
       // keys.
       PackageInfo pInfo = PluginUpdateHelper.getPackageInfo2(activity, plugin.url,plugin.categoryId);
       holder.install.setText(pInfo==null ? "未安装" : "已安装"); 
        // The icon file is named after the plugin's position field, so position 3 loads .../3.png.
        String logoUrl = "http://3g.if.bookapp.example/imgs/plugin/" + plugin.position + ".png"; 
        imageLoader.display(logoUrl, holder.icon); 
      return convertView;  
    }  
}
