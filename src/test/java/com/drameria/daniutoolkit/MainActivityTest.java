/*
 * Drives MainActivity through Robolectric against a WeatherServer started once for the class. It
 * checks the start screen, paging, the exit prompt, city choice, weather failures, the detail
 * screen, and the points-based unlocks and ad removal. The helpers start the activity and poll
 * until refreshProgress hides and download.txt exists, idling the main looper so posted work runs.
 * unpaid resets the balance and the ad flag after every test.
 */
package com.drameria.daniutoolkit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import com.drameria.daniutoolkit.utils.ConstantUtil;
import com.drameria.daniutoolkit.utils.Lunar;
import com.drameria.daniutoolkit.view.ScrollLayout;
import com.nd.dianjin.DianJinPlatform;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startWeatherServer() throws Exception {
        WeatherServer.start();
    }

    /** Starts MainActivity as Android does and waits for its weather query and online switch. */
    static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(activity);
        return activity;
    }

    /**
     * Polls every 100 ms for about five seconds at most, and download.txt existing shows the
     * start-up download has finished. The final idle runs anything posted during the last round.
     */
    static void waitFor(MainActivity activity) throws InterruptedException {
        View progress = activity.findViewById(R.id.refreshProgress);
        File download = new File(activity.getFilesDir(), "download.txt");
        for (int i = 0; i < 50 && (progress.getVisibility() == View.VISIBLE || !download.exists()); i++) {
            Thread.sleep(100);
            idle();
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static GridView page(MainActivity activity, int page) {
        return (GridView) ((ViewGroup) activity.findViewById(R.id.scroll_layout)).getChildAt(page);
    }

    /**
     * The latest shown dialog is compared by identity in several tests to tell whether a new one
     * opened.
     */
    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Expects today's Gregorian, lunar and Chinese weekday dates, the default city 遵义 with the
     * server's first-day forecast and icon a_1, 常用电话号码 as page one's first cell, and the 广告 ad
     * text.
     */
    @Test
    public void startShowsWeatherDatesFirstPageAndAd() throws Exception {
        MainActivity activity = start();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1, day = now.get(Calendar.DAY_OF_MONTH);
        assertEquals(year + "年" + month + "月" + day + "日", text(activity, R.id.yinli_date));
        assertEquals(new Lunar().getLunarDate(year, month, day), text(activity, R.id.longli_date));
        // Pins one known conversion, so a check against today alone can't pass with a wrong Lunar.
        assertEquals("冬月初七", new Lunar().getLunarDate(2026, 12, 15));
        assertEquals(new DateFormatSymbols(Locale.CHINA).getWeekdays()[now.get(Calendar.DAY_OF_WEEK)], text(activity, R.id.weekday));
        assertEquals("遵义", text(activity, R.id.city));
        assertEquals("8℃~15℃", text(activity, R.id.weather_qiwen));
        assertEquals("多云", text(activity, R.id.weather_tianqi));
        assertEquals("东风3级", text(activity, R.id.weather_fengli));
        ImageView icon = activity.findViewById(R.id.weather_image);
        assertEquals(R.drawable.a_1, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("常用电话号码", ((TextView) page(activity, 0).getChildAt(0).findViewById(R.id.title)).getText());
        assertEquals("广告", text(activity, R.id.ghview));
    }

    /**
     * The first move passes the touch slop, so the layout takes the gesture. The net leftward drag
     * of width − 20 px is more than a quarter page, so it snaps to page 1, scrolled exactly one
     * width.
     */
    @Test
    public void swipeTurnsToSecondPage() throws Exception {
        MainActivity activity = start();
        ScrollLayout scroll = activity.findViewById(R.id.scroll_layout);
        int width = scroll.getWidth();
        long t = SystemClock.uptimeMillis();
        int[][] moves = { { MotionEvent.ACTION_DOWN, width - 10 }, { MotionEvent.ACTION_MOVE, width - 60 },
                { MotionEvent.ACTION_MOVE, 10 }, { MotionEvent.ACTION_UP, 10 } };
        for (int[] move : moves) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], move[1], 100, 0));
        }
        assertEquals(width, scroll.getScrollX());
        assertEquals(width, page(activity, 1).getLeft());
        assertEquals("电话号码查询", ((TextView) page(activity, 1).getChildAt(0).findViewById(R.id.title)).getText());
    }

    /**
     * Back must open a confirmation instead of finishing, and only the positive button finishes
     * the activity.
     */
    @Test
    public void backAsksBeforeClosing() throws Exception {
        MainActivity activity = start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(activity.isFinishing());
        AlertDialog dialog = latestDialog();
        assertEquals("确定要退出吗？", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * The change-city button must open a new dialog. Menu item 0 and then list entry 2 must show
     * 北京 with its forecast and store index 2 under weather_city_index.
     */
    @Test
    public void chosenCityIsSavedShownAndKept() throws Exception {
        MainActivity activity = start();
        AlertDialog startDialog = latestDialog();
        activity.findViewById(R.id.weather_change_city).performClick();
        assertNotSame(startDialog, latestDialog());
        shadowOf(activity).clickMenuItem(0);
        shadowOf(latestDialog()).clickOnItem(2);
        waitFor(activity);
        assertEquals("北京", text(activity, R.id.city));
        assertEquals("-8℃~3℃", text(activity, R.id.weather_qiwen));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("weather_city_index", -1));
        // A second activity reads the same preferences, so it must start on the saved city rather
        // than the default.
        MainActivity again = start();
        assertEquals("北京", text(again, R.id.city));
        assertEquals("晴", text(again, R.id.weather_tianqi));
    }

    /**
     * Covers three failure paths: an unreachable port, a city the server doesn't know (set by
     * reflection on the private cityName field), and no active network. The no-network case must
     * toast no_internet at once, with no waiting.
     */
    @Test
    public void failedWeatherQueriesToast() throws Exception {
        MainActivity activity = start();
        String url = ConstantUtil.WEATHER_URL;
        // Points the weather URL at port 1, which the test expects to refuse the connection. The
        // original URL is restored after waiting.
        ConstantUtil.WEATHER_URL = "http://127.0.0.1:1/weather?city=";
        activity.findViewById(R.id.refresh_btn).performClick();
        waitFor(activity);
        ConstantUtil.WEATHER_URL = url;
        assertEquals("非常抱歉，未能更新天气预报!", ShadowToast.getTextOfLatestToast());
        Field cityName = MainActivity.class.getDeclaredField("cityName");
        cityName.setAccessible(true);
        cityName.set(activity, "火星");
        activity.findViewById(R.id.refresh_btn).performClick();
        waitFor(activity);
        assertEquals("非常抱歉，未能更新天气预报!", ShadowToast.getTextOfLatestToast());
        ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a check like InternetHelper's reports offline.
        shadowOf(conn).setActiveNetworkInfo(null);
        activity.findViewById(R.id.refresh_btn).performClick();
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicking the weather bar must start WeatherQueryActivity, whose list is read without polling
     * and shows three days. Started with only a city, the activity fetches by itself, so the test
     * polls until the adapter appears.
     */
    @Test
    public void weatherBarOpensEveryDay() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.top_tool).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WeatherQueryActivity detail = Robolectric.buildActivity(WeatherQueryActivity.class, intent).setup().get();
        assertEquals("遵义", detail.getTitle());
        ListView days = (ListView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, days.getAdapter().getCount());
        // Row 1 is the day label 明天, then weather, temperature and wind, space-separated as show
        // builds it.
        assertEquals("明天 小雨 6℃~12℃ 北风2级", ((Map<?, ?>) days.getAdapter().getItem(1)).get("title"));

        detail = Robolectric.buildActivity(WeatherQueryActivity.class, new Intent().putExtra("cityName", "上海")).setup().get();
        days = (ListView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 50 && days.getAdapter() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("今天 阴 5℃~12℃ 东风3级", ((Map<?, ?>) days.getAdapter().getItem(0)).get("title"));
    }

    @Test
    public void infoButtonOpensFeedbackForm() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.info_tips).performClick();
        assertEquals("意见反馈", shadowOf(latestDialog()).getTitle());
    }

    /**
     * Runs after every test, so a balance or paid state set in one test does not carry into the
     * next.
     */
    @After
    public void unpaid() {
        DianJinPlatform.setBalance(0);
        ConstantUtil.IS_REMOVE_AD_SUCCESS = false;
    }

    private static void click(int button) {
        latestDialog().getButton(button).performClick();
        idle();
    }

    /**
     * With 0 points, cell 2 of page two shows its 30-point price and the spend is refused, leaving
     * open_systeminfo_success false. With 30 points the spend sets the key, and the same cell then
     * starts SystemInfoActivity. Cell 3 needs the network, so with none it toasts instead.
     */
    @Test
    public void unlockingOneToolSpendsItsPoints() throws Exception {
        MainActivity activity = start();
        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(activity);
        GridView page2 = page(activity, 1);
        page2.performItemClick(null, 2, 2);
        idle();
        String tips = ((TextView) latestDialog().findViewById(R.id.dianjoy_tip_text)).getText().toString();
        assertTrue(tips, tips.contains("您当前积分为0积分") && tips.contains("只需要30积分"));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("对不起，积分不足，您当前积分为0积分", ShadowToast.getTextOfLatestToast());
        assertFalse(spf.getBoolean("open_systeminfo_success", false));

        // From here the platform reports 30 points, exactly the price shown in the tip.
        DianJinPlatform.setBalance(30);
        page2.performItemClick(null, 2, 2);
        idle();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(spf.getBoolean("open_systeminfo_success", false));
        page2.performItemClick(null, 2, 2);
        assertEquals(SystemInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(conn).setActiveNetworkInfo(null);
        page2.performItemClick(null, 3, 3);
        assertEquals("对不起，该功能需要连接网络才能使用！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The menu must offer ad removal and unlock-all, and with 68 + 78 points both purchases must
     * succeed and set remove_ad and every listed open key. Both items must then vanish from a
     * rebuilt menu, and a new activity must show no ad text.
     */
    @Test
    public void menuRemovesAdsAndOpensAll() throws Exception {
        MainActivity activity = start();
        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(activity);
        RoboMenu menu = new RoboMenu(activity);
        // The menu is built by hand with RoboMenu because the test calls the activity's create and
        // prepare callbacks directly.
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        assertEquals("永久移除广告", menu.findItem(1).getTitle());
        assertEquals("开启全部功能", menu.findItem(2).getTitle());

        DianJinPlatform.setBalance(68 + 78);
        shadowOf(activity).clickMenuItem(1);
        idle();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(spf.getBoolean("remove_ad", false));
        shadowOf(activity).clickMenuItem(2);
        idle();
        click(AlertDialog.BUTTON_POSITIVE);
        for (String key : new String[] { "open_all_success", "open_idcard_success", "open_systeminfo_success",
                "open_compass_success", "open_weight_success" }) {
            assertTrue(key, spf.getBoolean(key, false));
        }

        menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        assertNull(menu.findItem(1));
        assertNull(menu.findItem(2));
        assertEquals("", text(start(), R.id.ghview));
    }

    /**
     * On start the activity must set online_value and consume_all_jifen and show the 永久除去全部广告
     * offer. Accepting it with no points gives the insufficient-points toast.
     */
    @Test
    public void startSpendsOnceAndOffersAdRemoval() throws Exception {
        MainActivity activity = start();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("online_value", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("consume_all_jifen", false));
        assertEquals("永久除去全部广告", shadowOf(latestDialog()).getTitle());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("对不起，积分不足，您当前积分为0积分", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The neutral button of the start-up offer and cell 5 of page one must each open a new 免费获积分
     * dialog. With online_value false the cell must do nothing: no new dialog and no activity
     * started.
     */
    @Test
    public void offerWallOpensFromSixthCellAndFreePoints() throws Exception {
        MainActivity activity = start();
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("免费获积分", shadowOf(latestDialog()).getTitle());

        AlertDialog before = latestDialog();
        page(activity, 0).performItemClick(null, 5, 5);
        assertEquals("免费获积分", shadowOf(latestDialog()).getTitle());
        assertFalse(before == latestDialog());

        before = latestDialog();
        // commit is synchronous, so the click right after sees the switch already off.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("online_value", false).commit();
        page(activity, 0).performItemClick(null, 5, 5);
        assertSame(before, latestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
