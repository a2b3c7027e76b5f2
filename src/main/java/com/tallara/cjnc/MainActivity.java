/*
 * Hosts the game engine full screen. onCreate sets up the window and the VALDARIX and VGUtil
 * helpers, then initEngine builds the GameEngine plugin and puts its view and an empty bottom
 * banner container into a RelativeLayout. Pause, resume and destroy go to the plugin once isLoad
 * is set. A separate update path loads config.ini and checks the network, offering a settings
 * dialog when offline. It may run AutoUpdateAPK, then starts the engine or finishes, and returning
 * from settings re-enters it through onActivityResult, which also forwards every result to
 * VideoAd.
 */
package com.tallara.cjnc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.valdarix.common.VALDARIXConfigure;
import com.jaltalor.farm2.VGUtil;

import demo.RuntimeProxy;
import demo.SplashDialog;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {
    /**
     * Request code given to the settings screen, so onActivityResult can tell that its return
     * should rerun the update check.
     */
    public static final int AR_CHECK_UPDATE =1;
    private IPlugin mPlugin =null;
    private IPluginRuntimeProxy mProxy =null;
    /**
     * Becomes true once initEngine has created the plugin; the lifecycle callbacks check it
     * because mPlugin is null until then.
     */
    boolean isLoad =false;
    boolean isExit =false;
    /**
     * Bottom strip built in initEngine and left empty here, for a banner to be placed into.
     */
    public FrameLayout bannerContainer;

    public static SplashDialog mSplashDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The no-title feature has to be requested before setContentView, which initEngine calls,
        // or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        VALDARIXConfigure.setLogEnabled(true);
        VALDARIXConfigure.initMainAct(this);
        VGUtil.init(this);
        initEngine();
    }

    public void initEngine(){
        // The runtime proxy and both options are handed to the engine before game_plugin_init, and
        // the view is fetched only after init.
        mProxy =new RuntimeProxy(this);
        mPlugin =new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.html");
        mPlugin.game_plugin_init(3);
        View pluginView = mPlugin.game_plugin_get_view();
        isLoad =true;
        RelativeLayout mainView = new RelativeLayout(this);
        mainView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Full-screen root. The plugin view is centred vertically, and the banner container is
        // added after it, so RelativeLayout draws the banner over the game.
        setContentView(mainView);
        RelativeLayout.LayoutParams pluginLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        pluginLp.addRule(RelativeLayout.CENTER_VERTICAL);
        pluginView.setLayoutParams(pluginLp);
        mainView.addView(pluginView);

        //add banner
        bannerContainer = new FrameLayout(this);

        // Full width and 260 pixels tall, since RelativeLayout sizes are in pixels, pinned to the
        // bottom edge.
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, 260);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerContainer.setLayoutParams(params2);
        mainView.addView(bannerContainer);

    }

    public boolean isOpenNetwork(Context context) {
        // When config turns network checking off, the device always counts as online.
        if(!config.GetInstance().m_bCheckNetwork){
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Missing info, or a network that is unavailable or not connected, means offline; the ||
        // short-circuit keeps the later calls from running on null.
        if (connManager.getActiveNetworkInfo() == null ||
                connManager.getActiveNetworkInfo().isAvailable() == false ||
                connManager.getActiveNetworkInfo().isConnected() == false
                ) {
            return false;
        }
        return true;
    }

    /**
     * Asks whether to open network settings. The context must be an Activity, and nType becomes
     * the request code that comes back to onActivityResult.
     */
    public void settingNetwork(final Context context, final int nType) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = null;
                    // Above API 10 the standard wireless settings action is used; older versions
                    // address the settings app's WirelessSettings screen directly.
                    if (Build.VERSION.SDK_INT > 10) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, nType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Declining closes the dialog and finishes the calling activity.
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog nNetworkDialog = builder.create();
        // An outside tap can't dismiss the dialog, so the user has to answer it.
        nNetworkDialog.setCanceledOnTouchOutside(false);
        nNetworkDialog.show();
    }

    /**
     * Reports 1 through callback at once when IsHandleUpdateAPK is missing or "0". Any other value
     * hands the check to AutoUpdateAPK and passes its result on. When offline no callback fires;
     * the settings dialog opens instead.
     */
    public void checkApkUpdate(Context context,final ValueCallback<Integer> callback) {
        if (isOpenNetwork(context)) {
            if("0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK","0"))){
                Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }else{
                Log.e("0","==============Java流程 checkApkUpdate");
                AutoUpdateAPK nAutoUpdate = new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            }
        } else {
            // Returning from settings reruns the check through onActivityResult.
            this.settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    public void checkApkUpdate(final Context context){
        // The file is loaded into the config singleton before the check, so the network flag and
        // IsHandleUpdateAPK come from it. A result of 1 starts the engine, and any other value
        // finishes the activity.
        InputStream nInput = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(nInput);
        this.checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                if (value == 1) {
                    //检查版本网络正常：初始化引擎
                    MainActivity.this.initEngine();
                } else {
                    MainActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to VideoAd first, so the video ad SDK sees its own request codes. Only
        // AR_CHECK_UPDATE then reruns the full check, config reload included.
        VideoAd.getInstance().onActivityResult(requestCode, resultCode, data);
        if(requestCode ==AR_CHECK_UPDATE){
            this.checkApkUpdate(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle hook skips the plugin until initEngine has set isLoad.
        if(isLoad){
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isLoad){
            mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isLoad){
            mPlugin.game_plugin_onDestory();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
}
