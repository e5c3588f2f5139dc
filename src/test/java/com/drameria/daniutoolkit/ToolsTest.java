/*
 * Robolectric tests that drive each tool screen of the toolkit. Most tests open a screen by
 * tapping a cell of MainActivity's grid on a given page, check that the started intent names the
 * expected class, and then build that screen from the intent. Query tools go through the shared
 * ask and assertAnswers helpers, which type into the input field, click the query button and read
 * the result view, and then finish with a blank query that must toast the empty-input message.
 * Other tests feed Android state in through Robolectric shadows (a sticky battery broadcast, a
 * registered orientation sensor, a paused main looper) around starting the screen.
 */
package com.drameria.daniutoolkit;

import static com.drameria.daniutoolkit.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.*;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Runs once, before any test in the class, so that every screen opened here finds the weather
     * server already started by MainActivityTest's helper.
     */
    @BeforeClass
    public static void startWeatherServer() throws Exception {
        MainActivityTest.startWeatherServer();
    }

    /** Taps a cell of MainActivity's grid and starts the screen it opens. */
    private static <T extends Activity> T open(int page, int cell, Class<T> type) throws Exception {
        MainActivity activity = start();
        // No row view is passed, and the cell index serves as both the position and the id of the
        // click.
        page(activity, page).performItemClick(null, cell, cell);
        // This is the intent the shadow recorded for the tap, so the assertion below checks where
        // the grid cell leads without really launching anything.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent hands its extras to the new screen, and setup drives
        // it through create, start and resume so its views exist before the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns the result text as it stands straight after the click, so it only sees answers
     * computed on the main thread; the IP test polls for later results itself.
     */
    private static String ask(QueryActivity tool, String input) {
        ((EditText) tool.findViewById(R.id.input)).setText(input);
        tool.findViewById(R.id.query_btn).performClick();
        return text(tool, R.id.result);
    }

    /** Checks each input and its answer, then that empty input toasts. */
    private static void assertAnswers(QueryActivity tool, String... inputsAndAnswers) {
        // Arguments come in pairs of input then expected answer, e.g. "遵义" then "遵义 563000" makes
        // one query; with no arguments only the blank-input check below runs.
        for (int i = 0; i < inputsAndAnswers.length; i += 2) {
            assertEquals(inputsAndAnswers[i + 1], ask(tool, inputsAndAnswers[i]));
        }
        // A single space must count as empty, so the tool is expected to trim its input before
        // checking it.
        ask(tool, " ");
        // Only the latest toast is read, so toasts from the earlier queries do not disturb this
        // check.
        assertEquals(tool.getString(R.string.empty_input), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The first child of the content frame is the root of the layout the screen set, which tests
     * then cast to the view type they expect.
     */
    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void commonNumbersDial() throws Exception {
        CompanyPhoneActivity tool = open(0, 0, CompanyPhoneActivity.class);
        ListView list = (ListView) content(tool);
        assertEquals("10086 中国移动", list.getAdapter().getItem(8));
        // Row 2 is expected to dial 120, and the dial intent carries the number as a tel: URI.
        list.performItemClick(null, 2, 2);
        Intent dial = shadowOf(tool).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:120", dial.getDataString());
    }

    @Test
    public void postcodesByPlaceOrCode() throws Exception {
        // Both a place name and a code give "place code"; an unknown place gives the not-found
        // message.
        assertAnswers(open(0, 1, QueryAddress.class), "遵义", "遵义 563000", "100000", "北京 100000", "火星", "未找到匹配结果");
    }

    @Test
    public void dictionaryBothWays() throws Exception {
        // English maps to Chinese and Chinese to English; an unknown word gives the not-found
        // message.
        assertAnswers(open(0, 2, TranlateMainActivity.class), "Apple", "苹果", "天气", "weather", "zzz", "未找到匹配结果");
    }

    @Test
    public void colourLightMovesOnAndWraps() throws Exception {
        ColorLightActivity tool = open(0, 3, ColorLightActivity.class);
        View light = content(tool);
        // A brightness of 1 means the screen forces full brightness while the light is shown.
        assertEquals(1f, tool.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(Color.WHITE, ((ColorDrawable) light.getBackground()).getColor());
        light.performClick();
        assertEquals(Color.RED, ((ColorDrawable) light.getBackground()).getColor());
        // Six more taps, seven in all since white, bring the colour back to white, so the cycle
        // has seven colours starting with white.
        for (int i = 1; i < 7; i++) {
            light.performClick();
        }
        assertEquals(Color.WHITE, ((ColorDrawable) light.getBackground()).getColor());
    }

    @Test
    public void stopwatchStartsPausesAndResets() throws Exception {
        SecondClockMainActivity tool = open(0, 4, SecondClockMainActivity.class);
        tool.findViewById(R.id.start_btn).performClick();
        // Advances the paused main looper by 1.55 s and runs the callbacks that fall due; only the
        // seconds are fixed, because the tenths depend on the tick timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1550));
        assertTrue(text(tool, R.id.time).startsWith("00:01."));
        // A second tap on start pauses the watch, and the display shows 1550 ms truncated to
        // 00:01.5.
        tool.findViewById(R.id.start_btn).performClick();
        assertEquals("00:01.5", text(tool, R.id.time));
        // Another second passing without change proves the watch is really paused, not just slow
        // to redraw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("00:01.5", text(tool, R.id.time));
        tool.findViewById(R.id.reset_btn).performClick();
        assertEquals("00:00.0", text(tool, R.id.time));
    }

    @Test
    public void phoneNumbersGiveCarrierOrCity() throws Exception {
        // A mobile number gives its carrier, a number with area code 0852 gives its city, and a
        // five-digit number is invalid.
        assertAnswers(open(1, 0, QueryPhone.class), "13812345678", "中国移动", "0852-2822123", "遵义", "12345", "号码无效");
    }

    @Test
    public void ipAddressOfHost() throws Exception {
        IpQueryActivity tool = open(1, 1, IpQueryActivity.class);
        // The result is still empty right after the click, because the lookup does not finish on
        // the main thread.
        assertEquals("", ask(tool, "localhost"));
        // Waits at most about five seconds (50 × 100 ms), calling idle after each sleep, and stops
        // as soon as the result view is filled.
        for (int i = 0; i < 50 && text(tool, R.id.result).isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        // The result text is the failure message, so a wrong answer shows what was actually
        // displayed.
        assertTrue(text(tool, R.id.result), text(tool, R.id.result).contains("127.0.0.1"));
        assertAnswers(tool);
        // Calls query directly, which returns its text synchronously, to check the wording for a
        // host that does not resolve.
        assertEquals("未知主机：no.such.host.invalid", tool.query("no.such.host.invalid"));
    }

    @Test
    public void phoneDetails() {
        Context context = RuntimeEnvironment.getApplication();
        // Sent before the screen is built, so the sticky battery intent already exists when the
        // screen reads it; level 80 of scale 100 should show as 80%.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        String info = ((TextView) ((ViewGroup) content(Robolectric.setupActivity(SystemInfoActivity.class))).getChildAt(0)).getText().toString();
        assertTrue(info, info.contains(Build.MODEL) && info.contains("Android " + Build.VERSION.RELEASE) && info.contains("电池：80%，良好"));
    }

    @Test
    public void idNumbersAreChecked() {
        // An 18-digit number ending in a lowercase x is accepted; the same digits ending in 1 are
        // rejected, as is a 10-digit prefix.
        assertAnswers(Robolectric.setupActivity(QueryIDCard.class), "11010519491231002x", "号码有效\n省份：北京\n出生日期：1949年12月31日\n性别：女",
                "110105194912310021", "号码无效", "1101051949", "号码无效");
    }

    @Test
    public void compassFollowsOrientationSensor() {
        // With no orientation sensor registered, the title reports that none was found.
        assertEquals("未找到方向传感器", text(Robolectric.setupActivity(CompassActivity.class), R.id.title));
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(sensor);
        // A second screen is built after the sensor is added, so this one finds the sensor and
        // registers for it.
        CompassActivity tool = Robolectric.setupActivity(CompassActivity.class);
        // An azimuth of 100° should read as east, with the icon turned by -100° to counter the
        // heading.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 100, 0, 0 }).build());
        assertEquals("100° 东", text(tool, R.id.title));
        assertEquals(-100f, tool.findViewById(R.id.icon).getRotation(), 0f);
    }

    @Test
    public void standardWeightBySex() {
        WeightCountActivity tool = Robolectric.setupActivity(WeightCountActivity.class);
        // The default sex gives 63.0 kg for 170 cm; clicking the second button in the sex group
        // changes the result to 60.0 kg.
        assertEquals("标准体重：63.0公斤", ask(tool, "170"));
        ((ViewGroup) tool.findViewById(R.id.male).getParent()).getChildAt(1).performClick();
        assertEquals("标准体重：60.0公斤", ask(tool, "170"));
        // Non-numeric height input gives a toast instead of a result.
        ask(tool, "abc");
        assertEquals("请输入正确的身高（厘米）", ShadowToast.getTextOfLatestToast());
        assertAnswers(tool);
    }
}
