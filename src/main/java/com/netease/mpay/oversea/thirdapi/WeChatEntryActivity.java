/*
 * onCreate and onNewIntent both pass the intent to the OpenSDK handle, which calls back onReq or
 * onResp on this object; either callback logs the message type and closes the activity. The handle
 * is built once per instance from the manifest's wechat_app_id, which is null when that key is
 * absent.
 */
package com.netease.mpay.oversea.thirdapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.mpay.oversea.app.AppIdResolver;
import com.netease.mpay.oversea.widget.log.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opened by WeChat with a request or reply: hands it to the OpenSDK, logs it and closes.
 */
public class WeChatEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppIdResolver.getWeChatAppId(this), false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent when the running instance is
        // reused.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // An intent the SDK refuses did not come from WeChat.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Only the request type is logged; the request itself is not acted on.
        Logger.log("WeChatEntryActivity onReq type:" + req.getType());
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The reply's auth code is never logged.
        Logger.log("WeChatEntryActivity onResp type:" + resp.getType() + " errCode:" + resp.errCode);
        finish();
    }
}
