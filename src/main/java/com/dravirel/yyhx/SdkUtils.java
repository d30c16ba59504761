/*
 * Bridges the game activity to a third-party game SDK. Engine requests for login, payment, role
 * reports, event tracking and named actions are forwarded to the SDK, mostly posted to the UI
 * thread, and results return to the engine through GameActivity.EngineCallback or CallIntFunc.
 * initGame creates the one shared instance and must come first, since every method reads the
 * static activity it stores. Earlier calls feed later ones: login sets the SDK user id used by
 * payment, tracking and service calls, and an enterGame report records the server and role ids and
 * the feature flags that the named queries answer from.
 */
package com.dravirel.yyhx;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.zalbezo.gp.EyouSDK;
import com.zalbezo.gp.listener.OnActiveListener;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.listener.OnPermissionListener;
import com.zalbezo.gp.listener.OnSplashVideoListener;
import com.zalbezo.gp.model.PayParam;
import com.zalbezo.permission.EyouPermission;
import com.zalbezo.splash.SplashView;
import com.zalbezo.tool.LogUtil;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtils {

	private static final String TAG = "SDKDelegate";
	public static GameActivity mActivity = null;
	private static EgretNativeAndroid nativeAndroid = null;
	private static SdkUtils mSdkUtils = null;
	private int mFBCount = 0;

	/**
	 * Returns the existing instance when there is one, so the activity and engine passed on any
	 * later call are ignored; only the first call stores them and runs init.
	 */
	static protected SdkUtils initGame(GameActivity context,
                                       EgretNativeAndroid nativeAndroid) {
		if (mSdkUtils != null) {
			return mSdkUtils;
		} else {
			mActivity = context;
			mSdkUtils = new SdkUtils();
			SdkUtils.nativeAndroid = nativeAndroid;
			mSdkUtils.init();

			return mSdkUtils;
		}
	}

	/**
	 * SDK user id from the last successful login; it stays empty until then, and payment, tracking
	 * and service calls send whatever it holds.
	 */
	private String sdkUid = "";
	private static String UserId;

	/**
	 * These four feature flags are filled by the SDK's answer to the enterGame report; they stay
	 * false until that answer arrives, so queries made before it report every feature as off.
	 */
	private boolean app_isFBshow=false;
	private boolean app_isFbEffectShow=false;
	private boolean app_isMorePayShow=false;
	private boolean app_isEvalShow=false;
	/**
	 * Server and role ids from the latest enterGame report, used by the gift, extra-payment and
	 * customer-service actions.
	 */
	private String eyou_server_id="";
	private String eyou_role_id="";


	/**
	 * Posts SDK startup to the UI thread: splash view first, then the permission setup, then SDK
	 * initialisation; an exception is printed and the remaining steps are skipped.
	 */
	public void init() {
		Log.i(TAG, "init");
		mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
							Log.i(TAG, "SDKInit Start!");

							SplashView.show( mActivity,
									new OnSplashVideoListener() {
										@Override
										public void onCompletion() {
											Log.i(TAG, "---SplashView onCompletion---");
										}
									});

							// Permission
							EyouPermission.init(mActivity, new OnPermissionListener() {
								@Override
								public void onSuccess() {
									LogUtil.d("onSuccess1");
								}

								@Override
								public void onFail() {

								}
							});
							// Eyou Game initial
							EyouSDK.sdkInitialize(mActivity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	public void login() {
		Log.i(TAG, "LoginRequest Start!");
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.i(TAG, "LoginRequest Start!");
				EyouSDK.getInstance().login(mActivity,
						new OnLoginListener() {
							@Override
							public void onLoginSuccessful(String sdkuid) {
								// 设置用户ID
								sdkUid = sdkuid;
								// The login event sent to the engine carries uid and location; if
								// a put fails, the callback still fires with whatever fields were
								// added.
								JSONObject jsonObj = new JSONObject();
								try {
									Log.i(TAG, "Uid=" + sdkUid);
									jsonObj.put("uid",sdkUid);
									String country = EyouSDK.getInstance().ContinentId(mActivity);
									jsonObj.put("location",country);
								} catch (Exception e) {
									e.printStackTrace();
								}
								mActivity.EngineCallback("login", jsonObj);
							}

							@Override
							public void onLoginFailed(String Message ) {
								// 登录失败

							}
						});
			}
		});
	}
	/**
	 * Picks the store SKU for a payment. A non-blank second argument wins after trimming, so it
	 * must not be null. Otherwise rows of SyConfig.appstore_ids are scanned for one whose first
	 * entry equals product_id, and that row's second entry is returned; for example, product_id
	 * "3" returns the entry beside "3". No match returns an empty string.
	 */
	static String getAppstoreId(String product_id, String lua_appstore_product_id){
		String appstore_id = lua_appstore_product_id.trim();
		if(appstore_id.equals("")){
			String appstore_ids[][] = SyConfig.appstore_ids;
			boolean hasFound = false;
			for(int m=0, amount=appstore_ids.length; m<amount; m++){
				for(int n=0, length=appstore_ids[m].length; n<length; n++){
					if(n==0){
						if(appstore_ids[m][n].equals(product_id))
							hasFound = true;
						continue;
					}
					if(hasFound){
						appstore_id = appstore_ids[m][n];
						return appstore_id;
					}
				}
				// A row whose only entry matched also ends the scan here, returning the empty
				// string.
				if(!hasFound)
					appstore_id = "";
				else
					return appstore_id;
			}
		}
		return appstore_id;
	}
	public void pay(final RoleParams roleParams, final boolean is_free) {
		mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				String product_name = roleParams.getProductName();
				String real_server = roleParams.getServerId();
				String role_id = roleParams.getRoleId();
				String order_num = roleParams.getOrderNum();
				// Order number tagged with the channel; for example, order "A1" gives
				// "A1-yy_eyou_en".
				String ctext = order_num + "-" + SyConfig.channel;
				// Price is held in hundredths; getPriceYuan divides by 100 and formats two
				// decimals, so 499 becomes "4.99".
				String pay_money = roleParams.getPriceYuan();
				String appstore_product_id = getAppstoreId(roleParams.getProductId(), roleParams.getAppStoreProductId());
				Log.i(TAG, "sku：" + appstore_product_id+ " getPrice()=" + roleParams.getPrice() + " pay_money=" + pay_money);
				PayParam payParam = new PayParam();
				payParam.serverId = real_server;
				payParam.roleid = role_id;
				payParam.sdkuid = sdkUid;
				payParam.product = product_name;
				payParam.amount = pay_money;
				payParam.googleSku = appstore_product_id;
				payParam.cpOrderId = order_num;
				payParam.ctext = ctext;
				if(is_free){
					EyouSDK.getInstance().freePurchase(mActivity, payParam);
				}else{
					// Paid purchases first notify the engine with an empty sku_return2 event and
					// then open the SDK payment; free purchases skip that event.
					mActivity.EngineCallback("sku_return2", new JSONObject());

					EyouSDK.getInstance().eyouPay(mActivity, payParam);
				}
			}
		});

	}

	public void createRole(RoleParams roleParams) {
		submitRoleData("createRole", roleParams);
	}

	public void enterGame(RoleParams roleParams) {
		submitRoleData("enterGame", roleParams);
	}

	public void levelUp(RoleParams roleParams) {
		submitRoleData("roleUpLevel", roleParams);
	}

	/**
	 * Only the enterGame type reaches the SDK; createRole and levelUp reports are logged and go no
	 * further.
	 */
	private void submitRoleData(final String type, final RoleParams roleParams) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.i(TAG, "type=" + type);
					if (type.equals("enterGame")) {
						String roleID = roleParams.getRoleId();
						String serverID = roleParams.getServerId();
						eyou_server_id=serverID;
						eyou_role_id=roleID;
						// Registers the role with the SDK and saves the ids for later actions; the
						// listener copies the SDK's four feature flags into this instance.
						EyouSDK.getInstance().initEyouServiceInfo ( mActivity,serverID , roleID, sdkUid, new OnActiveListener() {

							@Override
							public void onSuccess(boolean isFbShow, boolean isMorePayShow, boolean isFbEffectShow, boolean isEvalShow) {
								LogUtil.d("isFBshow :" + isFbShow +"＋ isMorePayShow :" + isMorePayShow +" isFbEffectShow :"+isFbEffectShow+" isEvalShow :"+ isEvalShow);
								app_isFBshow=isFbShow;
								app_isFbEffectShow=isFbEffectShow;
								app_isMorePayShow=isMorePayShow;
								app_isEvalShow=isEvalShow;
							}

						});

					}
			} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	/**
	 * Forwards an event name and count, with the current server, role and user ids, to the SDK
	 * tracker on the UI thread.
	 */
	public void eventRecord(final RoleParams roleParams) {
		mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Log.i(TAG, "--track event="+roleParams.getEvent()+";getEventCount="+roleParams.getEventCount());

				EyouSDK.getInstance().track(mActivity,roleParams.getServerId() , roleParams.getRoleId(), sdkUid,
						roleParams.getEventCount(), roleParams.getEvent());
			}
		});
	}

	/**
	 * Dispatches a named engine request. SDK screens (gift, extra payment, store page, customer
	 * service) are posted to the UI thread; queries answer at once through
	 * GameActivity.CallIntFunc, and the permission request answers later through EngineCallback.
	 * RoleTimeNotify and unknown names do nothing.
	 */
	public void callMethodCallback(final String method_name, JSONObject jsonObj) {
		Log.i(TAG, "--callMethodCallback--method_name=" + method_name);

		if (method_name.equals("FacebookAction")) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						EyouSDK.getInstance().startForGift(mActivity, eyou_server_id , eyou_role_id, sdkUid);
					} catch (Exception e) {
						// exception
						e.printStackTrace();
					}
				}
			});
		} else if (method_name.equals("OtherPayRequest")) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						String ext = SyConfig.channel;
						EyouSDK.getInstance()
								.morePay(mActivity, eyou_server_id, eyou_role_id, sdkUid, ext);
					} catch (Exception e) {
						// exception
						e.printStackTrace();
					}
				}
			});


		}else if (method_name.equals("goToAppsDetail")) {
			Log.i(TAG, "---goToAppsDetail 1--");
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Log.i(TAG, "---goToAppsDetail 2--");
						EyouSDK.getInstance().goGooglePlay(mActivity, mActivity.getPackageName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}else if (method_name.equals("CallEyouGM")) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						EyouSDK.getInstance().openCustomerService(eyou_server_id, eyou_role_id, sdkUid);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}else if (method_name.equals("RoleTimeNotify")) {
			// nothing to do for this call
			
		}else if (method_name.equals("RequestAudioPermission")){
			
			Log.i(TAG, "调用录音权限");
			String[] audio_permission = { Manifest.permission.RECORD_AUDIO};
			// The engine receives permission "1" when recording is granted and "0" when it is
			// refused, under the same event name.
			EyouSDK.getInstance().requestPermission(audio_permission, new OnPermissionListener() {
				@Override
				public void onSuccess() {
					LogUtil.d("录音授权成功");
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("permission", "1");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mActivity.EngineCallback("RequestAudioPermission", jsonObj);
				}

				@Override
				public void onFail() {
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("permission", "0");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mActivity.EngineCallback("RequestAudioPermission", jsonObj);
				}
			});
		}
		else if (method_name.equals("GetFacebookActionCount")) {
			mActivity.CallIntFunc(method_name,mFBCount);
		}
		else if (method_name.equals("IsTWArea")) {
			Boolean isTW =  EyouSDK.getInstance().isTWDCurrency(mActivity);
			if(isTW){
				mActivity.CallIntFunc(method_name,1);
			}
			else{
				mActivity.CallIntFunc(method_name,0);
			}

		}
		else if (method_name.equals("SupportOtherPay")) {
			if(app_isMorePayShow){
				mActivity.CallIntFunc(method_name,1);
			}
			else{
				mActivity.CallIntFunc(method_name,0);
			}

		}
		else if (method_name.equals("IsShowFB")) {
			// Sends 1 when both app_isFBshow and app_isFbEffectShow are set, 2 when only
			// app_isFBshow is set, and 0 when app_isFBshow is not set.
			if(app_isFBshow){
				if(app_isFbEffectShow)
					mActivity.CallIntFunc(method_name,1);
				else
					mActivity.CallIntFunc(method_name,2);
			}
			else{
				mActivity.CallIntFunc(method_name,0);
			}

		}
		else if (method_name.equals("exitGame")) {
			exit();


		}
		else if (method_name.equals("freePurchase")) {
				// Builds the purchase from the request JSON through the activity and pays with
				// is_free set, which skips the sku_return2 event.
				RoleParams roleParams = mActivity.getRoleParams(method_name, jsonObj);
				pay(roleParams, true);
		}
	}

	/**
	 * Returns the same codes that callMethodCallback pushes for these query names; any other name
	 * returns 0, so the starting value 1 is never returned.
	 */
	public int CallIntFunc(final String method_name, JSONObject jsonObj) {
		int result=1;
		if (method_name.equals("GetFacebookActionCount")) {
			result=mFBCount;
		}
		else if (method_name.equals("IsTWArea")) {
			Boolean isTW =  EyouSDK.getInstance().isTWDCurrency(mActivity);
			if(isTW){
				result=1;
			}
			else{
				result=0;
			}

		}
		else if (method_name.equals("SupportOtherPay")) {
			if(app_isMorePayShow){
				result=1;
			}
			else{
				result=0;
			}

		}
		else if (method_name.equals("IsShowFB")) {
			if(app_isFBshow){
				if(app_isFbEffectShow)
					result=1;
				else
					result=2;
			}
			else{
				result=0;
			}

		}
		else{
			result=0;
		}
		return result;
	}

	public void exit() { // exit game
		Log.i(TAG, "exitGame");
		mActivity.exitGame();
	}

	/**
	 * Only turns off the SDK's automatic login; nothing here is cleared, and sdkUid keeps its
	 * value.
	 */
	public void loginOut(RoleParams roleParams) {
		Log.i(TAG, "loginOut");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.i(TAG, "LoginOut Start!");

					EyouSDK.getInstance().setAutoLoginStauts(mActivity, false);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/////////////////////////// life cycle functions //////////////////////////////
	protected void onStart() {
		Log.i(TAG, "onStart~");
	}

	
	public void onRestart() {
		Log.i(TAG, "onRestart~");
	}

	/**
	 * Pause and resume are passed through so the SDK follows the activity lifecycle.
	 */
	protected void onPause() {
		Log.i(TAG, "onPause~");
		EyouSDK.getInstance().onPause();

	}

	protected void onResume() {
		Log.i(TAG, "onResume~");
		EyouSDK.getInstance().onResume();
	}

	/**
	 * Posts SDK teardown and then the game exit to the UI thread, in that order; a failure in
	 * teardown skips the exit.
	 */
	protected void onDestroy() {
		Log.i(TAG, "onDestroy~");

			mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					EyouSDK.getInstance().onDestroy();
					mActivity.exitGame();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	public void onStop() {
		Log.i(TAG, "onStop~");
	}

	public void onNewIntent(Intent intent) {

	}

	/**
	 * Forwards every activity result to the SDK unchanged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		EyouSDK.getInstance().onActivityResult(requestCode, resultCode, data);

	}

	public void onConfigurationChanged(Configuration newConfig) {

	}

	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

	}
}
