/*
 * Reuses WeChatEntryActivity unchanged as this package's wxapi entry activity.
 */
package com.netease.ego.global.wxapi;

import com.netease.mpay.oversea.thirdapi.WeChatEntryActivity;

public class WXEntryActivity extends WeChatEntryActivity {
}
