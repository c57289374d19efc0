/*
 * Static helpers used by screens. They send SMS and place calls after runtime permission checks,
 * save raw bytes to a file, pull the first digit run from text, check whether a package is
 * installed, and open an app store detail page. The methods share no state. The permission-gated
 * ones act only inside their grant callbacks, so that work may happen after the method has
 * returned.
 */
package com.rentato.qianbaobusinessnew.tool;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class CommUtils {

	/**
	 * Values for the flag argument of sendSMS; any other value makes a granted request do nothing.
	 */
	public static final int SMS_PAGE = 110;
	public static final int SMS_SEND = 111;
	public static final int REQUEST_CODE_ASK_CALL_PHONE = 1;
	public static final int REQUEST_CODE_ASK_SEND_MSG = 2;

	/**
	 * 发送短信：SMS_PAGE 打开短信编辑页，SMS_SEND 直接发送
	 */
	public static void sendSMS(Activity activity, String phoneno,
			String message, int flag) {
		// Nothing happens when the permission is denied.
		new RxPermissions(activity)
				.request(Manifest.permission.SEND_SMS)
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean aBoolean) {
						if (aBoolean) {
							if (flag == SMS_PAGE) {
								Uri smsToUri = Uri.parse("smsto:" + phoneno);
								// Opens the messaging app's compose screen with the number and
								// text filled in; the user still has to send the message.
								Intent smsIntent = new Intent(
										Intent.ACTION_SENDTO, smsToUri);
								smsIntent.putExtra("sms_body", message);
								activity.startActivity(smsIntent);
							} else if (flag == SMS_SEND) {
								SmsManager manager = SmsManager.getDefault();
								// Splits text that is too long for one SMS into parts, and each
								// part is sent with the same PendingIntent.
								List<String> divideContents = manager
										.divideMessage(message);
								Intent sentIntent = new Intent(
										"SENT_SMS_ACTION");
								PendingIntent sentPI = PendingIntent
										.getBroadcast(activity, 0, sentIntent,0);
								for (String text : divideContents) {
									manager.sendTextMessage(phoneno, null, text,
											sentPI, null);
								}
								// Every SMS_SEND call registers one receiver, which unregisters
								// itself at the first report. The IntentFilter action has to
								// match the string used in sentIntent.
								activity.registerReceiver(new BroadcastReceiver() {
									@Override
									public void onReceive(Context context,
											Intent intent) {
										activity.unregisterReceiver(this);
										// Only success shows a toast; each listed failure code
										// does nothing.
										switch (getResultCode()) {
										case Activity.RESULT_OK:
											ToastManager.showNDebug(activity, "验证码已发送至您的手机");
											break;
										case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
											break;
										case SmsManager.RESULT_ERROR_RADIO_OFF:
											break;
										case SmsManager.RESULT_ERROR_NULL_PDU:
											break;
										}
									}
								}, new IntentFilter("SENT_SMS_ACTION"));

							}
						}
					}
				});

	}

	/**
	 * 拨打电话
	 */
	public static void dialCall(final Activity activity, final String phone) {
		PermissionUtil.getInstance().requestPermission(activity, new PermissionUtil.PermissionListener() {
			@Override
			public void onGranted() {
				try {
					// Hyphens are stripped first, so "010-1234-5678" dials 01012345678. A
					// SecurityException is caught and ignored, and a revoked permission does
					// nothing.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.replace("-", "")));
					activity.startActivity(intent);
				} catch (SecurityException e) {
				}
			}
			@Override
			public void onRevoked() {
			}
		}, Manifest.permission.CALL_PHONE);
	}

	/**
	 * 保存图片
	 *
	 * @param imgBytes 图片byte数组
	 * @param file     将要保存图片的路径
	 */
	public static void saveByteImageToFile(byte[] imgBytes, File file) {
		FileOutputStream fileOutputStream = null;
		BufferedOutputStream bufferedOutputStream = null;

		try {
			// Any existing file is replaced rather than appended to.
			if (file.exists()) {
				file.delete();
			}

			file.createNewFile();

			fileOutputStream = new FileOutputStream(file);
			bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			bufferedOutputStream.write(imgBytes);
			bufferedOutputStream.flush();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Errors are only printed, so a caller cannot tell that a save failed. By the time the
			// streams close, flush has already pushed the buffered bytes into the file stream.
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取字符串中的数字串
	 *
	 * @param data
	 * @return
	 */
	public static String getNumbers(String data) {
		// 创建 Pattern 对象
		Pattern pattern = Pattern.compile("\\d+");
		// 创建 Matcher 对象
		Matcher matcher = pattern.matcher(data);
		// Returns only the first run of digits: "abc123def45" gives "123", and text with no digit
		// gives an empty string.
		if (matcher.find()) {
			return matcher.group(0);
		}
		return "";
	}

	/**
	 * 判断是否安装了目标app
	 *
	 * @param context
	 * @param packageName 包名
	 * @return
	 */
	public static boolean isAvilible(Context context, String packageName) {
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		// 用于存储所有已安装程序的包名
		List<String> permissionList = new ArrayList<String>();
		// A null package list leaves the name list empty, so the result is false. The match is
		// exact on the full package name.
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				permissionList.add(packageInfos.get(i).packageName);
			}
		}
		return permissionList.contains(packageName);
	}

	/** 跳转到应用市场中指定应用的详情页 */
	public static void launchAppDetail(Context context, String appPkg,
			String marketPkg) {
		try {
			// A null or empty appPkg returns without doing anything; an empty marketPkg lets the
			// system pick any handler for the market URI.
			if (TextUtils.isEmpty(appPkg))
				return;
			Uri uri = Uri.parse("market://details?id=" + appPkg);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (!TextUtils.isEmpty(marketPkg))
				intent.setPackage(marketPkg);
			// The new-task flag lets a non-Activity context start the page. Any failure, such as
			// no app handling the URI, is printed and swallowed.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
