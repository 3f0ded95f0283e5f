package com.jaltelio.QDReader;

import com.weibo.sdk.android.net.$$000000000000000;

// listener for the follow request
final class BindCallback implements $$000000000000000
{
    final SinaShareHelper helper;
    
    BindCallback(SinaShareHelper shareHelper)
    {
        super();
        helper = shareHelper;
    }
}
