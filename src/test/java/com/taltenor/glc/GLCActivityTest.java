/*
 * Drives GLCActivity under Robolectric. Each test builds a set-up activity and sends JSON commands
 * of the form functionName plus params to the static callOut14. It then checks the answer logged
 * under tag glc, the intents started, or the stubs' own log lines. Stub state is static and
 * outlives a test, so storeListAndPurchase restores the products and the paid flag in a finally
 * block.
 */
package com.taltenor.glc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.vending.billing.PlayStore;
import com.facebook.AccessToken;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Each job as the game calls it through callOut14, the game's side read from the "glc" log. */
@RunWith(RobolectricTestRunner.class)
public class GLCActivityTest {
    private GLCActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so onCreate's services and view are in place
        // before any command is sent.
        activity = Robolectric.buildActivity(GLCActivity.class).setup().get();
    }

    /**
     * Builds the command by concatenation, so params must already be a JSON array literal: call(3,
     * ["code 42"]) sends functionName 3 with params ["code 42"].
     */
    private static void call(int functionName, String params) {
        GLCActivity.callOut14("{\"functionName\":" + functionName + ",\"params\":" + params + "}");
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Gives the latest glc line, or null when nothing was logged; tests use null to assert that no
     * answer was sent.
     */
    private static String game() {
        List<String> game = logs("glc");
        return game.isEmpty() ? null : game.get(game.size() - 1);
    }

    /**
     * Pops the next started intent, so successive calls return the started intents in order, one
     * each.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startKeepsScreenOnShowsGLViewAndSetsUpServices() {
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertSame(activity.getGLSurfaceView(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // get(0) is the first line each stub logged, so the OneSignal init and activateApp must
        // both run during setup.
        assertEquals("push set up for com.taltenor.glc", logs("OneSignal").get(0));
        assertEquals("activateApp com.taltenor.glc", logs("AppEventsLogger").get(0));
        // Setup alone must send nothing to the game's side.
        assertNull(game());
    }

    @Test
    public void startWithLinkAnswersDeferredAppLink() {
        // A second activity started with a VIEW intent, whose data the AppLinkData stub treats as
        // a link. The expected answer is 13 with 0.
        Robolectric.buildActivity(GLCActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("glc://promo"))).setup();
        assertEquals("nativeCall14(13, 0)", game());
    }

    @Test
    public void deviceIdAndCarrier() {
        shadowOf(activity.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("35-1");
        call(1, "[]");
        // The expected answer is the device id with Build.SERIAL appended directly, for example
        // 35-1 followed by the serial.
        assertEquals("nativeCall14(1, 35-1" + Build.SERIAL + ")", game());
        ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
        // Expected answers: a vn SIM gives 1 and a us SIM gives 0. An empty SIM country with
        // network fr still gives 0, and switching to a CDMA phone then gives 1.
        telephony.setSimCountryIso("vn");
        call(2, "[]");
        assertEquals("nativeCall14(2, 1)", game());
        telephony.setSimCountryIso("us");
        call(2, "[]");
        assertEquals("nativeCall14(2, 0)", game());
        telephony.setSimCountryIso("");
        telephony.setNetworkCountryIso("fr");
        call(2, "[]");
        assertEquals("nativeCall14(2, 0)", game());
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        call(2, "[]");
        assertEquals("nativeCall14(2, 1)", game());
    }

    @Test
    public void clipboard() {
        call(3, "[\"code 42\"]");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void linkSmsAndDialerStartTheirApps() {
        // Codes 5, 13 and 17 each start one activity: a VIEW of the link, an SMS whose params are
        // body then address, and a dial of tel: plus the number.
        call(5, "[\"https://example.org/a\"]");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/a", intent.getDataString());
        call(13, "[\"hello\",\"0901\"]");
        intent = started();
        assertEquals("0901", intent.getStringExtra("address"));
        assertEquals("hello", intent.getStringExtra("sms_body"));
        call(17, "[\"0902\"]");
        intent = started();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:0902", intent.getDataString());
    }

    @Test
    public void network() {
        call(9, "[]");
        // Robolectric starts with an active network, so request 9 answers under code 5 with 1.
        // Clearing the networks and the active info makes it 0.
        assertEquals("nativeCall14(5, 1)", game());
        ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
        connectivity.clearAllNetworks();
        connectivity.setActiveNetworkInfo(null);
        call(9, "[]");
        assertEquals("nativeCall14(5, 0)", game());
    }

    @Test
    public void deviceFacts() {
        call(10, "[]");
        // Answer codes differ from request codes: 11 answers under 15, and 16 answers twice, under
        // 16 and 17. subList(2, 4) skips the answers to 10 and 11 at indices 0 and 1.
        assertEquals("nativeCall14(10, 1)", game());
        call(11, "[]");
        assertEquals("nativeCall14(15, " + Build.VERSION.RELEASE + ")", game());
        call(16, "[]");
        assertEquals(List.of("nativeCall14(16, com.taltenor.glc)", "nativeCall14(17, 1.0)"), logs("glc").subList(2, 4));
    }

    @Test
    public void vibrate() {
        call(12, "[]");
        // Expects one vibration lasting 800 ms.
        assertEquals(800, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void screenshotToGallery() {
        call(18, "[]");
        assertEquals("nativeCall14(18, 1)", game());
    }

    @Test
    public void callThatIsNotJsonIsLogged() {
        // Text that isn't JSON must not throw out of callOut14; it passes if any GLCActivity log
        // line carries a throwable.
        GLCActivity.callOut14("not json");
        assertTrue(ShadowLog.getLogsForTag("GLCActivity").stream().anyMatch(log -> log.throwable != null));
    }

    @Test
    public void facebookLoginAndLogout() {
        call(19, "[]");
        IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // Request 19 starts the LoginManager stub's screen, and the permissions must arrive in
        // this order.
        assertEquals(List.of("public_profile", "email", "user_friends"), login.intent.getStringArrayListExtra("permissions"));
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        // On cancel, the activity logs Login FB cancel! and sends nothing to the game.
        assertTrue(logs("GLCActivity").contains("Login FB cancel!"));
        assertNull(game());
        call(19, "[]");
        // An OK result carrying access_token tok-1 must reach the game as 19 with that token.
        // Request 22 must then leave no current token.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("access_token", "tok-1"));
        assertEquals("nativeCall14(19, tok-1)", game());
        call(22, "[]");
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void eventAndPushTags() {
        call(20, "[{\"ev\":\"level_up\",\"sum\":3},{\"k\":\"v\"}]");
        // The first params object gives the event name and the sum, and the second becomes the
        // Bundle. get(1) skips the activateApp line logged at setup.
        assertEquals("logEvent level_up 3.0 Bundle[{k=v}]", logs("AppEventsLogger").get(1));
        call(21, "[{\"vip\":\"1\"}]");
        // Tags accumulate in the stub's static map, so this call overwrites vip and adds lv.
        // get(2) follows the init line and the first sendTags line.
        call(21, "[{\"vip\":\"2\",\"lv\":\"9\"}]");
        assertEquals("tags {vip=2, lv=9}", logs("OneSignal").get(2));
    }

    /**
     * Buys index 1, answers the purchase screen with resultCode, and returns the item id joined to
     * the game's answer, such as gem2 nativeCall14(8, 0).
     */
    private String purchase(int resultCode) {
        call(8, "[\"1\"]");
        Intent purchase = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(purchase, resultCode, new Intent());
        return purchase.getStringExtra("item_id") + " " + game();
    }

    @Test
    public void storeListAndPurchase() throws Exception {
        // PRODUCTS keeps insertion order, so gem1 then gem2 is the order both in the JSON and in
        // the index list, and index 1 is gem2.
        PlayStore.PRODUCTS.put("gem1", "0.99");
        PlayStore.PRODUCTS.put("gem2", "1.99");
        // paid is private static in the stub, so reflection sets it. Until it is true, consume
        // answers false even after an OK result.
        Field paid = PlayStore.class.getDeclaredField("paid");
        paid.setAccessible(true);
        try {
            call(4, "[]");
            assertEquals("nativeCall14(4, [{\"id\":\"gem1\",\"price\":\"0.99\"},{\"id\":\"gem2\",\"price\":\"1.99\"}])", game());
            assertEquals("gem2 nativeCall14(8, 0)", purchase(Activity.RESULT_OK));
            paid.set(null, true);
            // With paid true, a cancelled result still answers 0, because the result code is
            // checked before consuming; an OK result then answers 1.
            assertEquals("gem2 nativeCall14(8, 0)", purchase(Activity.RESULT_CANCELED));
            assertEquals("gem2 nativeCall14(8, 1)", purchase(Activity.RESULT_OK));
            // Index 5 is past the two products, so the answer is 0 and no purchase screen starts.
            call(8, "[\"5\"]");
            assertEquals("nativeCall14(8, 0)", game());
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
        } finally {
            PlayStore.PRODUCTS.clear();
            paid.set(null, false);
        }
    }

    @Test
    public void dummyClassesRunTheirCalls() {
        // Sends six commands, -14000 down to -14005. Home and Calculator must each then have
        // logged their four names in order.
        for (int functionName = -14000; functionName >= -14005; functionName--)
            call(functionName, "[]");
        assertEquals(List.of("onCreate", "getAllBook", "getCategory", "searchBook"), logs("Home"));
        assertEquals(List.of("onCreate", "dismissSimpleCling", "dismissHexCling", "dismissGraphCling"), logs("Calculator"));
    }
}
