/*
 * Weibo request listener passed to the follow call in SinaShareHelper, keeping that helper.
 */
package com.jaltelio.QDReader;

import com.weibo.sdk.android.net.RequestListener;

// listener for the follow request
final class BindCallback implements RequestListener
{
    final SinaShareHelper helper;
    
    BindCallback(SinaShareHelper shareHelper)
    {
        super();
        helper = shareHelper;
    }
}
