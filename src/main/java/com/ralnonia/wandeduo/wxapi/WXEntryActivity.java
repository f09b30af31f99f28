/*
 * Receives WeChat OpenSDK callbacks. The SDK's handleIntent parses the incoming intent and calls
 * onResp, which turns the response's error code into a toast or, on success, saves the
 * authorization code and posts an EventBus event. Every branch then finishes the activity. The
 * private helpers fill placeholder URL templates with URL-encoded values, one for exchanging a
 * code for an access token and one for fetching user info.
 */
package com.ralnonia.wandeduo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.global.Constant;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;

	private String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
	private String GetUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The third argument false turns off the SDK's signature check; the app id comes from
		// Constant.
		api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, false);

		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Toast.makeText(this, "发送被拒绝", Toast.LENGTH_LONG).show();
				Log.e("code","发送被拒绝=======");
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Toast.makeText(this, "发送取消", Toast.LENGTH_LONG).show();
				Log.e("code","发送取消=======");
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				//登陆回调code
				SendAuth.Resp sendResp = (SendAuth.Resp) resp;
				String code = sendResp.code;
				Log.e("code","发送成功=======");

				// 保存授权code并通知授权成功
				SPUtils.getInstance(this).putString("bind_my_code",code).apply();
				// The event carries only its type, so subscribers must read the code from the
				// bind_my_code preference, which is written just before.
				EventBus.getDefault().post(new TypeEvent(TypeEvent.WX_LOGIN_CODE));

				finish();
				break;
			default:
				Toast.makeText(this, "发送返回", Toast.LENGTH_LONG).show();
				Log.e("code","发送返回=======");
				finish();
				break;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it, then dispatches it and
		// finishes immediately.
		setIntent(intent);
		api.handleIntent(intent, this);
		finish();
	}

	/**
	 * Replaces the APPID, SECRET and CODE placeholders in the token-request template with
	 * URL-encoded values, taking the app id and secret from Constant.
	 */
	private String getCodeRequest(String code) {
		String result = null;
		GetCodeRequest = GetCodeRequest.replace("APPID",
				urlEnodeUTF8(Constant.WX_APP_ID));
		GetCodeRequest = GetCodeRequest.replace("SECRET",
				urlEnodeUTF8(Constant.WX_APP_SECRET));
		GetCodeRequest = GetCodeRequest.replace("CODE",
				urlEnodeUTF8(code));
		result = GetCodeRequest;
		return result;
	}

	/**
	 * Replaces the ACCESS_TOKEN and OPENID placeholders in the user-info template with URL-encoded
	 * values.
	 */
	private String getUserInfo(String access_token,String openid){
		String result = null;
		GetUserInfo = GetUserInfo.replace("ACCESS_TOKEN",
				urlEnodeUTF8(access_token));
		GetUserInfo = GetUserInfo.replace("OPENID",
				urlEnodeUTF8(openid));
		result = GetUserInfo;
		return result;
	}

	/**
	 * Encodes str as UTF-8 form data, e.g. "a b&c" becomes "a+b%26c". If encoding throws,
	 * including for null input, the input is returned unchanged.
	 */
	private String urlEnodeUTF8(String str){
		String result = str;
		try {
			result = URLEncoder.encode(str,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
