/*
 * As a login callback for message 2 results, calls loadRecommend on the handler's view; it does
 * not resubmit the reply.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.ui.BuyRefreshCallback;

final class RecommendSubmitRetry
    implements BuyRefreshCallback
{
	RecommendSubmitRetry(RecommendHandler handler)
	{
		this.handler = handler;
	}

    @Override
    public final void refresh()
    {
        RecommendHandler.getRecommendView(handler).loadRecommend();
    }

    final RecommendHandler handler;
}
