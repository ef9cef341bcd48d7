/*
 * Reuses Umeng's WeChat callback activity unchanged under the wxapi.WXEntryActivity name.
 */
package com.fenlatec.zh.mjb.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
