/*
 * Sends ad-SDK log lines to UserApp under one of four tags and, in test mode, mirrors debug lines
 * into an on-screen overlay. setLogView builds that overlay on an activity. LogDByDebug then hands
 * each line to the UI thread, where setTextView keeps only lines matching the category picked with
 * the overlay's buttons. That category lives in the static type field, shared by the button
 * handlers and the filter. Nothing is shown unless IFTEST is true and setLogView has been given an
 * activity that is not finishing.
 */
package com.valdarix.jh.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarix.common.UserApp;

public class DAULogger{

	static final String TAG="DAU";
	static final String DEBUGTAG = "DAU-DEBUG";
	static final String CONFIGTAG = "DAU-CONFIG";
    static final String TESTTAG = "DAU-TEST";
	
    /**
     * Must be an Activity, since it is cast to one whenever a line is mirrored.
     */
    private static Context mContext;
    private static TextView mTextView;

	/**
	 * Gates both the overlay mirroring and LogDForTest. While it is false, only the plain log
	 * calls take effect.
	 */
	public static boolean IFTEST = false;
	
	public static void LogE(String content)
	{
		UserApp.LogE(TAG, content);
	}
	
	/**
	 * Same as LogDByDebug, so these lines may also reach the overlay.
	 */
	public static void LogD(String content)
	{
		LogDByDebug(content);
	}
	
	public static void LogDByDebug(String content)
	{
		UserApp.LogD(DEBUGTAG, content);
        // The finishing check skips activities that are closing. When called on the UI thread,
        // runOnUiThread runs the update at once.
        if(IFTEST) {
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DAULogger.setTextView(content);
                    }
                });
            }
        }
	}

    public static void LogDForTest(String content)
    {
        if(IFTEST)
            UserApp.LogD(TESTTAG, content);
    }

	public static void LogDForConfig(String content)
	{
		UserApp.LogD(CONFIGTAG,content);
	}


    private static void setTextView(String content){
        // Null lines, and lines whose text does not mention the current category, are dropped.
        if(content != null && containType(content,type)) {
            if (mTextView != null) {
                // In close mode the next accepted line replaces the whole text, then the filter
                // moves to banner. The log call that follows re-enters this method, and since its
                // text is not null it is appended under the first line. Example: the close
                // button's own message clears the view, and the banner notice follows it.
                if (type.equals("close")){
                    mTextView.setText(content);
                    type = "banner";
                    LogDByDebug("开始显示banner日志");
                }else {
                    mTextView.setText(mTextView.getText() + "\n" + content);
                }
                // Scrolls so the last line sits at the bottom once the text outgrows the view.
                // Example: 30 lines of 40 px give 1200, and the view is 700 high, so it scrolls to
                // 500.
                int offset=mTextView.getLineCount()*mTextView.getLineHeight();
                if(offset > mTextView.getHeight()){
                    mTextView.scrollTo(0,offset-mTextView.getHeight());
                }
            }
        }
    }


    /**
     * Starts at splash, so only splash lines show until a button is pressed.
     */
    private static String type = "splash";
    /**
     * The parameter shadows the field. Each category matches its lowercase name or its capitalised
     * form, so banner accepts "Banner loaded". Close accepts anything, and an unknown category
     * accepts nothing.
     */
    private static boolean containType(String content,String type){
        if (type.equals("banner")){
            return content.contains(type) || content.contains("Banner");
        }else if (type.equals("inters")){
            return content.contains(type) || content.contains("Inters");
        }else if (type.equals("video")){
            return content.contains(type) || content.contains("Video");
        }else if (type.equals("close")){
            return true;
        }else if (type.equals("splash")){
            return content.contains(type) || content.contains("Splash");
        }else if (type.equals("native")){
            return content.contains(type) || content.contains("Native");
        }
        return false;
    }


    /**
     * Adds a full-width overlay, 700 px tall, with translucent black over the activity's content.
     * Calling this again adds a second overlay and points the mirrored text view at the new one.
     */
    public static void setLogView(Context context){
        UserApp.LogD(DEBUGTAG, "setLogView");
        mContext = context;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, 700);
        RelativeLayout root = new RelativeLayout(context);

        mTextView = new TextView(context);
        mTextView.setText("右侧按钮切换其他日志");
        mTextView.setTextColor(Color.WHITE);
        root.addView(mTextView, ViewGroup.LayoutParams.MATCH_PARENT, 700);

        Button splashBtn = new Button(context);
        splashBtn.setText("splash");
        // Ids 1 to 5 chain the buttons into a right-aligned column, each placed below the previous
        // id. The close button has no id and sits below id 5.
        splashBtn.setId(1);
        splashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "splash";
                LogDByDebug("开始显示splash日志");
            }
        });

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        // Only this first button has a 300 px right margin; the others sit flush with the parent's
        // right edge.
        lp2.setMargins(0,0,300,0);
        root.addView(splashBtn,lp2);

        Button bannerBtn = new Button(context);
        bannerBtn.setText("banner");
        bannerBtn.setId(2);
        bannerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "banner";
                LogDByDebug("开始显示banner日志");
            }
        });
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.BELOW,1);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        root.addView(bannerBtn,lp3);

        Button intersBtn = new Button(context);
        intersBtn.setText("inters");
        intersBtn.setId(3);
        intersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "inters";
                LogDByDebug("开始显示inters日志");
            }
        });
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp4.addRule(RelativeLayout.BELOW,2);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        root.addView(intersBtn,lp4);

        Button videoBtn = new Button(context);
        videoBtn.setText("video");
        videoBtn.setId(4);
        videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "video";
                LogDByDebug("开始显示video日志");
            }
        });
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp5.addRule(RelativeLayout.BELOW,3);
        lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        root.addView(videoBtn,lp5);

        Button nativeBtn = new Button(context);
        nativeBtn.setText("native");
        nativeBtn.setId(5);
        nativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "native";
                LogDByDebug("开始显示native日志");
            }
        });
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp6.addRule(RelativeLayout.BELOW,4);
        lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        root.addView(nativeBtn,lp6);

        Button closeBtn = new Button(context);
        closeBtn.setText("关闭log");
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "close";
                LogDByDebug("清空日志");
            }
        });
        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp7.addRule(RelativeLayout.BELOW,5);
        lp7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        root.addView(closeBtn,lp7);

        root.setBackgroundColor(0x55000000);
        ((Activity)context).addContentView(root, lp);
    }
}
