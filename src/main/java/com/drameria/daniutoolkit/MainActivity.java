/*
 * MainActivity is the app's home screen. It shows the weather for a chosen city, today's Gregorian
 * and lunar date with the weekday, and two pages of tool shortcuts held in a ScrollLayout. At
 * start a worker thread looks up an online parameter keyed by the manifest's UMENG_CHANNEL value
 * and stores the result as the "online_value" preference. That flag gates the offer wall, the
 * points-unlock dialogs and the extra menu items. Each unlock asks DianJinPlatform.getBalance for
 * the balance through a DianJinGetMoneyUtil wrapping a Handler that shows a dialog, and purchases
 * pass preference key names to DianJinSpendMoneyUtil. Weather is fetched on a worker thread and
 * applied through runOnUiThread.
 */
package com.drameria.daniutoolkit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.feedback.NotificationType;
import com.feedback.UMFeedbackService;
import com.guohead.sdk.GHView;
import com.drameria.daniutoolkit.entity.WeatherBean;
import com.drameria.daniutoolkit.entity.WeatherInfo;
import com.drameria.daniutoolkit.helper.InternetHelper;
import com.drameria.daniutoolkit.service.WebServiceHelper;
import com.drameria.daniutoolkit.utils.ConstantUtil;
import com.drameria.daniutoolkit.utils.DianJinGetMoneyUtil;
import com.drameria.daniutoolkit.utils.DianJinSpendMoneyUtil;
import com.drameria.daniutoolkit.utils.DownloadUtil;
import com.drameria.daniutoolkit.utils.Lunar;
import com.drameria.daniutoolkit.view.ScrollLayout;
import com.mobclick.android.MobclickAgent;
import com.nd.dianjin.DianJinPlatform;

import java.util.Calendar;

public class MainActivity extends Activity {
	private ScrollLayout scrollLayout;
    private WebServiceHelper weatherService;
    private ImageView WeatherIcon , refreshBtn ,informationTips;
    private TextView qiWen, tianQi, fengLi, cityText, weekDay, longLiDate ,
            yangLiDate;
    private View changeCity;
    private LinearLayout weatherTool, openProgressBar;
    private ProgressBar progressBar;
    /**
     * Loaded from R.array.cityarray in onCreate; the int stored under "weather_city_index" is an
     * index into this array.
     */
    private String[] weitherCityArray;
    /**
     * Used for the first grid when "online_value" is false; only the sixth label differs from
     * titleArray12.
     */
    String[] titleArray11 = { "常用电话号码", "邮政编码查询", "电子词典查询", "多颜色手电筒", "多功能计时器",  "滑动后更精彩" };
    /**
     * Used for the first grid when "online_value" is true; its sixth cell opens the offer wall.
     */
    String[] titleArray12 = { "常用电话号码", "邮政编码查询", "电子词典查询", "多颜色手电筒", "多功能计时器",  "老手精品推荐" };
	
	/**
	 * Paired by position with whichever first-page title array is used; GridAdapter reads both
	 * with the same index, so all of them must have six entries.
	 */
	private  int[] titleIconArray1 = { R.drawable.chongyonghaoma, R.drawable.youzhen,
			R.drawable.cidian, R.drawable.baizhideng, R.drawable.timing_task,  R.drawable.ic_stor_apk};
  
    /**
     * Second-page labels; positions 2 to 5 need a network and may first require a points unlock.
     */
    String[] titleArray2 = { "电话号码查询", "IP地址查询", "手机详细配置",
		"身份证号查询", "电子指南针", "标准体重计算"};
    
    private int[] titleIconArray2 = { R.drawable.dianhua_query, R.drawable.ip,
	    R.drawable.system_info, R.drawable.shengfenz,
	     R.drawable.zhinanzhen, R.drawable.tizhong};
    
    private SharedPreferences spf;
    
    /**
     * Kept when no city index has been saved yet.
     */
    private String cityName = "遵义";
    /**
     * Latest weather result, handed to WeatherQueryActivity by the top bar; null before the first
     * fetch finishes and after a failed fetch.
     */
    private WeatherBean bean;
    private String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
            "星期六" };
    /**
     * Captured once when the activity is built, so setDate shows the date of creation and not the
     * current date.
     */
    private Calendar curCalandar = Calendar.getInstance();
    private GHView ghView_1;
    /**
     * Menu item ids; onPrepareOptionsMenu finds items by them and onOptionsItemSelected switches
     * on them.
     */
    private static final int menu_item_city = 0;
    private static final int menu_item_remove_ad = 1;
    private static final int menu_item_open_all = 2;
    private int menuGroupId = 0;
    protected String DIANJOY_ONLINE_AD_KEY;
    private String dianJOyKey = "";
    /**
     * Label for the checkbox in the unlock dialogs.
     */
    private String dianJoyTipText = "我知道了，在Wifi下再提示我吧!";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_group);
		// spf must be ready before dianJin(), which reads and writes preferences.
		spf= PreferenceManager.getDefaultSharedPreferences(this);
		 // Initialisation comes before dianJin() because its worker thread may call
		 // DianJinPlatform.getBalance.
		 DianJinPlatform.initialize(this, 0, "YOUR_DIANJIN_APP_KEY");
		 dianJin();
		 // Copies the saved "remove_ad" flag into the static ConstantUtil flag; this class only
		 // ever sets that flag to true.
		 if(spf.getBoolean("remove_ad", false)){
			 ConstantUtil.IS_REMOVE_AD_SUCCESS=true;
		 }
	    // The banner loads only while ads have not been removed.
	    if(!ConstantUtil.IS_REMOVE_AD_SUCCESS){
	    	ghView_1 = (GHView) findViewById(R.id.ghview);
	    // 设置广告id
	    ghView_1.setAdUnitId("YOUR_GUOHEAD_AD_UNIT_ID");
	    // 创建广告
	    ghView_1.startLoadAd();
	    }
		scrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
		openProgressBar=(LinearLayout) findViewById(R.id.open_progressBar);
		WeatherIcon = (ImageView) findViewById(R.id.weather_image);
		qiWen = (TextView) findViewById(R.id.weather_qiwen);
		tianQi = (TextView) findViewById(R.id.weather_tianqi);
		fengLi = (TextView) findViewById(R.id.weather_fengli);
		cityText = (TextView) findViewById(R.id.city);
		weekDay = (TextView) findViewById(R.id.weekday);
		longLiDate = (TextView) findViewById(R.id.longli_date);
		yangLiDate = (TextView) findViewById(R.id.yinli_date);

		progressBar = (ProgressBar) findViewById(R.id.refreshProgress);
		refreshBtn = (ImageView) findViewById(R.id.refresh_btn);
		
		    informationTips = (ImageView)findViewById(R.id.info_tips);
		    informationTips.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UMFeedbackService.openUmengFeedbackSDK(MainActivity.this);//注意！这里是 this，是Activity的实例。
				}
			    });
		
        // Refresh repeats the query for the current cityName, which changeCity updates.
        refreshBtn.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                WeatherQuery(cityName);
            }
        });
         weatherTool = (LinearLayout) findViewById(R.id.top_tool);
         // Opens the detail screen with the current city and bean; bean may still be null if no
         // fetch has succeeded.
         weatherTool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MainActivity.this, WeatherQueryActivity.class);
				intent.putExtra("cityName", cityName);
				intent.putExtra("weatherBean", bean);
				startActivity(intent);
			}
		});
        weitherCityArray=getResources().getStringArray(R.array.cityarray);
        // A default of -1 means no city was saved, so the default city stays; any saved index is
        // used directly against the current city array.
        if(spf.getInt("weather_city_index", -1)>=0){
        	cityName=weitherCityArray[spf.getInt("weather_city_index", -1)];
        }
        cityText.setText(cityName);
        // Runs after cityName is resolved so the first query uses the saved city.
        WeatherQuery(cityName);
        setDate();
        
        GridView mGrid1 = new GridView(this);

        mGrid1.setNumColumns(2);
        mGrid1.setVerticalSpacing(15);
        mGrid1.setHorizontalSpacing(15);
        // The flag is read once, here; a value written later by dianJin's worker changes the grid
        // only when the activity is created again.
        if(spf.getBoolean("online_value", false)){
            mGrid1.setAdapter(new GridAdapter(this, titleArray12,titleIconArray1));	 
    	}else{
    		mGrid1.setAdapter(new GridAdapter(this, titleArray11,titleIconArray1));	
    	}
        // Positions follow the title array order; position 5 leaves intent null and opens the
        // offer wall only when "online_value" is true, otherwise the tap does nothing.
        mGrid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	Intent intent= null;
            	switch (position) {
				case 0:
                    intent= new Intent(MainActivity.this, CompanyPhoneActivity.class);
		                   
					break;
				case 1:
                    intent= new Intent(MainActivity.this, QueryAddress.class);
                   
					break;
				case 2:
                    intent= new Intent(MainActivity.this, TranlateMainActivity.class);
                   
					break;
				case 3:
                    intent= new Intent(MainActivity.this, ColorLightActivity.class);
                   
					break;
				case 4:
                    intent= new Intent(MainActivity.this, SecondClockMainActivity.class);
                   
					break;
				case 5:
                   if(spf.getBoolean("online_value", false)){
                	   DianJinPlatform.showOfferWall(MainActivity.this, DianJinPlatform.Oriention.PORTRAIT);
                   }
					break;

				default:
					break;
				}
            	// intent stays null for the offer wall cell and any unmatched position.
            	if(intent!=null){
               	 startActivity(intent);
            	}
            }
        });
        GridView mGrid2 = new GridView(this);

        mGrid2.setAdapter(new GridAdapter(MainActivity.this,titleArray2,titleIconArray2));	 
        mGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	Intent intent= null;
            	switch (position) {
				case 0:
					intent=new Intent(MainActivity.this,QueryPhone.class);
					break;
				case 1:
					intent=new Intent(MainActivity.this,IpQueryActivity.class);
					break;
				case 2:
					// The condition !x && (x || online) reduces to !x && online. For example, with
					// "open_systeminfo_success" false and "online_value" true, the 30-point unlock
					// flow starts; if the feature is already unlocked or online_value is false,
					// the activity opens directly.
					if(isNetworkAvailable()){
					if (!spf.getBoolean("open_systeminfo_success", false)&&(spf.getBoolean("open_systeminfo_success", false)||spf.getBoolean("online_value", false))) {
						    openOneFunction(
								30,
								"功能简介:该功能提供了详尽的手机信息，您可以详细了解哦，如手机型号，内存情况，系统版本，屏幕信息，处理器信息，电池健康状态,SIM卡信息。",
								"open_systeminfo_success");
					} else {
						intent=new Intent(MainActivity.this,SystemInfoActivity.class);
					}
					}else{
						Toast.makeText(MainActivity.this, "对不起，该功能需要连接网络才能使用！", Toast.LENGTH_SHORT).show();
					}
					break;
					
				case 3:
					if(isNetworkAvailable()){
					// Same gate as the previous case, with a cost of 50 points and the
					// "open_idcard_success" key.
					if (!spf.getBoolean("open_idcard_success", false) &&(spf.getBoolean("open_idcard_success", false)||spf.getBoolean("online_value", false))) {
						openOneFunction(
								50,
								"功能简介:输入身份证号码后，可以查询全国各个城市的公安局数据库信息，精确查找身份证号码对应的人员信息。",
								"open_idcard_success");
					} else {
						intent = new Intent(MainActivity.this,QueryIDCard.class);
				}
					}else{
						Toast.makeText(MainActivity.this, "对不起，该功能需要连接网络才能使用！", Toast.LENGTH_SHORT).show();
					
					}
					break;
				case 4:
					if(isNetworkAvailable()){
					// Same gate, 50 points, "open_compass_success".
					if (!spf.getBoolean("open_compass_success", false)&&(spf.getBoolean("open_compass_success", false)||spf.getBoolean("online_value", false))) {
						openOneFunction(
								50,
								"功能简介:电子指南针根据手机提供的硬件准确定位当前的位置信息，让你在迷路的时候也无能找到方向，从此告别路痴。",
								"open_compass_success");
					} else {
						intent = new Intent(MainActivity.this, CompassActivity.class);
					}
					}else{
						Toast.makeText(MainActivity.this, "对不起，该功能需要连接网络才能使用！", Toast.LENGTH_SHORT).show();
					
					}
					break;
				case 5:
					if(isNetworkAvailable()){
					// Same gate, 30 points, "open_weight_success".
					if (!spf.getBoolean("open_weight_success", false)&&(spf.getBoolean("open_weight_success", false)||spf.getBoolean("online_value", false))) {
						 openOneFunction(
									30,
									"功能简介:标准体重计算器根据您输入的信息，然后采用世界先进的算法和世界健康组织单位的标准体重,计算出您的标准体重。",	
									"open_weight_success");
					} else {
						intent = new Intent(MainActivity.this,WeightCountActivity.class);
				}
					}else{
						Toast.makeText(MainActivity.this, "对不起，该功能需要连接网络才能使用！", Toast.LENGTH_SHORT).show();
					
				}
					break;

				default:
					break;
				}
             if(intent!=null){
            	 startActivity(intent);
             }
            }
        });
        mGrid2.setNumColumns(2);
        mGrid2.setVerticalSpacing(15);
        mGrid2.setHorizontalSpacing(15);

        // Insertion order sets the page order: the first grid is page one and the second grid is
        // page two.
        scrollLayout.addView(mGrid1); // 添加Grid1
        scrollLayout.addView(mGrid2); // 添加Grid2
        changeCity= findViewById(R.id.weather_change_city);
        changeCity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeCity();
			}
		});
        MobclickAgent.onError(this);
        UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
        
	}
	

	@Override
	public void onResume() {
	      super.onResume();
	      // Paired with the MobclickAgent.onPause call below so Umeng analytics can track this
	      // activity's session.
	      MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
	      super.onPause();
	      MobclickAgent.onPause(this);
	} 
	 /**
	  * Returns true only when an active network exists and reports it is connected; roaming does
	  * not change the result.
	  */
	 private boolean isNetworkAvailable() {  
	        boolean netState = false;  
	        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
	        NetworkInfo netInfo = conn.getActiveNetworkInfo();  
	        if (netInfo != null && netInfo.isConnected()) {  
	            netState = true;  
	            if (netInfo.isRoaming()) {  
	            }  
	        }  

	        return netState;  
	    }  
	 /**
	  * Counts Wi-Fi as active only when it is enabled and has a non-zero IP address; missing
	  * connection info is treated as address 0, so the result is false.
	  */
	 public boolean isWiFiActive() {
		    WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		    WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
		    int ipAddress = mWifiInfo == null ? 0 : mWifiInfo.getIpAddress();

		    return mWifiManager.isWifiEnabled() && ipAddress != 0;

		    }
	/**
	 * online_key_string holds the manifest channel value used as the online-parameter key;
	 * online_key_value holds the fetched value.
	 */
	protected String online_key_string,online_key_value;
	/**
	 * If the package's own info cannot be found, it returns before starting the worker. The worker
	 * sets "online_value" true only when the fetched value trims to "true"; null or any other
	 * value stores false. When the value is true and ads are not yet removed, it queues a balance
	 * request whose result goes to removeAdOphandler. Its failures are printed and do not stop the
	 * download that follows.
	 */
	void dianJin(){
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			 online_key_string = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
				
					 online_key_value = MobclickAgent.getConfigParams(MainActivity.this,
								online_key_string);
					System.out.println(online_key_string+"==="+online_key_value);
					if (online_key_value != null && online_key_value.trim().equals("true")) {
						spf.edit().putBoolean("online_value", true).commit();
						if (spf.getBoolean("remove_ad", false)) {
						}else{
							// The balance request is posted to the UI thread, matching the other
							// getBalance calls, which all start there.
							runOnUiThread(new Runnable() {
								public void run() {
									DianJinPlatform.getBalance(MainActivity.this, new DianJinGetMoneyUtil(removeAdOphandler));
								}
							});
						}

						} else {
							spf.edit().putBoolean("online_value", false).commit();
						}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// A separate try means a failure in the config lookup does not skip the download,
				// and the reverse.
				try {
					DownloadUtil.download(MainActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}).start();
		
		 // Starts the banner again unless "remove_ad" is already saved.
		 if (spf.getBoolean("remove_ad", false)) {
		}else{
			ghView_1 = (GHView) findViewById(R.id.ghview);
			ghView_1.setAdUnitId("YOUR_GUOHEAD_AD_UNIT_ID");
			ghView_1.startLoadAd();
		}
	}
	 /**
	  * Created during field initialisation on the main thread, so its messages run on the main
	  * looper. msg.what 1 means a balance was returned, msg.arg1 0 selects the dialog, and
	  * msg.arg2 carries the balance. The handler hides the progress overlay and restarts the
	  * banner unless ads were removed.
	  */
	 private Handler removeAdOphandler = new Handler(new Handler.Callback() {
	        // Shared by this callback and its dialog buttons; it is reset at the start of every
	        // message.
	        private int tempJifen=0;
	        
			@Override
			public boolean handleMessage(Message msg) {
				openProgressBar.setVisibility(View.GONE);
				
				if (spf.getBoolean("remove_ad", false)) {
				}else{
					ghView_1 = (GHView) findViewById(R.id.ghview);
					ghView_1.setAdUnitId("YOUR_GUOHEAD_AD_UNIT_ID");
					ghView_1.startLoadAd();
				}
	                tempJifen=0;

	                tempJifen=msg.arg2;
				if (msg.what == 1) {
				    // When "consume_all_jifen" is not yet set, the whole balance is consumed with
				    // id 1001 and that key is passed along; tempJifen is then 0, so in that case
				    // the dialog below reports 0 points and the 68-point check does not pass.
				    if(!spf.getBoolean("consume_all_jifen", false)){
				         DianJinPlatform.consume(MainActivity.this, System.currentTimeMillis()+"", tempJifen, 1001, new
	                     DianJinSpendMoneyUtil(MainActivity.this,  new String[]{"consume_all_jifen"}));
	                    tempJifen=0;
	                }
					// Only arg1 0 shows the dialog; any other value does nothing further.
					switch (msg.arg1) {
					case 0:
 
						final View view = LayoutInflater.from(MainActivity.this)
								.inflate(R.layout.dianjoy_tips, null);
						TextView dianJoyText = (TextView) view.findViewById(R.id.dianjoy_tip_text);
						dianJoyText.setText("亲爱的用户您好：为了感谢您的支持，此版本特别推出用免费积分永久除去全部广告的功能，您只需要下载并安装推荐的免费应用，即可获得积分。您当前的积分为"+tempJifen+"积分，要永久去除全部广告只需要68积分，广告一旦去除将永久有效，您可以完全免费获取积分！");
						new AlertDialog.Builder(MainActivity.this)
								.setTitle("永久除去全部广告")
								.setView(view)
								.setPositiveButton("去除",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												
												// With a balance of 70, 68 points are consumed with
												// id 1001 and the "remove_ad" key; with 50, a toast
												// reports the shortfall.
												if(tempJifen>=68){
													DianJinPlatform.consume(MainActivity.this, System.currentTimeMillis()+"", new Float(68.0F), 1001, new
							                                DianJinSpendMoneyUtil(MainActivity.this,  new String[]{"remove_ad"}));

												}else{
													Toast.makeText(MainActivity.this, "对不起，积分不足，您当前积分为"+tempJifen+"积分", Toast.LENGTH_LONG).show();	
				

												}
											}
										})
								.setNeutralButton("免费获积分",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												DianJinPlatform.showOfferWall(MainActivity.this, DianJinPlatform.Oriention.PORTRAIT);
											}
										}).setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
											}
										}).show();
						break;
					default:
						break;

					}

				}  
				// Returning false lets the Handler's own handleMessage run after this callback.
				return false;
			}
		});
	 /**
	  * Same message layout as removeAdOphandler, but it offers unlocking every feature for 78
	  * points. Any msg.what other than 1 shows a retry toast.
	  */
	 private Handler openAllOphandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			openProgressBar.setVisibility(View.GONE);

            final int tempJifen=msg.arg2;
		if (msg.what == 1) {
			switch (msg.arg1) {
			case 0:

				final View view = LayoutInflater.from(MainActivity.this)
						.inflate(R.layout.dianjoy_tips, null);
				TextView dianJoyText = (TextView) view.findViewById(R.id.dianjoy_tip_text);
				TextView dianJoyCheckBoxText = (TextView) view.findViewById(R.id.dianjoy_tip_checkbox_text);
				dianJoyCheckBoxText.setText(dianJoyTipText);
				dianJoyText.setText("您好，您当前的积分为"+tempJifen+"积分，要永久开启全部功能只需要78积分，一旦开启将永久有效，您可以完全免费获取积分！");
				CheckBox dianJoyCheckBox = (CheckBox) view.findViewById(R.id.dianjoy_tip_checkbox);
				dianJoyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					}
				});
				new AlertDialog.Builder(MainActivity.this)
						.setTitle("永久开启全部功能")
						.setView(view)
						.setPositiveButton("开启全部",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										
										// With a balance of 80, 78 points are consumed with id
										// 1002 and five keys: "open_all_success", which hides the
										// open-all menu item, and the four per-feature flags
										// checked by the second grid.
										if(tempJifen>=78){
											    DianJinPlatform.consume(MainActivity.this, System.currentTimeMillis()+"", new Float(78.0F), 1002, new
					                            DianJinSpendMoneyUtil(MainActivity.this,  new String[]{"open_all_success","open_idcard_success","open_systeminfo_success","open_compass_success","open_weight_success"}));
										}else{
											Toast.makeText(MainActivity.this, "对不起，积分不足，您当前积分为"+tempJifen+"积分", Toast.LENGTH_LONG).show();
				
										}
									}
								})
						.setNeutralButton("免费获积分",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										//调用android积分墙接口
						                DianJinPlatform.showOfferWall(MainActivity.this, DianJinPlatform.Oriention.PORTRAIT);
									}
								}).setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
									}
								}).show();
				break;
			default:
				break;

			}

		} else {
			Toast.makeText(MainActivity.this, "对不起，打开失败，请重试！",
					Toast.LENGTH_SHORT).show();
		}
		return false;
		}
	});
	 /**
	  * Shows the progress overlay, builds a Handler that captures the cost, the description text
	  * and the preference key, and then requests the balance. The handler's dialog prepends tips
	  * to the cost message. For example, with jifen 50 and a balance of 40, pressing the unlock
	  * button only shows a toast. It is called from grid item clicks on the UI thread, so the new
	  * Handler binds to the main looper.
	  */
	 void openOneFunction(final int jifen,final String tips,final String xml_node){
			openProgressBar.setVisibility(View.VISIBLE);
		 Handler openOneFunctionOphandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				openProgressBar.setVisibility(View.GONE);
				
				final int tempJifen=msg.arg2;
				if (msg.what == 1) {

					switch (msg.arg1) {
					case 0:

						final View view = LayoutInflater.from(MainActivity.this)
								.inflate(R.layout.dianjoy_tips, null);
						TextView dianJoyText = (TextView) view.findViewById(R.id.dianjoy_tip_text);
						TextView dianJoyCheckBoxText = (TextView) view.findViewById(R.id.dianjoy_tip_checkbox_text);
						dianJoyCheckBoxText.setText(dianJoyTipText);
						dianJoyText.setText(tips+"该功能需要用积分开启后才能使用，您当前积分为"+tempJifen+"积分，要永久开启该功能只需要"+jifen+"积分，一旦开启将永久有效，您可以完全免费获取积分!(您可以一次开启全部功能，具体操作请点击菜单。)");
						CheckBox dianJoyCheckBox = (CheckBox) view.findViewById(R.id.dianjoy_tip_checkbox);
						dianJoyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							}
						});
						new AlertDialog.Builder(MainActivity.this)
								.setTitle("永久开启该功能")
								.setView(view)
								.setPositiveButton("永久开启",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												// Spends exactly the feature's cost with id 1002 and
												// passes only this feature's preference key.
												if(tempJifen>=jifen){
													    DianJinPlatform.consume(MainActivity.this, System.currentTimeMillis()+"", new Float(jifen), 1002, new
							                            DianJinSpendMoneyUtil(MainActivity.this,  new String[]{xml_node}));
												}else{
													Toast.makeText(MainActivity.this, "对不起，积分不足，您当前积分为"+tempJifen+"积分", Toast.LENGTH_LONG).show();	
						
												}
											}
										})
								.setNeutralButton("免费获积分",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												//调用android积分墙接口
								                DianJinPlatform.showOfferWall(MainActivity.this, DianJinPlatform.Oriention.PORTRAIT);
											}
										}).setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
											}
										}).show();
						break;
					default:
						break;

					}

				} else {
					Toast.makeText(MainActivity.this, "对不起，打开失败，请重试！",
							Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		});
	       
	    // Issued last, after the handler exists, so the balance reply has somewhere to go.
	    DianJinPlatform.getBalance(this, new DianJinGetMoneyUtil(openOneFunctionOphandler));

	}
    /**
     * Calendar months start at 0, so a March date has MONTH 2 and is passed to Lunar and shown as
     * 3. DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 indexes weeks, and Sunday maps to
     * "星期日".
     */
    private void setDate() {
        Lunar l = new Lunar();
        longLiDate.setText(l.getLunarDate(curCalandar.get(Calendar.YEAR),
                curCalandar.get(Calendar.MONTH) + 1, curCalandar
                        .get(Calendar.DAY_OF_MONTH)));
        yangLiDate.setText(curCalandar.get(Calendar.YEAR) + "年"
                + (curCalandar.get(Calendar.MONTH) + 1) + "月"
                + curCalandar.get(Calendar.DAY_OF_MONTH) + "日");
        weekDay.setText(weeks[curCalandar.get(Calendar.DAY_OF_WEEK) - 1]);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens a confirmation dialog, and only its confirm button calls finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 退出确认
            new AlertDialog.Builder(this).setIcon(
                    android.R.drawable.ic_dialog_alert).setTitle(
                    R.string.loginout_title).setMessage(R.string.loginout_msg)
                    .setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                	
                                    finish();
                                }
                            }).setNegativeButton(R.string.cancel, null).create()
                    .show();

        }
        return false;
    }

    /**
     * Runs each time the menu is about to show. Items are added only with a network and
     * "online_value" true, and the findItem null checks stop them being added twice. Remove-ads is
     * skipped once "remove_ad" is saved, and open-all is skipped once "open_all_success" is saved.
     * Items that were already added are not removed here.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(isNetworkAvailable()){
        if(spf.getBoolean("online_value", false)){
            MenuItem item = menu.findItem(menu_item_remove_ad);
        if (item == null) {
           if(!spf.getBoolean("remove_ad", false)){
               menu.add(menuGroupId, menu_item_remove_ad, 1, "永久移除广告").setIcon(R.drawable.ic_menu_delete);
           }
        }
        MenuItem item2 = menu.findItem(menu_item_open_all);
        if (item2 == null) {
           if(!spf.getBoolean("open_all_success", false)){
               menu.add(menuGroupId, menu_item_open_all, 2, "开启全部功能").setIcon(R.drawable.open_all);
           }
        }

    	}

    }

		return true;
    }
 
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The order values 0, 1 and 2 place city switching first, then remove ads, then open all.
        menu.add(menuGroupId, menu_item_city, 0, "城市切换").setIcon(R.drawable.weather_city);
        return true;
    }
    

 // 重写onOptionsItemSelected方法，实现选项点击后响应动作
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case menu_item_city:
        	changeCity();
            break;
        case menu_item_remove_ad:
        	// The overlay stays up until the handler that receives the balance hides it.
        	openProgressBar.setVisibility(View.VISIBLE);
            DianJinPlatform.getBalance(this, new DianJinGetMoneyUtil(removeAdOphandler));
            break;
        case menu_item_open_all:
        	openProgressBar.setVisibility(View.VISIBLE);
            DianJinPlatform.getBalance(this, new DianJinGetMoneyUtil(openAllOphandler));
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Preselects the saved index, or 0 when none is saved, unlike onCreate, which treats a missing
     * index as -1. A choice is saved first, then the name and label are updated, the weather is
     * queried again and the dialog is closed.
     */
    void changeCity(){
    	 new AlertDialog.Builder(this)
         .setTitle("请选择默认天气预报城市")
         .setIcon(android.R.drawable.ic_dialog_info)
         .setSingleChoiceItems(
        		 weitherCityArray ,
                 spf.getInt("weather_city_index", 0),
                 new DialogInterface.OnClickListener() {

                     @Override
                     public void onClick(DialogInterface dialog,
                             int which) {
                         spf.edit().putInt("weather_city_index", which).commit();
                         cityName = weitherCityArray[which];
                      	cityText.setText(cityName);
                      	 WeatherQuery(cityName);
                         dialog.dismiss();
                     }
                 }).setNegativeButton("取消", null).show();
    }
    /**
    * 天气查询
    */
   private void WeatherQuery(final String city) {
       // Without a network it only shows a toast. Otherwise it swaps the refresh button for the
       // spinner and fetches on a new thread; both result paths restore the button and hide the
       // spinner.
       boolean hasNet = new InternetHelper(this).getNetworkIsAvailable();
       if (!hasNet) {
           showToast(getString(R.string.no_internet));
       } else {
           refreshBtn.setVisibility(View.GONE);
           progressBar.setVisibility(View.VISIBLE);
           new Thread(new Runnable() {
               public void run() {
                   // Created lazily on the worker thread and reused by later queries.
                   if (weatherService == null) {
                       weatherService = new WebServiceHelper();
                   }
                   try {
                       // bean is written on the worker thread and read on the UI thread below and
                       // by the top bar's click listener. An exception clears bean.
                       bean=     weatherService.getWeatherByCity(city);
                   } catch (Exception e) {
                       bean = null;
                       e.printStackTrace();
                   }
                   // A result counts only with a non-empty list; the first entry is shown, and its
                   // first icon code indexes imgs, so the code must be between 0 and 31.
                   if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                       runOnUiThread(new Runnable() {
                           public void run() {
                               cityText.setText(city);
                               WeatherInfo i = bean.getList().get(0);
                               // 图标根据情况而定
                               WeatherIcon.setImageResource(imgs[i.getIcons().get(0)]);
                               qiWen.setText(i.getQiWen());
                               tianQi.setText(i.getTianQi());
                               fengLi.setText(i.getFengLi());
                               refreshBtn.setVisibility(View.VISIBLE);
                               progressBar.setVisibility(View.GONE);
                           }
                       });
                   } else {
                       // Failure path for a null bean, a null list or an empty list, including the
                       // case where the fetch threw.
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               showToast("非常抱歉，未能更新天气预报!");
                               refreshBtn.setVisibility(View.VISIBLE);
                               progressBar.setVisibility(View.GONE);

                           }
                       });

                   }

               }
           }).start();

       }
   }
    /**
     * Thirty-two weather icons indexed by the icon code of the first forecast entry.
     */
    private int[] imgs = { R.drawable.a_0, R.drawable.a_1, R.drawable.a_2,
            R.drawable.a_3, R.drawable.a_4, R.drawable.a_5, R.drawable.a_6,
            R.drawable.a_7, R.drawable.a_8, R.drawable.a_9, R.drawable.a_10,
            R.drawable.a_11, R.drawable.a_12, R.drawable.a_13, R.drawable.a_14,
            R.drawable.a_15, R.drawable.a_16, R.drawable.a_17, R.drawable.a_18,
            R.drawable.a_19, R.drawable.a_20, R.drawable.a_21, R.drawable.a_22,
            R.drawable.a_23, R.drawable.a_24, R.drawable.a_25, R.drawable.a_26,
            R.drawable.a_27, R.drawable.a_28, R.drawable.a_29, R.drawable.a_30,
            R.drawable.a_31 };
    

    /**
     * Stored as the tag of each cell view so a recycled convertView reuses its child views without
     * calling findViewById again.
     */
    class GridViewHolder {
		ImageView imageView;
		TextView textView;
	}

	/**
	 * The item count comes from the title array, while the icon array is read at the same
	 * positions, so it must be at least as long as the title array.
	 */
	class GridAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		String[] titleArray;
		private    int[] titleIconArray;

		// 初始化GridAdapter
		public GridAdapter(Context ctx,String[] titleArray,int[] titleIconArray) {
			mInflater = LayoutInflater.from(ctx);
			this.titleArray = titleArray;
			this.titleIconArray=titleIconArray;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHolder viewHolder;

			// A new cell is inflated only when the grid has no view to recycle; otherwise the
			// holder saved in the tag is reused.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.grid_item, null);
				viewHolder = new GridViewHolder();
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.icon);
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.title);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (GridViewHolder) convertView.getTag();
			}

			// 依次设置项名和项图片
			viewHolder.textView.setText(titleArray[position]);
			viewHolder.imageView.setImageResource(titleIconArray[position]);
			return convertView;
		}

		 
		public final int getCount() {
			return titleArray.length;
		}

		 
		public final Object getItem(int position) {
			return titleArray[position];
		}

		 
		/**
		 * The id equals the position, which the grids' click handlers switch on.
		 */
		public final long getItemId(int position) {
			return position;
		}
	}
    /**
     * 提示信息
     * 
     * @param text
     *            提示内容
     */
    protected void showToast(String text) {
        // Uses the long duration for all messages routed through this helper.
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
	
}
