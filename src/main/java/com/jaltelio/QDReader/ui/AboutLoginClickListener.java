/*
 * Click handler on the about screen that checks `AboutActivity.isLoggedIn()`. When the user is
 * logged in, it opens the OAuth authorize web view, passes it the activity's stored oauth object
 * and waits for a result. Otherwise it shows a toast.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;

final class AboutLoginClickListener
    implements android.view.View.OnClickListener
{
    AboutLoginClickListener(AboutActivity aboutactivity)
    {
        activity = aboutactivity;
    }

    @Override
    public final void onClick(View view)
    {
        AboutActivity aboutactivity = activity;
        if(AboutActivity.isLoggedIn())
        {
            Intent intent = new Intent(activity, OAuthV2AuthorizeWebView.class);
            intent.putExtra("oauth", activity.tencentWeibo.oauth);
            // Request code 2 tags the result that comes back to the activity from the authorize
            // web view.
            activity.startActivityForResult(intent, 2);
            return;
        } else
        {
            Toast.makeText(activity, "\u4F60\u5C1A\u672A\u767B\u5F55\u8D77\u70B9\u8D26\u6237", 3000).show();
            return;
        }
    }

    final AboutActivity activity;
}
