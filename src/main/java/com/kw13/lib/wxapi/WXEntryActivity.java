/*
 * Receives WeChat's callback intent, lets the SDK API held by WXHelper parse it with this activity
 * as the handler, and finishes at once, so it shows no screen of its own. Only responses are acted
 * on: a login response becomes an RxBus event carrying either a WeixinAuthResp or a Chinese
 * failure text, and a share response becomes a local broadcast. Requests are ignored.
 */
package com.kw13.lib.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hwangjr.rxbus.RxBus;
import com.kw13.lib.KwLibConstants;
import com.kw13.lib.wxapi.model.WeixinAuthResp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens this screen with the result of a request and it closes at once. A login's code is
 * posted on RxBus (wx_auth_success / wx_auth_fail); a share's result goes out as the local
 * broadcast SHARE_WX_COMPLETE with the request's "transaction" and "result".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getApi returns the api that WXHelper.register creates, so register must have run before
        // any callback arrives.
        WXHelper.getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the latest callback when an existing instance is
        // reused.
        setIntent(intent);
        WXHelper.getApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // ERR_OK is the only code counted as success; every other code, including a user cancel,
        // counts as failure.
        boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
        if (resp instanceof SendAuth.Resp) {
            if (ok) {
                RxBus.get().post(KwLibConstants.EventType.WX_AUTH_SUCCESS, new WeixinAuthResp((SendAuth.Resp) resp));
            } else {
                // The fail event carries a readable text rather than the error code.
                RxBus.get().post(KwLibConstants.EventType.WX_AUTH_FAIL, authFailMessage(resp.errCode));
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            Intent intent = new Intent(KwLibConstants.EventType.SHARE_WX_COMPLETE);
            // transaction is the id WXHelper put on the request, so a receiver can match this
            // result to its own share.
            intent.putExtra("transaction", resp.transaction);
            intent.putExtra("result", ok);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private static String authFailMessage(int errCode) {
        // Any code other than cancel and denied gets the general failure text.
        switch (errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return "已取消微信授权";
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                return "微信授权被拒绝";
            default:
                return "微信授权失败";
        }
    }
}
