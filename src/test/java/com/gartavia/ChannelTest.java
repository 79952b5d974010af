/*
 * Exercises the channel container from JuHeSdk.init under Robolectric through app start, splash,
 * init, login, pay, game data, logout, exit and lifecycle, against Matrix and a StandInServer
 * started for each test. Callbacks are dynamic proxies that append each call's name and argument
 * array to calls. await idles the main looper until a named call shows up, returns its arguments
 * and clears the list, so the next await sees only later calls. Tests act as the player or service
 * by calling Matrix.lastDispatcher or Matrix.matrixCallBack, and they check what the container
 * handed over through Matrix's static fields.
 */
package com.gartavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dralato.release.ICallback;
import com.dralato.release.YYReleaseSDK;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.platform.Switch;
import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.container.IContainer;
import com.gartavia.container.JuHeYouXiFanSplashActivity;
import com.gartavia.example.GameActivity;
import com.gartavia.example.R;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * A copy-on-write list lets await stream over it while a proxy on another thread appends,
     * without a ConcurrentModificationException.
     */
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();
    private StandInServer server;
    private Activity activity;
    private IContainer container;

    @Before
    public void setUp() throws Exception {
        // Starts listening and points this JVM's HTTP proxy at the server before any container
        // code can post.
        server = StandInServer.start();
        // Matrix keeps its state in static fields that outlive a test, so each test starts unpaid,
        // with no event and an empty lifecycle list.
        Matrix.paid = false;
        Matrix.lastEvent = null;
        Matrix.lifecycle.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init's result is recorded in calls but not awaited here; tests wait for onInitSuccess
        // themselves, either directly or through login.
        container = JuHeSdk.getInstance().init(activity, record(OnInitCallBack.class));
    }

    @After
    public void tearDown() {
        // The proxy properties set by start stay set, so any request after stop goes to a closed
        // port; the refused-login test relies on this.
        server.stop();
    }

    /** Idles the main looper until done holds, for at most 10 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // The condition is checked first, so a condition that is already true returns without
        // idling; each further round runs the pending main-looper tasks, and assertTrue fails the
        // test once i reaches 1000.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 1000);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads, such as downloads and posts, time to finish and
            // post back to the main looper.
            Thread.sleep(10);
        }
    }

    /** A callback of the given type that records each call's name and arguments. */
    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        // Each method call on the proxy reaches this handler, which records the method's name and
        // its argument array (null when the method takes no arguments) and returns null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args});
            return null;
        });
    }

    private Object[] await(String name) throws InterruptedException {
        // A one-element array lets the lambda hand the match out, because a lambda cannot assign a
        // local variable.
        Object[][] found = new Object[1][];
        until(() -> {
            // Takes the first call with that name in recording order; its argument array becomes
            // the result.
            calls.stream().filter(call -> call[0].equals(name)).findFirst().ifPresent(call -> found[0] = (Object[]) call[1]);
            return found[0] != null;
        });
        // Drops every recorded call, matched or not, so a later await sees only calls made after
        // this point.
        calls.clear();
        return found[0];
    }

    /**
     * Waiting for init first also clears the init call, so the next await sees only the login
     * result, whose first argument is the user.
     */
    private ChannelUserInfo login() throws InterruptedException {
        await("onInitSuccess");
        container.doChannelLogin(record(OnChannelLoginCallback.class));
        return (ChannelUserInfo) await("onLoginSuccess")[0];
    }

    /**
     * The pay test expects price "6" to reach Matrix as amount "600" and order "J42" to reach it
     * as app_order_id "YYJ42".
     */
    private JuHePayInfo payInfo() {
        JuHePayInfo pay = new JuHePayInfo();
        pay.setProductPrice("6");
        pay.setProductId("gem60");
        pay.setProductName("60 gems");
        pay.setJuHeOrderId("J42");
        return pay;
    }

    @Test
    public void appStartHandsTheApplicationToMatrix() {
        // Holds only if the container's application start passed the Robolectric application to
        // Matrix.initInApplication.
        assertSame(RuntimeEnvironment.getApplication(), Matrix.application);
    }

    @Test
    public void splashOpensTheGameActivityOrAsksForItsMetaData() throws Exception {
        Activity splash = Robolectric.buildActivity(JuHeYouXiFanSplashActivity.class).setup().get();
        // Three seconds of main-looper time let the splash's posted or delayed work run before its
        // outcome is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PackageManager pm = activity.getPackageManager();
        ActivityInfo info = pm.getActivityInfo(new ComponentName(activity, JuHeYouXiFanSplashActivity.class), PackageManager.GET_META_DATA);
        // Clearing the splash's meta-data in the shadow package manager makes the next splash find
        // none.
        info.metaData = null;
        shadowOf(pm).addOrUpdateActivity(info);
        splash = Robolectric.buildActivity(JuHeYouXiFanSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Without meta-data the splash only shows the juhe_check_splash text as a toast; it starts
        // nothing and stays open.
        assertEquals(activity.getString(R.string.juhe_check_splash), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void initReportsSuccess() throws Exception {
        // Passes once onInitSuccess is recorded; Matrix.setActivity posts init done (2091) only
        // when initInApplication has already stored an application.
        await("onInitSuccess");
    }

    @Test
    public void loginGivesTheCheckedChannelUser() throws Exception {
        ChannelUserInfo user = login();
        // Traced through StandInServer: Matrix's sign-in hands a random token T, the /360/session
        // path answers userid "360_"+T, and the /token path answers pid "pid_" plus that userid,
        // which gives "pid_360_"+T.
        assertEquals("360_" + Matrix.lastAccessToken, user.getChannel_userid());
        assertEquals(user.getChannel_userid(), user.getChannel_username());
        assertEquals("pid_360_" + Matrix.lastAccessToken, user.getChannel_deviceid());
        assertFalse(user.getChannel_token().isEmpty());
    }

    @Test
    public void loginFailsOnErrnoOnARefusedTokenAndOnAFailedRequest() throws Exception {
        login();
        // lastDispatcher is still the sign-in callback, so these strings replay sign-in answers;
        // errno -1 fails with an empty message.
        Matrix.lastDispatcher.onFinished("{\"errno\":-1}");
        assertEquals("", await("onLoginFailed")[0]);
        // An empty token gets StandInServer's reply with msg "no access_token", which becomes the
        // failure text.
        Matrix.lastDispatcher.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"\"}}");
        assertEquals("no access_token", await("onLoginFailed")[0]);
        // With the server stopped the post cannot connect, and the failure text carries the
        // exception's name.
        server.stop();
        Matrix.lastDispatcher.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"t1\"}}");
        assertTrue(((String) await("onLoginFailed")[0]).contains("ConnectException"));
    }

    @Test
    public void paidOrderReachesThe360PayScreen() throws Exception {
        String userId = login().getChannel_userid();
        // Makes Matrix answer the pay screen (function code 1025) with error_code 0; when unpaid
        // it answers -1 with "not paid".
        Matrix.paid = true;
        container.doChannelPay(payInfo(), record(OnPayCallBack.class));
        await("onPaySuccess");
        Intent pay = Matrix.lastIntent;
        assertEquals(1025, pay.getIntExtra("function_code", 0));
        assertEquals("600", pay.getStringExtra("amount"));
        assertEquals("60 gems", pay.getStringExtra("product_name"));
        assertEquals("gem60", pay.getStringExtra("product_id"));
        // StandInServer's /order path answers orderId "YY" plus cpOrderId, so order J42 comes back
        // as YYJ42.
        assertEquals("YYJ42", pay.getStringExtra("app_order_id"));
        assertEquals(userId, pay.getStringExtra("qihoo_user_id"));
        assertEquals("JuHe Game", pay.getStringExtra("app_name"));
        assertTrue(pay.getBooleanExtra("screen_orientation", false));
    }

    @Test
    public void payFailsWhenUnpaidOrWhenTheOrderIsRefused() throws Exception {
        login();
        container.doChannelPay(payInfo(), record(OnPayCallBack.class));
        // paid is false after setUp, so Matrix's pay screen answers "not paid".
        assertEquals("not paid", await("onPayFailed")[0]);
        JuHePayInfo free = payInfo();
        // StandInServer's sign path refuses an amount made only of zeros, as it refuses an empty
        // uid.
        free.setProductPrice("0");
        container.doChannelPay(free, record(OnPayCallBack.class));
        await("onPayFailed");
        // Goes straight through YYReleaseSDK with empty game and pay info; "no money" is the msg
        // that StandInServer's /order path gives when money is empty.
        YYReleaseSDK.getInstance().doPay(activity, new GameInfo(), new GamePayInfo(), record(ICallback.class));
        Object[] error = await("onError");
        assertEquals(3, error[0]);
        assertEquals("no money", error[1]);
    }

    @Test
    public void gameDataIsReportedOncePerKind() {
        JuHeGameData data = new JuHeGameData();
        data.setServerId("7");
        // Checked below: an empty server name reaches Matrix as zonename "无".
        data.setServerName("");
        data.setRoleId("r1");
        data.setRoleName("Hero");
        data.setRoleLevel("12");
        // Each pair is the container's data kind and the type Matrix should receive for it.
        String[][] kinds = {{JuHeConstants.JUHE_DATA_CREATE_ROLE, "createRole"},
                {JuHeConstants.JUHE_DATA_ROLE_LEVELUP, "levelUp"}, {JuHeConstants.JUHE_DATA_ROLE_LOGIN, "enterServer"}};
        for (String[] kind : kinds) {
            container.doChannelSubmitGameData(data, kind[0]);
            Map<String, String> event = Matrix.lastEvent;
            assertEquals(kind[1], event.get("type"));
            assertEquals("7", event.get("zoneid"));
            assertEquals("无", event.get("zonename"));
            assertEquals("Hero", event.get("rolename"));
            assertEquals("12", event.get("rolelevel"));
            Matrix.lastEvent = null;
            // Submitting the same data and kind again must not reach Matrix, so lastEvent stays
            // null.
            container.doChannelSubmitGameData(data, kind[0]);
            assertNull(Matrix.lastEvent);
        }
    }

    @Test
    public void logoutIsReportedWhen360Sends258() throws Exception {
        login();
        container.doChannelLogout(record(OnLogoutCallBack.class));
        // The logout call records nothing by itself; calls is empty here because login's await
        // cleared it.
        assertTrue(calls.isEmpty());
        // Sends 258 through the callback the container gave Matrix.setActivity, as the account
        // screen would; only then is logout reported.
        Matrix.matrixCallBack.execute(activity, 258, "");
        await("onLogoutSuccess");
    }

    @Test
    public void exitEndsTheProcessOnlyWhenThePlayerConfirms() {
        container.doChannelAppExit(record(OnAppExitCallBack.class));
        // 2050 opens the exit dialog, which Matrix leaves unanswered; the test then picks a button
        // through lastDispatcher.
        assertEquals(2050, Matrix.lastIntent.getIntExtra("function_code", 0));
        // Choosing 1 keeps playing: no exitServer event is sent and the activity does not finish.
        Matrix.lastDispatcher.onFinished("{\"which\":1}");
        assertNull(Matrix.lastEvent);
        assertFalse(activity.isFinishing());
        // A manager that grants every permission but refuses exit turns System.exit into a
        // SecurityException, so the test sees the exit status without ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Matrix.lastDispatcher.onFinished("{\"which\":2}");
            // Reached only if choosing 2 did not call System.exit.
            fail("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so later tests do not keep refusing exit.
            System.setSecurityManager(null);
        }
        // Work done before the exit call is still visible: the exitServer event, ChannelSDKExit as
        // the last recorded callback, and the finishing activity.
        assertEquals("exitServer", Matrix.lastEvent.get("type"));
        assertEquals("ChannelSDKExit", calls.get(calls.size() - 1)[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesMatrix() {
        container.onCreate(activity);
        container.onResume(activity);
        container.onPause(activity);
        container.onRestart(activity);
        container.onStop(activity);
        container.onNewIntent(new Intent());
        container.onActivityResult(1, 0, null);
        container.onDestroy(activity);
        // Matrix's list gets entries only for onResume, onPause, onStop and destroy, in call
        // order; the other container calls add none.
        assertEquals(List.of("onResume", "onPause", "onStop", "destroy"), Matrix.lifecycle);
        assertEquals("5.3", container.getChannelSdkVersion());
        assertFalse(Switch.isID());
    }
}
