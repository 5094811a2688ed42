/*
 * Receives the push SDK's broadcasts and routes each one by its action string. Registration,
 * rich-push and connection broadcasts are only logged. For a received notification, the extra JSON
 * is turned into a PushMessageBean and posted on the EventBus. For an opened notification,
 * checkLogin runs first and a logged-out user is sent to LoginActivity. Otherwise the bean's type
 * picks the target activity, and the teacher and order ids ride along as extras. Before any
 * routing, printBundle builds a dump of every extra for the debug log.
 */
package com.pelritec.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.huixiangxue.activity.AnswerIssueActivity;
import com.pelritec.huixiangxue.activity.HistoryAnswerActivity;
import com.pelritec.huixiangxue.activity.LoginActivity;
import com.pelritec.huixiangxue.activity.WaitJoinActivity;
import com.pelritec.huixiangxue.bean.PushMessageBean;
import com.pelritec.huixiangxue.bean.TeacherInfoBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.yekong.utils.GsonUtil;
import com.yekong.utils.LogUtils;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyJpushSDKReceiver extends BroadcastReceiver {

	private static final String TAG = "MyJpushSDKReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception during routing, including one from a null Bundle reaching printBundle or
		// getString, is caught by the outer handler and only logged.
		try{
		Bundle bundle = intent.getExtras();
		LogUtils.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			LogUtils.d(TAG,
					"[MyReceiver] 接收Registration Id : "
							+ bundle.getString("cn.jpush.android.REGISTRATION_ID"));

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent
				.getAction())) {
			LogUtils.d(TAG,
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString("cn.jpush.android.MESSAGE"));
			processCustomMessage(context, bundle);

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent
				.getAction())) {
			LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle
					.getInt("cn.jpush.android.NOTIFICATION_ID");
			LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			try{
				String message=bundle.getString("cn.jpush.android.EXTRA");
				// A NullPointerException raised while reading, parsing or posting the extra is
				// swallowed without a log, so subscribers simply receive nothing.
				PushMessageBean bean=GsonUtil.getInstance().
						getModel(message,PushMessageBean.class);
				EventBus.getDefault().post(bean);
			}catch (NullPointerException e){}
			
			
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent
				.getAction())) {
			LogUtils.d(TAG, "[MyReceiver] 用户点击打开了通知");
			try {
				Intent it = new Intent();
				
				// The login check runs before the extra is read, so a logged-out user gets the
				// toast and the login screen whatever the notification carried.
				if(!checkLogin(context)){
					ToastUtils.showToast(context, "您尚未登录，请您先前去登录。");
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.setClass(context, LoginActivity.class);
					context.startActivity(it);
					return ;
				}
				String message = bundle.getString("cn.jpush.android.EXTRA");
				PushMessageBean bean = GsonUtil.getInstance().getModel(message,
						PushMessageBean.class);
				// A null bean from a missing or unparsable extra throws here; the catch below logs
				// it and no activity is started.
				int type = bean.getType();
				String teacherId = bean.getTeacherId();
				String orderId = bean.getOrderId();

				// NEW_TASK is needed because a receiver's context is not an Activity.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Types 2 and 3 send the teacher id wrapped in a one-element list of
				// TeacherInfoBean with only the id set. Types 4 and 5 send it as a plain String
				// under the same "teacherid" key, so each target activity must read the form its
				// branch writes. For example, type 4 with teacherId "7" and orderId "12" opens
				// AnswerIssueActivity with teacherid "7" and orderid "12".
				if (type == 3
						|| type == 2) {
					it.setClass(context, WaitJoinActivity.class);
					List<TeacherInfoBean> teacherList = new ArrayList<>();
					TeacherInfoBean teacher = new TeacherInfoBean();
					teacher.setId(teacherId);
					teacherList.add(teacher);
					it.putExtra("teacherid", (Serializable) teacherList);
					it.putExtra("orderid", orderId);
				} else if (type == 4) {
					it.setClass(context, AnswerIssueActivity.class);
					it.putExtra("teacherid", teacherId);
					it.putExtra("orderid", orderId);
				} else if (type == 5) {
					it.setClass(context, HistoryAnswerActivity.class);
					it.putExtra("teacherid", teacherId);
					it.putExtra("orderid", orderId);
				}
				context.startActivity(it);
			} catch (NullPointerException e) {
				LogUtils.showLogE(TAG, "[MyReceiver] 通知数据有误:  " + e.getMessage());
			}

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent
				.getAction())) {
			LogUtils.d(TAG,
					"[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString("cn.jpush.android.EXTRA"));

		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent
				.getAction())) {
			// Defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(
					"cn.jpush.android.CONNECTION_CHANGE", false);
			
			LogUtils.showLogE(TAG, "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			LogUtils.d(TAG, "[MyReceiver] Unhandled intent - "
					+ intent.getAction());
		}
		}catch(Exception e){
			 LogUtils.showLogE(TAG, "[MyReceiver] :  " +e.getMessage());
		}
	}
	
	/**
	 * 未登录的拒绝打开
	 */
	public boolean checkLogin(Context mContext) {
		// Counts as logged in only when a saved user bean exists and its id passes
		// StringUtils.ValueNONull.
		UserInfoBean b=SharedUtil.getInstance().getUserBean();
		if (b != null&&StringUtils.ValueNONull(b.getId()))
			return true;

		return false;
	}
	
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key is read by its known type: the notification id as an int, the connection flag
		// as a boolean, the extra as JSON, and any other key through the untyped get.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty or missing extra is logged and left out of the dump.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					LogUtils.d(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					// Adds one line per top-level JSON key. For example, extra
					// {"type":4,"orderId":"12"} adds "key:cn.jpush.android.EXTRA, value: [type -
					// 4]" and "key:cn.jpush.android.EXTRA, value: [orderId - 12]", in whatever
					// order JSONObject yields the keys.
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Malformed JSON is logged and adds no lines, and the loop goes on with the
					// remaining keys.
					LogUtils.showLogE(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {
		
	}
}
