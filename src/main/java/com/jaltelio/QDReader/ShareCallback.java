package com.jaltelio.QDReader;

import com.weibo.sdk.android.net.RequestListener;

// listener for the status upload request
final class ShareCallback implements RequestListener
{
    final SinaShareHelper helper;
    
    ShareCallback(SinaShareHelper shareHelper)
    {
        super();
        helper = shareHelper;
    }
}
