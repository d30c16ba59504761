/*
 * Shows a full-screen, non-cancelable dialog for a free-purchase refund offer, with an activity
 * image and buttons to refund, claim a give-back reward, or close. The constructor builds and
 * shows the dialog first, then queues the image URL on a Handler, then sets up the shared image
 * loader. The queued message is handled only after the constructor returns on the same looper
 * thread, so imageLoader and displayOptions are set by the time the image is displayed. Clicks
 * read refund_status and giftpack_status from shared preferences and either show a message or open
 * a confirm dialog.
 */
package app.refund.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbezo.gp.model.PayParam;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.LogUtil;
import com.zalbezo.tool.MResource;
import com.zalbezo.tool.ScreenUtil;
import com.zalbezo.tool.SharedPreferencesUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class FreePurchaseRefundDialog implements View.OnClickListener {
    /**
     * Static, so every instance shares the last Activity passed to a constructor; all resource
     * lookups, toasts and preference reads go through it.
     */
    static Activity hostActivity;
    Dialog dialog;
    private ImageView activityImage;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private TextView refundButton, giftbackButton;//refund,give back reward
    private ImageView backButton;//close dialog
    /**
     * Message code that ImageHandler checks before loading; any other what value is ignored.
     */
    private final int state = 1;
    private ImageHandler imageHandler;
    private String imageUrl;
    PayParam payParam;

    public FreePurchaseRefundDialog(Activity act, String imgUrl, PayParam mPayParam) {
        hostActivity = act;
        imageUrl = imgUrl;
        payParam = mPayParam;
        showDialog();
        imageHandler = new ImageHandler();
        // Needs imageHandler from the line above, or obtainMessage would throw a
        // NullPointerException.
        sendImageMessage();
        initImageLoader(act);
    }

    public void showDialog() {
        // Dialog style and animation are looked up through MResource by resource type and name at
        // runtime.
        dialog = new Dialog(hostActivity, MResource.getIdByName(hostActivity, "style", "Dialog_Fullscreen"));
        dialog.getWindow().getAttributes().windowAnimations = MResource.getIdByName(hostActivity, "style", "dialogAnim");
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Must run before setContentView below, because Android rejects window feature requests
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Hides the navigation and status bars through the window attributes; the decor view flags
        // below set the same at view level.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        dialog.getWindow().setAttributes(params);

        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Sticky immersive mode exists from KitKat on; older versions fall back to low-profile
        // mode, which only dims the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions = uiOptions | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // Uses the layout without the _portrait suffix when ScreenUtil.isScreenChange is true, and
        // the _portrait one otherwise; both must define the four ids looked up below, or the
        // setOnClickListener calls throw a NullPointerException.
        if(ScreenUtil.isScreenChange(hostActivity)){
            dialog.setContentView(MResource.getIdByName(hostActivity,"layout","dialog_free_purchase_refund_layout"));
        }else{
            dialog.setContentView(MResource.getIdByName(hostActivity,"layout","dialog_free_purchase_refund_layout_portrait"));
        }
        refundButton = dialog.findViewById(MResource.getIdByName(hostActivity, "id", "ey_refund_btn"));//refund
        giftbackButton = dialog.findViewById(MResource.getIdByName(hostActivity, "id", "ey_giftback_btn"));//give back reward
        backButton = dialog.findViewById(MResource.getIdByName(hostActivity, "id", "ey_back_iv"));//close dialog
        activityImage = dialog.findViewById(MResource.getIdByName(hostActivity, "id", "ey_activity_iv"));
        backButton.setOnClickListener(this);
        giftbackButton.setOnClickListener(this);
        refundButton.setOnClickListener(this);
        // With cancel disabled, Back and outside touches do not close the dialog, so the back
        // image is the only close path here.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
    }

    /**
     * Configures the process-wide ImageLoader singleton: lower-priority loader threads, newest
     * request first (LIFO), MD5-hashed disk cache file names, and one cached size per image in
     * memory.
     */
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Logs the payer identifiers, then posts the URL instead of loading it directly; with a null
     * imageUrl nothing is posted and the image view keeps whatever the layout gives it.
     */
    public void sendImageMessage() {
        LogUtil.d("sdkUid:" + payParam.sdkuid + ",serverId:" + payParam.serverId + ",roleId:" + payParam.roleid + ",skuId:" + payParam.googleSku);
        if (imageUrl != null) {
            Message msg = imageHandler.obtainMessage();
            msg.obj = imageUrl;
            msg.what = state;
            imageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved again by name on every click and compared with the clicked view's id.
        if (v.getId() == MResource.getIdByName(hostActivity, "id", "ey_back_iv")) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (v.getId() == MResource.getIdByName(hostActivity, "id", "ey_giftback_btn")) {
            // Both flags are read as strings, with "0" passed as the default for a missing key.
            String giftpack_status = (String) SharedPreferencesUtils.getParam(hostActivity, "giftpack_status", "0");
            String refund_status = (String) SharedPreferencesUtils.getParam(hostActivity, "refund_status", "0");
            if (giftpack_status == null) {
                EyouToast.show(hostActivity, "net error401");
            } else {
                // refund_status "2" together with giftpack_status "0" shows the refund-success
                // message and skips the give-back flow.
                if ((giftpack_status.equals("0")) && (refund_status.equals("2"))) {
                    EyouToast.showToRes(hostActivity, "refund_success_text");
                    return;
                }
                LogUtil.d("giftback_status:" + giftpack_status);
                // Status "1" opens the get_giftback confirm dialog, whose listener receives this
                // dialog; "0" and "2" only show a message, and any other value shows nothing.
                if (giftpack_status.equals("1")) {
                    EyouToast.showButtonDialog(hostActivity, "get_giftback", new GiftbackConfirmListener(this));
                } else if (giftpack_status.equals("0")) {
                    EyouToast.showToRes(hostActivity, "giftback_not_receive_text");
                } else if (giftpack_status.equals("2")) {
                    EyouToast.showToRes(hostActivity, "giftback_has_received_text");
                }
            }
        } else if (v.getId() == MResource.getIdByName(hostActivity, "id", "ey_refund_btn")) {
            String refund_status = (String) SharedPreferencesUtils.getParam(hostActivity, "refund_status", "0");
            String giftpack_status = (String) SharedPreferencesUtils.getParam(hostActivity, "giftpack_status", "0");
            if (refund_status == null) {
                EyouToast.show(hostActivity, "net error402 ");
            } else {
                // Mirrors the give-back check: giftpack_status "2" with refund_status "0" shows
                // the reward-received message and stops.
                if ((giftpack_status.equals("2")) && (refund_status.equals("0"))) {
                    EyouToast.showToRes(hostActivity, "giftback_has_received_text");
                    return;
                }
                LogUtil.d("refund_status:" + refund_status);
                // Only "1" opens the get_refund confirm dialog; "0", "2" and "3" each map to a
                // message, and other values give no feedback.
                if (refund_status.equals("1")) {
                    EyouToast.showButtonDialog(hostActivity, "get_refund", new RefundConfirmListener(this));
                } else if (refund_status.equals("0")) {
                    EyouToast.showToRes(hostActivity, "not_refund_text");
                } else if (refund_status.equals("2")) {
                    EyouToast.showToRes(hostActivity, "refund_success_text");
                } else if (refund_status.equals("3")) {
                    EyouToast.showToRes(hostActivity, "not_refund_text2");
                }
            }
        }
    }

    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes the Home key event; every other key, Back included, goes on
            // to default handling, which setCancelable(false) keeps from closing the dialog.
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                return true;
            }
            return false;
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the dialog.
     */
    class ImageHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == state) {
                String imgURL = (String) msg.obj;
                LogUtil.d("imgURL:" + imgURL);
                // Loads asynchronously through the global ImageLoader, using the memory and disk
                // caching set in initImageLoader.
                imageLoader.displayImage(imgURL, activityImage, displayOptions);
            }
        }
    }
}
