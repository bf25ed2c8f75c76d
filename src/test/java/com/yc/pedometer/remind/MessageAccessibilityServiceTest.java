/*
 * Feeds notification accessibility events into MessageAccessibilityService under Robolectric and
 * checks which broadcast, if any, it sends and what text it saves in the comeon_sp preferences.
 * setUp puts SPUtil and GlobalVariable into a state where pushing goes ahead: band connected, a
 * Third function value set, and the push-finished flag raised. Each test then changes remind
 * switches, band function and display masks, installed packages or the more-apps table in
 * UTESQLOperate to steer the service down one branch.
 */
package com.yc.pedometer.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.accessibility.AccessibilityEvent;

import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.utils.SPUtil;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageAccessibilityServiceTest {
    private Application app;
    private SPUtil sp;
    private MessageAccessibilityService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sp = SPUtil.getInstance();
        // Band connection and the push-finished flag are preconditions; the do-not-disturb test
        // shows that clearing either one stops every push.
        sp.setBleConnectStatus(true);
        sp.setFunctionListThird(0x800);
        GlobalVariable.IS_MESSAGE_PUSH_FINISH_FLAG = true;
        service = Robolectric.buildService(MessageAccessibilityService.class).create().get();
        // create() runs only onCreate, so the connection callback is invoked by hand.
        service.onServiceConnected();
    }

    @After
    public void tearDown() {
        // Reset because one test lowers this static flag, and a failure could leave it lowered for
        // later tests.
        GlobalVariable.IS_MESSAGE_PUSH_FINISH_FLAG = true;
    }

    /** Lets the service take a notification; returns the broadcast it sent, or null. */
    private Intent event(String pkg, String text) {
        // The shadow keeps every broadcast sent so far, so only those added by this event are
        // counted.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        int before = sent.size();
        AccessibilityEvent e = new AccessibilityEvent(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        e.setPackageName(pkg);
        e.getText().add(text);
        service.onAccessibilityEvent(e);
        sent = shadowOf(app).getBroadcastIntents();
        assertTrue("at most one broadcast per event", sent.size() - before <= 1);
        // Returns the newest broadcast when this event produced one, and null when it produced
        // none.
        Intent intent = sent.size() > before ? sent.get(sent.size() - 1) : null;
        if (intent != null) {
            // Every broadcast sent is limited to the app's own package.
            assertEquals(app.getPackageName(), intent.getPackage());
        }
        return intent;
    }

    private String stored(String key) {
        // Reads the preference file directly rather than through SPUtil; the result is null when
        // the key was never written.
        return app.getSharedPreferences("comeon_sp", Context.MODE_PRIVATE).getString(key, null);
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel sets the label that the package manager reports for the app, which the
        // service puts in front of the text.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void serviceIsDeclaredForAccessibilityBinding() {
        Intent bind = new Intent("android.accessibilityservice.AccessibilityService").setPackage(app.getPackageName());
        // Resolves the manifest entry that Android would bind as an accessibility service.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(MessageAccessibilityService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", found.get(0).serviceInfo.permission);
        // A non-zero value means the meta-data points at a resource.
        assertTrue(found.get(0).serviceInfo.metaData.getInt("android.accessibilityservice") != 0);
    }

    @Test
    public void qqAndWechatBecomeTheirBroadcastsWithoutEmoji() {
        sp.setRemindSwitch("QQ", true);
        sp.setRemindSwitch("Wechat", true);
        // The non-text characters are dropped and the rest of the text is kept; the same text is
        // also stored under qq_content.
        Intent qq = event("com.tencent.mobileqq", "Tom: hi\uD83D\uDE00 there\u2764");
        assertEquals("qq_sms_action_tefiti", qq.getAction());
        assertEquals("Tom: hi there", qq.getStringExtra("qq_push_content_tefiti"));
        assertEquals("Tom: hi there", stored("qq_content"));

        sp.setFunctionListThird(0); // 手环不报 Third 0x800：另一条分支，同样的广播
        Intent wechat = event("com.tencent.mm", "Ann: ok\uD83D\uDC4D");
        assertEquals("wechat_sms_action_tefiti", wechat.getAction());
        assertEquals("Ann: ok", wechat.getStringExtra("wechat_push_content_tefiti"));
        assertEquals("Ann: ok", stored("wechat_content"));
    }

    @Test
    public void foreignAppsGoAsAllAppPushWithTheirTypeWhenBandReportsThird() {
        sp.setRemindSwitch("Twitter", true);
        sp.setRemindSwitch("Whatsapp", true);
        sp.setRemindSwitch("Telegram", true);
        install("com.twitter.android", "Twitter");
        Intent twitter = event("com.twitter.android", "new tweet\uD83D\uDE80");
        assertEquals("all_app_sms_action_tefiti", twitter.getAction());
        // Each app is expected to carry its own type number in the extra (6 here, 7 for WhatsApp).
        assertEquals(6, twitter.getIntExtra("all_app_sms_type_key", -1));
        assertEquals("new tweet", twitter.getStringExtra("other_push_content_tefiti"));
        assertEquals("new tweet", stored("other_app_content"));

        // WhatsApp goes out as an all-app push as well, with no label needed.
        assertEquals(7, event("com.whatsapp", "wa").getIntExtra("all_app_sms_type_key", -1));

        // Telegram 只在手环报 Fifth 0x800 且显示掩码 2 含它的位时单独推送
        assertNull(event("org.telegram.messenger", "tg"));
        sp.setFunctionListFifth(0x800);
        sp.setPushMessageDisplay2(0x1);
        // Display mask 2 with 0x1 set lets the Telegram push through.
        assertEquals(24, event("org.telegram.messenger", "tg2").getIntExtra("all_app_sms_type_key", -1));
    }

    @Test
    public void withoutThirdTheAppNameGoesInFrontAsOtherPush() {
        sp.setFunctionListThird(0);
        sp.setRemindSwitch("Facebook", true);
        install("com.facebook.katana", "Facebook");
        // The text starts with ": ", and the app label is put in front, giving "Facebook: liked".
        Intent fb = event("com.facebook.katana", ": liked\uD83D\uDC4D");
        assertEquals("other_sms_action_tefiti", fb.getAction());
        assertEquals("Facebook: liked", fb.getStringExtra("other_push_content_tefiti"));
        assertEquals("Facebook: liked", stored("other_app_content"));
    }

    @Test
    public void unhandledOrSwitchedOffAppsArePushedOnlyFromTheMoreAppsTable() {
        install("com.example.chat", "Chat");
        install("com.facebook.katana", "Facebook");
        // An app that has no branch of its own is dropped.
        assertNull(event("com.example.chat", ": a"));
        sp.setFunctionListThird(0);
        assertNull(event("com.facebook.katana", ": b")); // 开关关闭

        // Once the packages are in the more-apps table, both go out as other pushes with their
        // labels in front. For Facebook this holds even though its switch stays off.
        UTESQLOperate.getInstance(app).savePackageName("com.example.chat");
        UTESQLOperate.getInstance(app).savePackageName("com.facebook.katana");
        Intent chat = event("com.example.chat", ": c");
        assertEquals("other_sms_action_tefiti", chat.getAction());
        assertEquals("Chat: c", chat.getStringExtra("other_push_content_tefiti"));
        assertEquals("Facebook: d", event("com.facebook.katana", ": d").getStringExtra("other_push_content_tefiti"));
        assertEquals("Facebook: d", stored("other_app_content"));
    }

    @Test
    public void repeatsEmptyTextAndFastWhatsAppAreDropped() throws InterruptedException {
        sp.setRemindSwitch("QQ", true);
        sp.setRemindSwitch("Whatsapp", true);
        // An empty text sends nothing.
        assertNull(event("com.tencent.mobileqq", ""));
        assertEquals("same", event("com.tencent.mobileqq", "same").getStringExtra("qq_push_content_tefiti"));
        assertNull(event("com.tencent.mobileqq", "same")); // 200 ms 内同一应用的同一内容
        Thread.sleep(250); // 服务用的是真实时间
        assertEquals("same", event("com.tencent.mobileqq", "same").getStringExtra("qq_push_content_tefiti"));

        // The WhatsApp window is separate from the duplicate check: different texts within 1 s are
        // still dropped.
        assertEquals("w1", event("com.whatsapp", "w1").getStringExtra("other_push_content_tefiti"));
        assertNull(event("com.whatsapp", "w2")); // 距上一条 WhatsApp 不到 1 s
        // Longer than the 1 s window, so the next WhatsApp text is sent.
        Thread.sleep(1050);
        assertEquals("w3", event("com.whatsapp", "w3").getStringExtra("other_push_content_tefiti"));
    }

    @Test
    public void doNotDisturbDisconnectedBandOrUnfinishedPushSendNothing() {
        sp.setRemindSwitch("QQ", true);
        // Each block turns one blocker on, checks that nothing is sent, and turns it off again, so
        // every null is caused by that blocker alone.
        sp.setDoNotDisturbMessageSwitch(true);
        assertNull(event("com.tencent.mobileqq", "m1"));
        sp.setDoNotDisturbMessageSwitch(false);
        // The times are minutes of the day: 0 to 1440 covers the full day.
        sp.setDoNotDisturbMode(true, 0, 24 * 60); // 全天免打扰
        assertNull(event("com.tencent.mobileqq", "m2"));
        sp.setDoNotDisturbMode(false, 0, 24 * 60);
        sp.setBleConnectStatus(false);
        assertNull(event("com.tencent.mobileqq", "m3"));
        sp.setBleConnectStatus(true);
        GlobalVariable.IS_MESSAGE_PUSH_FINISH_FLAG = false;
        assertNull(event("com.tencent.mobileqq", "m4"));
        GlobalVariable.IS_MESSAGE_PUSH_FINISH_FLAG = true;
        // With every blocker cleared, the same setup pushes, which shows that the earlier nulls
        // came from the blockers.
        assertEquals("m5", event("com.tencent.mobileqq", "m5").getStringExtra("qq_push_content_tefiti"));
    }

    @Test
    public void bandPushMasksGateEachAppAndTheMoreApps() {
        sp.setRemindSwitch("QQ", true);
        // With Fifth 0x800 set, pushes depend on the display masks, which start out empty here.
        sp.setFunctionListFifth(0x800);
        UTESQLOperate.getInstance(app).savePackageName("com.tencent.mobileqq");
        // Both apps are in the more-apps table and installed with labels, so any other push they
        // make gets a label.
        UTESQLOperate.getInstance(app).savePackageName("com.example.chat");
        install("com.example.chat", "Chat");
        install("com.tencent.mobileqq", "QQ");
        // QQ 的位 0x2 与“其他”位 0x10 都不在：什么都不发
        assertNull(event("com.tencent.mobileqq", ": q1"));
        assertNull(event("com.example.chat", ": c1"));
        // 只有“其他”位：QQ 与表中的应用按更多应用推送
        sp.setPushMessageDisplay1(0x10);
        assertEquals("QQ: q2", event("com.tencent.mobileqq", ": q2").getStringExtra("other_push_content_tefiti"));
        assertEquals("Chat: c2", event("com.example.chat", ": c2").getStringExtra("other_push_content_tefiti"));
        // QQ 的位在：QQ 自己的广播
        sp.setPushMessageDisplay1(0x2);
        assertEquals("qq_sms_action_tefiti", event("com.tencent.mobileqq", "q3").getAction());
    }
}
