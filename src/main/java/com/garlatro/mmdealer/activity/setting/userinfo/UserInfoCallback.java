/*
 * Lets asynchronous info-update requests report back either success or failure.
 */
package com.garlatro.mmdealer.activity.setting.userinfo;

/* 用户信息修改类回调函数 */
public interface UserInfoCallback{
	void onSuccess();

	void onFailure();
}
