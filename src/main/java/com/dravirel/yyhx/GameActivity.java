/*
 * Bridges the game engine and SdkUtils. The engine starts only after the network check succeeds,
 * and then each engine interface name is bound to a handler that parses the message as JSON and
 * passes it on. Role interfaces become a RoleParams filled by reflection and go to the matching
 * SdkUtils call. Method interfaces go to SdkUtils.callMethodCallback, and CallIntFunc returns an
 * int under the name it was asked for. SdkUtils is created last and stays null until then, so
 * every lifecycle hook checks it.
 */
package com.dravirel.yyhx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalbezo.permission.EyouPermission;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * The launcher: once the network is up it starts the game engine, registers one external
 * interface for each SdkUtils entry (messages are JSON) and starts SdkUtils.
 */
public class GameActivity extends Activity {
	private static final String TAG = "GameActivity";
	private static final String GAME_URL = "http://game/index.html";
	/** Engine interfaces whose message is the role's JSON. */
	private static final String[] ROLE_ENTRIES = {"login", "loginOut", "pay", "createRole", "enterGame", "levelUp", "eventRecord"};
	/** Engine interfaces handled by SdkUtils.callMethodCallback. */
	private static final String[] METHODS = {"FacebookAction", "OtherPayRequest", "goToAppsDetail", "CallEyouGM",
			"RoleTimeNotify", "RequestAudioPermission", "GetFacebookActionCount", "IsTWArea", "SupportOtherPay",
			"IsShowFB", "exitGame", "freePurchase"};

	EgretNativeAndroid nativeAndroid;
	private SdkUtils sdkUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetStatus.checkNetWorkStatus(this, new NetStatus.NetStatusListener() {
			@Override
			public void success() {
				startGame();
			}
		});
	}

	private void startGame() {
		nativeAndroid = new EgretNativeAndroid(this);
		nativeAndroid.initialize(GAME_URL);
		setContentView(nativeAndroid.getRootFrameLayout());
		for (final String name : ROLE_ENTRIES) {
			nativeAndroid.setExternalInterface(name, new EgretNativeAndroid.ExternalInterface() {
				@Override
				public void callback(String message) {
					onRoleEntry(name, getRoleParams(name, toJson(message)));
				}
			});
		}
		for (final String name : METHODS) {
			nativeAndroid.setExternalInterface(name, new EgretNativeAndroid.ExternalInterface() {
				@Override
				public void callback(String message) {
					sdkUtils.callMethodCallback(name, toJson(message));
				}
			});
		}
		// {"method": name}: the game gets the int back under that name
		nativeAndroid.setExternalInterface("CallIntFunc", new EgretNativeAndroid.ExternalInterface() {
			@Override
			public void callback(String message) {
				JSONObject json = toJson(message);
				// A missing method key reads as "", and that is passed on as the name to answer
				// under.
				String method = json.optString("method");
				CallIntFunc(method, sdkUtils.CallIntFunc(method, json));
			}
		});
		// This runs after the interfaces are bound and is given the engine, so SdkUtils can answer
		// through it.
		sdkUtils = SdkUtils.initGame(this, nativeAndroid);
	}

	/**
	 * Only ROLE_ENTRIES reach this switch, so the default case is eventRecord. login ignores the
	 * role.
	 */
	private void onRoleEntry(String name, RoleParams roleParams) {
		switch (name) {
			case "login": sdkUtils.login(); break;
			case "loginOut": sdkUtils.loginOut(roleParams); break;
			case "pay": sdkUtils.pay(roleParams, false); break;
			case "createRole": sdkUtils.createRole(roleParams); break;
			case "enterGame": sdkUtils.enterGame(roleParams); break;
			case "levelUp": sdkUtils.levelUp(roleParams); break;
			default: sdkUtils.eventRecord(roleParams);
		}
	}

	/**
	 * new JSONObject("") would throw, so null or empty messages become {}. Text that is not JSON
	 * is logged and also becomes an empty object, so handlers never receive null.
	 */
	private static JSONObject toJson(String message) {
		try {
			return new JSONObject(message == null || message.isEmpty() ? "{}" : message);
		} catch (JSONException e) {
			Log.e(TAG, "not JSON: " + message);
			return new JSONObject();
		}
	}

	/** Sends name and its JSON to the game. */
	public void EngineCallback(String name, JSONObject jsonObj) {
		nativeAndroid.callExternalInterface(name, jsonObj.toString());
	}

	/** Sends name and its int to the game. */
	public void CallIntFunc(String name, int value) {
		nativeAndroid.callExternalInterface(name, String.valueOf(value));
	}

	/**
	 * Reads the role's JSON under RoleParams' own field names, the keys that allParams writes.
	 * Missing strings read as "", missing numbers as 0.
	 */
	public RoleParams getRoleParams(String name, JSONObject jsonObj) {
		Log.i(TAG, name + " " + jsonObj);
		RoleParams roleParams = new RoleParams();
		try {
			// Fields are matched by exact name, so a JSON key spelled differently leaves its field
			// at the JSON default. Any type other than int or double is set from optString, so
			// such a field must accept a String.
			for (Field field : RoleParams.class.getDeclaredFields()) {
				field.setAccessible(true);
				if (field.getType() == int.class) {
					field.setInt(roleParams, jsonObj.optInt(field.getName()));
				} else if (field.getType() == double.class) {
					field.setDouble(roleParams, jsonObj.optDouble(field.getName(), 0));
				} else {
					field.set(roleParams, jsonObj.optString(field.getName()));
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return roleParams;
	}

	public void exitGame() {
		nativeAndroid.exitGame();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Before the network check calls startGame, neither the engine nor SdkUtils exists, so
		// there is nothing to pause.
		if (sdkUtils != null) {
			nativeAndroid.pause();
			sdkUtils.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (sdkUtils != null) {
			nativeAndroid.resume();
			sdkUtils.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sdkUtils != null) {
			sdkUtils.onDestroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (sdkUtils != null) {
			sdkUtils.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EyouPermission is told even while sdkUtils is null, so an answer to one of its pending
		// requests always reaches its listener.
		EyouPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (sdkUtils != null) {
			sdkUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
