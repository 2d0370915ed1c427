/*
 * Widget settings screen where the user picks a background frame and an update interval, then
 * saves them to the default SharedPreferences. onCreate reads the previous choices, shows a
 * spinner and starts frameGetTask. Its background step, getFrameArray, fills the parallel
 * imageName and imageBitmap lists, and its post step turns each bitmap into a selectable tile in a
 * horizontal scroll view. Scroll callbacks and touch handlers share flags that decide when
 * autoScroll and two step handlers snap the strip to a 130-pixel grid. Saving, the back key and
 * leaving the app each finish the screen and start the widget service for the current size.
 */
package com.eltalin.classesArtist;

import android.app.AlarmManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eltalin.NpfApplication;
import com.eltalin.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 設定画面（背景選択画面）
 * 
 */
public class Settings extends Activity implements SettingsScrollViewListener{
	//　定数
	private static final long[] INTERVALS={60*60*1000,60*60*1000*3,60*60*1000*6,60*60*1000*12,60*60*1000*24};
	
    //変数
	private String frameBegin="";
	/**
	 * Frame name chosen by tapping a tile; it starts equal to frameBegin and is what save writes.
	 */
	private String frameSelect="";
	/**
	 * True between ACTION_DOWN and ACTION_UP on the strip or on a tile.
	 */
	private boolean tabTouchFlag = false;
	/**
	 * Set while a snap runs; onScrollChanged ignores scroll events until the next ACTION_DOWN
	 * clears it.
	 */
	private boolean tabAutoScrollFlag = false;			
	/**
	 * Set when scrolling settled while a finger was still down, so the next ACTION_UP starts the
	 * snap.
	 */
	private boolean tabTouchAndScrollFlag = false;	

	/**
	 * imageName and imageBitmap are parallel: entry n of each describes the same frame, and tile
	 * id n+1000 indexes back into them.
	 */
	private final List<String> imageName = new ArrayList<String>();
	private final List<Bitmap> imageBitmap = new ArrayList<Bitmap>();	
	private List<FrameLayout> viewList=new ArrayList<FrameLayout>();
	/**
	 * Every tile image in the order added; walked to clear all highlights before a new one is
	 * marked.
	 */
	private List<ImageView> imageList=new ArrayList<ImageView>();
	private LinearLayout line;
	
	private SettingsCustomScrollView frameScroll;
	private ImageView fifteenText;
	private ImageView thirtyText;
	private ImageView hourText;
	private ImageView threeHourText;
	private ImageView sixHourText;
	
	/**
	 * Index into INTERVALS for the stored interval; save compares it with intervalSelect to decide
	 * whether to reschedule.
	 */
	private int intervalBegin=2;
	private int intervalSelect=0;


	private ImageView settingSave;
	private ImageView settingUpdate;

	private ProgressDialog progressDialog;	
	private BitmapFactory.Options optionBack;
	/**
	 * 1 selects the full-size preference keys, frame names and WidgetService, 2 the small ones;
	 * onCreate sets it to 1.
	 */
	private int widgetSizeNo=1;
	
	
    /**
     * On release each of the five interval images is set on if it is the touched view and off
     * otherwise, so exactly one shows on, and intervalSelect takes that image's index 0 to 4.
     * Returning true consumes every event, not only ACTION_UP.
     */
    OnTouchListener intervalTouchListener = new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction()==MotionEvent.ACTION_UP){
			if(v.getId()==R.id.fifteen_text){
				fifteenText.setImageResource(R.drawable.setting_1h_on);
				intervalSelect=0;
			}else{
				fifteenText.setImageResource(R.drawable.setting_1h_off);
			}
			if(v.getId()==R.id.thirty_text){
				thirtyText.setImageResource(R.drawable.setting_3h_on);
				intervalSelect=1;
			}else{
				thirtyText.setImageResource(R.drawable.setting_3h_off);
			}
			if(v.getId()==R.id.hour_text){
				hourText.setImageResource(R.drawable.setting_6h_on);
				intervalSelect=2;
			}else{
				hourText.setImageResource(R.drawable.setting_6h_off);
			}
			if(v.getId()==R.id.three_hour_text){
				threeHourText.setImageResource(R.drawable.setting_12h_on);
				intervalSelect=3;
			}else{
				threeHourText.setImageResource(R.drawable.setting_12h_off);
			}
			if(v.getId()==R.id.six_hour_text){
				sixHourText.setImageResource(R.drawable.setting_24h_on);
				intervalSelect=4;
			}else{
				sixHourText.setImageResource(R.drawable.setting_24h_off);
			}
			}
			return true;
		}
	};

	
//tasks
	private class frameGetTask extends AsyncTask<String, Integer, Integer> {		
		//背景情報を取得
		@Override
	    protected synchronized Integer doInBackground(String... params) {			
			// getFrameArray as shown returns true whenever it completes, so onPostExecute then
			// receives 1.
			if(getFrameArray()){//背景情報の抽出
				return 1;
			}
			else{
				return 0;
			}
		}
		//背景情報を取得後
		@Override
	    protected void onPostExecute(Integer result) {
			// Runs on the UI thread once the lists are filled; tile n shows imageBitmap.get(n) and
			// starts highlighted if its name equals the saved frameBegin.
			if(result==1){
			for(int n=0;n<imageBitmap.size();n++){
				View imageBase=getLayoutInflater().inflate(R.layout.settings_frame,null);
				FrameLayout imageLine=(FrameLayout)imageBase.findViewById(R.id.imageline);
				final ImageView image=(ImageView)imageBase.findViewById(R.id.imageview);
				
				if(imageName.get(n).equals(frameBegin)){
					image.setBackgroundColor(Color.argb(150, 255, 255, 255));
				}
				// The offset id lets the touch handler recover the list index: id 1002 maps to
				// imageName.get(2).
				image.setId(n+1000);
				image.setImageBitmap(imageBitmap.get(n));

				// Mirrors the scroll view's down and up flags; on release it moves the translucent
				// white highlight to this tile and makes its name the selection.
				image.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
				        	tabTouchFlag = true;
				        	tabAutoScrollFlag = false;
				        	break;
				        	
						case MotionEvent.ACTION_UP:
				        	tabTouchFlag = false;
	
							for(int i=0;i<imageList.size();i++){
								imageList.get(i).setBackgroundColor(Color.TRANSPARENT);
							}
							image.setBackgroundColor(Color.argb(150, 255, 255, 255));							
							String tag=imageName.get(image.getId()-1000);
							frameSelect=tag;
							break;
						}
						return true;
					}
				});

				line.addView(imageBase);
				viewList.add(imageLine);
				imageList.add(image);
				
				// ProgressDialogの終了
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}				

			}
			}		
			// with no image at all the loop above closes nothing
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	} 
	
	
	/**
	 * Delay in milliseconds between snap animation steps.
	 */
	private final int REPEAT_INTERVAL = 3;
	private final int MESSAGE_WHAT = 100;

	/**
	 * nowX is the current position of the stepped snap, to is its target and beforeX the previous
	 * target, compared with the next start position to choose the direction.
	 */
	private int nowX = 0;

	private int to = 0;

	private int beforeX = 0;

	
public Settings(){ }	

    @Override
    public void onCreate(Bundle savedInstanceState)
    {	
    	super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

    	setContentView(R.layout.settings);

    	widgetSizeNo=1;
		
		//Setting_sharedPreferences設定
		NpfApplication.Settings_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);	

		//Bitmap用Options変数
    	optionBack=new BitmapFactory.Options();
    	// Decode options shared by every frame bitmap: no density scaling, ARGB_8888, and
    	// subsampling by inSampleSize 3 so tiles hold reduced-size copies rather than full images.
    	optionBack.inScaled = false;
    	optionBack.inPreferredConfig = Bitmap.Config.ARGB_8888 ;
    	optionBack.inPurgeable = false;
    	optionBack.inInputShareable = false;  
    	optionBack.inDither = true;
    	optionBack.inSampleSize=3;

    	
    	progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.retrieving_image_data));
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Shown before the task starts; onPostExecute dismisses it, and onUserLeaveHint closes it
		// if the user leaves first.
		progressDialog.show();
		
		if(widgetSizeNo==1){
        // The default keeps the leading space because getFrameArray names built-in frames the same
        // way, so it matches the frame1 tile's name.
        frameBegin=NpfApplication.Settings_sharedPreferences.getString(getString(R.string.widgetframe_key), " frame1");//前回の選択背景
		}
		else if(widgetSizeNo==2){
	        frameBegin=NpfApplication.Settings_sharedPreferences.getString(getString(R.string.widgetframe_key_small), " frame1_small");//前回の選択背景
		}
        frameSelect=frameBegin;        
        // The interval is stored as a string index that Integer.valueOf must parse; the default
        // "2" selects the 6-hour entry.
        intervalBegin= Integer.valueOf(NpfApplication.Settings_sharedPreferences.getString(getString(R.string.frequency_key), "2"));//前回の選択_更新間隔
        intervalSelect=intervalBegin;
        
        line=(LinearLayout)findViewById(R.id.line);
        frameScroll = (SettingsCustomScrollView) findViewById( R.id.widget_frame_Scroll );    
        // Records finger state for onScrollChanged; on release, a scroll that settled while still
        // touched is snapped here, since no further scroll event will start it.
        frameScroll.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
		        	tabTouchFlag = true;
		        	tabAutoScrollFlag = false;
		        	break;
		        	
				case MotionEvent.ACTION_UP:
		        	tabTouchFlag = false;
		        	// スクロール中に指を離した場合はオートスクロール
		        	if (tabTouchAndScrollFlag && !tabAutoScrollFlag) {
		        		tabAutoScrollFlag = true;
		        		autoScroll(frameScroll.getScrollX());
		        	}

					break;
				}
				return false;//trueだとscrollしない
			}
		});
        
        frameScroll.setScrollViewListener( this );            

    	// Frame tiles appear asynchronously, while the interval buttons below are wired
    	// immediately.
    	new frameGetTask().execute();

    	fifteenText=(ImageView)findViewById(R.id.fifteen_text);
        fifteenText.setOnTouchListener(intervalTouchListener);
        thirtyText=(ImageView)findViewById(R.id.thirty_text);
        thirtyText.setOnTouchListener(intervalTouchListener);
        hourText=(ImageView)findViewById(R.id.hour_text);
        hourText.setOnTouchListener(intervalTouchListener); 
        threeHourText=(ImageView)findViewById(R.id.three_hour_text);
        threeHourText.setOnTouchListener(intervalTouchListener);
        sixHourText=(ImageView)findViewById(R.id.six_hour_text);
        sixHourText.setOnTouchListener(intervalTouchListener);
		// Only the stored choice gets its on image here; the other four keep the layout's images
		// until the first tap sets all five.
		switch(intervalBegin){//初期表示
		case 0:
			fifteenText.setImageResource(R.drawable.setting_1h_on);
			break;
		case 1:
			thirtyText.setImageResource(R.drawable.setting_3h_on);
			break;
		case 2:
			hourText.setImageResource(R.drawable.setting_6h_on);
			break;
		case 3:
			threeHourText.setImageResource(R.drawable.setting_12h_on);
			break;
		case 4:
			sixHourText.setImageResource(R.drawable.setting_24h_on);
			break;
		}
		settingUpdate=(ImageView)findViewById(R.id.setting_update);
		settingUpdate.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View view){
				updateNow();
			}
		});		
		
		settingSave=(ImageView)findViewById(R.id.setting_save);
		settingSave.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View view){
				save();
			}
		});
		
        	 
    } //end onCreate    
    
/**
 * Runs on the frameGetTask worker thread. For the current widget size it appends each built-in
 * frame whose enable string is "1", calls DownloadBackground.downloadContents, then reads the
 * background list from DatabaseGet and decodes each listed file from the app's private files. A
 * file that can't be opened is skipped with both lists unchanged, keeping names and bitmaps
 * aligned. If widgetSizeNo is neither 1 nor 2, only an empty list is walked and nothing is added.
 */
public boolean getFrameArray(){
    	//背景のビットマップ取得
    	Resources res=getResources();
    	DatabaseGet DatabaseGet;
    	List<Map<String,String>> DatabaseSettings=new ArrayList();	//背景情報のリスト

    	if(widgetSizeNo==1){    	
    	if(NpfApplication.getStringResource(R.string.frame1_enable).equals("1")){
    		Bitmap bitmap=BitmapFactory.decodeResource(res, R.drawable.bg_a,optionBack);
    		imageName.add(" frame1");
    		imageBitmap.add(bitmap);
    	}
    	if(NpfApplication.getStringResource(R.string.frame2_enable).equals("1")){
    		Bitmap bitmap=BitmapFactory.decodeResource(res, R.drawable.bg_b,optionBack);
    		imageName.add(" frame2");
    		imageBitmap.add(bitmap);
    	}
    	if(NpfApplication.getStringResource(R.string.frame3_enable).equals("1")){
    		Bitmap bitmap=BitmapFactory.decodeResource(res, R.drawable.bg_c,optionBack);
    		imageName.add(" frame3");
    		imageBitmap.add(bitmap);
    	}
    	
    	DownloadBackground task=new DownloadBackground(Settings.this);
		task.downloadContents();	

		
    	  
    	// databaseから背景ファイル名を取得
    	DatabaseGet= new DatabaseGet(this);
    	DatabaseSettings=DatabaseGet.getBackground();

    	}
    	else if(widgetSizeNo==2){
    		    	if(NpfApplication.getStringResource(R.string.frame1_enable).equals("1")){
    		    		Bitmap bitmap=BitmapFactory.decodeResource(res, R.drawable.bg_a,optionBack);
    		    		imageName.add(" frame1_small");
    		    		imageBitmap.add(bitmap);
    		    	}
    		    	if(NpfApplication.getStringResource(R.string.frame2_enable).equals("1")){
    		    		Bitmap bitmap=BitmapFactory.decodeResource(res, R.drawable.bg_b,optionBack);
    		    		imageName.add(" frame2_small");
    		    		imageBitmap.add(bitmap);
    		    	}
    		    	if(NpfApplication.getStringResource(R.string.frame3_enable).equals("1")){
    		    		Bitmap bitmap=BitmapFactory.decodeResource(res, R.drawable.bg_c,optionBack);
    		    		imageName.add(" frame3_small");
    		    		imageBitmap.add(bitmap);
    		    	}
    		    	
    		    	DownloadBackground task=new DownloadBackground(Settings.this);
    				task.downloadContents();	

    				
    		    	  
    		    	// databaseから背景ファイル名を取得
    		    	DatabaseGet= new DatabaseGet(this);
    		    	DatabaseSettings=DatabaseGet.getBackground();
    	}
    	
    	
    	// filesDir内にある背景ファイル名からBitmap格納
    	 for(int i=0;i<DatabaseSettings.size();i++){
				String img = DatabaseSettings.get(i).get(getString(R.string.background_img));
				try {
					FileInputStream in=openFileInput(img);
					Bitmap bitmap;
					try {
						bitmap=BitmapFactory.decodeStream(in, null, optionBack);
					} finally {
						// The stream is closed whether or not decoding succeeds.
						try { in.close(); } catch (IOException e) { }
					}
		    		imageName.add(img);
		    		imageBitmap.add(bitmap);	
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}   	
        	
        }
    	 return true;
     }

	/**
	 * Called on each scroll change. Unless a snap is running, it captures the position and checks
	 * again 50 ms later; a move under 20 pixels in that time counts as settled. Settled with no
	 * finger down starts the snap; settled while touched sets tabTouchAndScrollFlag so ACTION_UP
	 * snaps instead. Each callback first clears that flag, so only a settle after the last
	 * movement counts.
	 */
	@Override
	public void onScrollChanged( SettingsCustomScrollView scrollView, int x, int y, int oldx, int oldy ) {
		tabTouchAndScrollFlag = false;
		
        if (tabAutoScrollFlag == false) {
			final int final_x = frameScroll.getScrollX();
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int moveWidth = final_x - frameScroll.getScrollX();
					
					if (-20 < moveWidth && moveWidth < 20) {

						// タッチなしの時はオートスクロール
						if (tabTouchFlag == false) {
							if (tabAutoScrollFlag == false) { 
								tabAutoScrollFlag = true;
								frameScroll.smoothScrollTo(frameScroll.getScrollX(), 0);
						         autoScroll(frameScroll.getScrollX());
							}
						}
						// 再度タッチが入った場合
						else {
							tabTouchAndScrollFlag = true;
						}
					}

				}
			}, 50);		
        }
	}
	

	
	/**
	 * Snaps the strip to a multiple of 130 pixels (65*2). xCount counts whole steps below x;
	 * moving right rounds up once x is more than 20 pixels into a step, moving left only past 110.
	 * E.g. x=300 going right: xCount=2, 300>280, target 390; going left: 300 is not above 370, so
	 * the target is 260. The matching handler then steps toward the target.
	 */
	public void autoScroll(int x){
			int xCount = 0;				
			to = 0;		
			String scrollDirection = "";
			if (beforeX <= x) {
				scrollDirection = "right";
			} else {
				scrollDirection = "left";
			}
	    	int X = x;

			while ((X -= 65*2)>0)xCount++; 
			if (scrollDirection.equals("right")) {
				if (x > 20+(xCount*65*2)) {
					to = 65*2;
				} else {
					to = 0;
				}
			} else if (scrollDirection.equals("left")) {
				if (x > 110+(xCount*65*2)) {
					to = 65*2;
				} else {
					to = 0;
				}
			}
			nowX = frameScroll.getScrollX();
			 
			to = to + (xCount*65*2);
			Message message = new Message();
			message.what = MESSAGE_WHAT;
			if (scrollDirection.equals("right")) {
				rightHandler.sendMessageDelayed(message, REPEAT_INTERVAL);
			} else if (scrollDirection.equals("left")) {
				leftHandler.sendMessageDelayed(message, REPEAT_INTERVAL);
			}
			// The new target becomes the reference for the next call's direction test.
			beforeX = to;		
	}

	/**
	 * Advances nowX by 40 pixels every REPEAT_INTERVAL ms until within 40 of the target, then
	 * scrolls exactly to it; from 300 toward 390 it passes 340 and 380, then lands on 390.
	 * leftHandler does the same leftward.
	 */
	private Handler rightHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (to > nowX + 40) {
				nowX = nowX + 40;
				frameScroll.smoothScrollTo(nowX, 0);	
				rightHandler.sendMessageDelayed(obtainMessage(), REPEAT_INTERVAL);
			} else {
				frameScroll.smoothScrollTo(to, 0);
			}
		}
	};

	private Handler leftHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (to < nowX - 40) {
				nowX = nowX - 40;
				frameScroll.smoothScrollTo(nowX, 0);
				leftHandler.sendMessageDelayed(obtainMessage(), REPEAT_INTERVAL);
			} else {
				frameScroll.smoothScrollTo(to, 0);
			}
		}
	};
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	   // Back finishes without saving, sends the task to the background and starts the widget
	   // service for the current size before the default handling runs.
	   if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
		  this.finish();
		  moveTaskToBack(true);
		  
			if(widgetSizeNo==1){
				startService(new Intent(this,WidgetService.class));
			}
			else if(widgetSizeNo==2){
				startService(new Intent(this,WidgetServiceSmall.class));
				
			}
			
		  return super.onKeyDown(keyCode, event);
	   }else{
	    return super.onKeyDown(keyCode, event);
	   }
	}
    
    

    //ホームキーが押された場合．バックグラウンドに遷移してすぐ更新開始
    @Override
    public void onUserLeaveHint(){
    	// Closing the spinner first keeps no dialog open while the activity finishes.
    	if (progressDialog != null && progressDialog.isShowing()) {
    		progressDialog.dismiss();
    	}
    	
    	// Leaving by Home discards unsaved choices as Back does, and likewise starts the widget
    	// service.
    	this.finish();
    	
		if(widgetSizeNo==1){
			startService(new Intent(this,WidgetService.class));
		}
		else if(widgetSizeNo==2){
			startService(new Intent(this,WidgetServiceSmall.class));
		}
    }
    
    
   
    //すぐ更新
    public void updateNow() {
		// Asks for confirmation; only Yes shows the start toast and calls Utility.scheduleMain and
		// scheduleNews with the service class for the current widget size, while No just closes
		// the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(getString(R.string.confirm_update));
		dialog.setPositiveButton(getString(R.string.dialog_button_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Toast.makeText(Settings.this, R.string.start_update, Toast.LENGTH_LONG).show();
				if(widgetSizeNo==1){
					Utility.scheduleMain(getApplicationContext(), WidgetService.class, true);
					Utility.scheduleNews(getApplicationContext(), WidgetService.class, true);
				}
				else if(widgetSizeNo==2){
					Utility.scheduleMain(getApplicationContext(), WidgetServiceSmall.class, true);
					Utility.scheduleNews(getApplicationContext(), WidgetServiceSmall.class, true);
				
				}
				
			}

		});
		dialog.setNegativeButton(getString(R.string.dialog_button_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {					
			}
		});
		dialog.show();
    }
    //保存
 public void save(){
    	// Writes the frame under the size-specific key and the interval index as a string, the
    	// form that onCreate and getUpdateInterval parse; both background-update flags are set
    	// whichever size is active.
    	SharedPreferences.Editor editor = NpfApplication.Settings_sharedPreferences.edit();//sharedPreferences更新見簿
    
    	if(widgetSizeNo==1){
    		editor.putString(getString(R.string.widgetframe_key), String.valueOf(frameSelect) );//背景
    	}
    	else if(widgetSizeNo==2){
    		editor.putString(getString(R.string.widgetframe_key_small), String.valueOf(frameSelect) );//背景
    	}
    	editor.putString(getString(R.string.frequency_key), String.valueOf(intervalSelect));//更新間隔
    	    	
    	editor.putBoolean(getString(R.string.widget_update_back), true);//背景更新
    	editor.putBoolean(getString(R.string.widget_update_back_small), true);//背景更新
   
    	// commit writes synchronously, so the values are stored before the service started below
    	// runs.
    	editor.commit();
    	// Rescheduling happens only when the interval index changed since the screen opened.
    	if(intervalBegin!=intervalSelect){//更新間隔が変更された場合、設定更新
        	Utility.scheduleMain(getApplicationContext(), Settings.class, true);
        	
    	}
    	
    	Toast.makeText(this, getString(R.string.data_save), Toast.LENGTH_LONG).show();
    	// as the widget's configure screen: the id back, so the launcher keeps the new widget
    	setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
    			getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)));
    	// finish comes after setResult so the result is delivered; then, as with Back, the widget
    	// service is started.
    	this.finish();
		  this.moveTaskToBack(true);
		  if(widgetSizeNo==1){
			startService(new Intent(this,WidgetService.class));
			}
			else if(widgetSizeNo==2){
				startService(new Intent(this,WidgetServiceSmall.class));
			}
    }
 
 /**
  * Maps the stored index through INTERVALS, which holds 1, 3, 6, 12 and 24 hours in milliseconds
  * for 0 to 4; e.g. "3" gives 60*60*1000*12 = 43,200,000. A non-numeric value falls back to
  * AlarmManager.INTERVAL_HOUR. Being static, it works from any context and reloads the shared
  * preferences field from it first.
  */
 public static final long getUpdateInterval(Context ctx) {
		NpfApplication.Settings_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		String prefs_Frequency = ctx.getString(R.string.frequency_key);
		long updateInterval;
        try {
        	int updateIntervalIndex = Integer.valueOf(NpfApplication.Settings_sharedPreferences.getString(prefs_Frequency, "2"));
            updateInterval = INTERVALS[updateIntervalIndex];
        } catch (NumberFormatException e) {
            updateInterval = AlarmManager.INTERVAL_HOUR;
        }   
        return updateInterval;
      
	}


    
}
