package com.jaltelio.QDReader;

import com.weibo.sdk.android.net.$$000000000000000;

// listener for the status upload request
final class ShareCallback implements $$000000000000000
{
    final SinaShareHelper helper;
    
    ShareCallback(SinaShareHelper shareHelper)
    {
        super();
        helper = shareHelper;
    }
}
