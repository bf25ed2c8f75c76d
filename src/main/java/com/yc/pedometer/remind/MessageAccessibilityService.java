/*
 * Turns the text of accessibility events from other apps into in-app broadcasts carrying message
 * content, after filtering and gating. onAccessibilityEvent joins the event text, drops empty
 * events and fast repeats, then checks the message do-not-disturb switch, the device
 * do-not-disturb mode, the BLE connection status and a global push flag. It then routes by package
 * name: a dedicated branch, gated by getSwitchStatus, broadcasts directly, and anything not
 * handled falls back to pushIfPackageNameExists, which consults the database. isContinuePush and
 * pushIfPackageNameExists test per-app bits in the push display masks when the Fifth 0x800
 * capability is set. onServiceConnected must run before events arrive, because it sets the SPUtil
 * and database handles that the event path reads.
 */
package com.yc.pedometer.remind;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.yc.pedometer.column.GetFunctionList;
import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.log.LogPush;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.utils.EmojiUtil;
import com.yc.pedometer.utils.IsDoNotDisturb;
import com.yc.pedometer.utils.PhoneInstallApp;
import com.yc.pedometer.utils.PushMessageUtil;
import com.yc.pedometer.utils.SPUtil;

import java.util.List;

public class MessageAccessibilityService extends AccessibilityService {
    /**
     * Database handle set in onServiceConnected. Only pushIfPackageNameExists uses it, to ask
     * whether a package is registered for generic pushes.
     */
    private UTESQLOperate mySQLOperate;
    /**
     * Overwritten by each pushIfPackageNameExists call that reaches the lookup, and read only
     * inside that same call, so it carries no meaning between events.
     */
    private boolean otherRemind=false;
    /**
     * Settings handle set in onServiceConnected. The message do-not-disturb check and every
     * per-app switch in getSwitchStatus read through it.
     */
    private SPUtil mSPUtil;
    /**
     * Throttle clock for the WhatsApp branches. It is stamped on every WhatsApp event, but the
     * last-time field only advances when that app's switch is on and the event is not throttled.
     */
    private long whatsAppBeginTime=0;
    private long lastWhatsAppBeginTime=0;
    /**
     * Time of the current event and of the last accepted event, used for the 200 ms repeat window.
     * lastBeginTime starts at 0, so the first event can never be treated as a repeat.
     */
    private long beginTime=0;
    private long lastBeginTime=0;
    /**
     * Text and package of the current event and of the last accepted event. They persist on this
     * service instance and are compared on the next event.
     */
    private String content="";
    private String lastContent="";
    private String packName="";
    private String lastPackName="";
    //交互 事件；android系统本身会接收一些事件，或者是某个第三方软件触发接收事件
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Joins every text part with no separator, so the parts "Ann" and "hi" become "Annhi".
        StringBuilder sb = new StringBuilder();
        List<CharSequence> text = event.getText();
        for (int i = 0; i < text.size(); i++) {
            LogPush.i("---> MessageAccessibilityService text=" + text.get(i) + ",i=" + i);
            sb.append(text.get(i));
        }
        // A null package becomes "" so the equals and switch calls below never see null. An empty
        // name also skips both pushIfPackageNameExists calls.
        String packageName = event.getPackageName() == null ? "" : event.getPackageName().toString();
        String receivedContent = sb.toString();
        LogPush.i("--->MessageAccessibilityService  receivedContent:" + receivedContent + ",packageName：" + packageName);
        // Returns before any dedup state is touched, so empty events never move the repeat window.
        if (TextUtils.isEmpty(receivedContent)) {
            LogPush.i("---> MessageAccessibilityService 收到的消息内容为空:");
            return;
        }
        // An event is dropped only if all three hold: it is under 200 ms after the last accepted
        // event, the text is the same and the package is the same. For example, identical events
        // at 1000, 1150 and 1300 ms: the second is dropped because 150 < 200. The third is
        // compared with 1000, not 1150, because dropped events do not update lastBeginTime, so 300
        // passes.
        beginTime=System.currentTimeMillis();
        boolean isMsgTooFast = (beginTime-lastBeginTime<200);
        content=receivedContent;
        packName=packageName;
        boolean isContentSame=receivedContent.equals(lastContent);
        boolean isPackNameSame=packName.equals(lastPackName);
        LogPush.i("--->MessageAccessibilityService content="+content+",lastContent="+lastContent+",packName="+packName+",lastPackName="+lastPackName+",beginTime="+beginTime+",lastBeginTime="+lastBeginTime);
        LogPush.i("--->MessageAccessibilityService isMsgTooFast="+isMsgTooFast+",isContentSame="+isContentSame+",isPackNameSame="+isPackNameSame);
        if(isMsgTooFast&&isContentSame&&isPackNameSame){
            LogPush.i("--->MessageAccessibilityService  同样的消息 短时间内连续来 return");
            return;
        }
        // The dedup state is recorded before the later gates. An accepted event that is then
        // blocked by do-not-disturb or a lost connection still counts as the last one for the
        // repeat check.
        lastBeginTime=beginTime;
        lastContent=content;
        lastPackName=packName;
        // Relies on mSPUtil having been set in onServiceConnected. When the message do-not-disturb
        // switch is on, every event stops here.
        if (mSPUtil.getDoNotDisturbMessageSwitch()){
            return;
        }
        //如果设备不是免打扰模式
        if (!IsDoNotDisturb.isDoNotDisturbMode()) {
            boolean isBleConnect=SPUtil.getInstance().getBleConnectStatus();
            // Nothing is queued while disconnected; the event is simply discarded.
            if (!isBleConnect){
                return;
            }
            // Events that arrive while this global flag is false are dropped, not deferred.
            if (!GlobalVariable.IS_MESSAGE_PUSH_FINISH_FLAG){
                return;
            }
            // Selects one of two dispatch tables. When the Third 0x800 capability is set, most
            // apps use the typed all_app action with getAppType. When it is clear, only the
            // packages listed in the else branch get dedicated handling, each with its own action.
            boolean contactRemind=GetFunctionList.isSupportFunction_Third(0x800);
            LogPush.i("packageName =" + packageName + ",receivedContent =" + receivedContent);
            // 该应用在设备上未开启推送时，按更多应用处理
            if (!isContinuePush(packageName)) {
                if (!TextUtils.isEmpty(packageName)) {
                    pushIfPackageNameExists(packageName, receivedContent);
                }
                return;
            }
            // 开关关闭或未单独处理的应用，继续按更多应用处理
            boolean isContinue = true;
            if (contactRemind) {
                // mobileqq and mm share one branch here and keep their own actions and extras. The
                // content is also stored through SPUtil before the broadcast is sent.
                if ((packageName.equals("com.tencent.mobileqq")) || packageName.equals("com.tencent.mm"))//如果是QQ和微信
                {
                    if (getSwitchStatus(packageName)) {
                        isContinue = false;
                        if (!TextUtils.isEmpty(receivedContent)) {
                            receivedContent=EmojiUtil.getInstance().filterEmoji(receivedContent);
                            Intent intent = new Intent();
                            if (packageName.equals("com.tencent.mobileqq")) {
                                SPUtil.getInstance().setQqContent(receivedContent);
                                intent.putExtra("qq_push_content_tefiti", receivedContent);
                                intent.setAction("qq_sms_action_tefiti");
                            } else {
                                SPUtil.getInstance().setWechatContent(receivedContent);
                                intent.putExtra("wechat_push_content_tefiti", receivedContent);
                                intent.setAction("wechat_sms_action_tefiti");
                            }
                            // Limits delivery to receivers in this app's own package.
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    }
                } else if (packageName.equals("com.facebook.katana") || packageName.equals("com.facebook.orca")
                        || packageName.equals("com.twitter.android") || packageName.equals("jp.naver.line.android")
                        || "com.skype.rover || com.skype.raider || com.skype.insiders".contains(packageName)
                        || packageName.equals("com.google.android.talk") || packageName.equals("com.linkedin.android")
                        || packageName.equals("com.instagram.android") || packageName.equals("com.viber.voip")
                        || packageName.equals("com.kakao.talk") || packageName.equals("com.vkontakte.android")
                        || packageName.equals("com.snapchat.android") || packageName.equals("com.google.android.apps.plus")
                        || packageName.equals("com.google.android.gm")
                        || packageName.equals("com.yahoo.mobile.client.android.flickr") || packageName.equals("com.tumblr")
                        || packageName.equals("com.pinterest") || packageName.equals("com.google.android.youtube")
                        // Telegram 等仅在支持国外更多消息推送时单独处理
                        || (packageName.equals("org.telegram.messenger") && GetFunctionList.isSupportFunction_Fifth(0x800))
                        || (packageName.equals("com.truecaller") && GetFunctionList.isSupportFunction_Fifth(0x800))
                        || (packageName.equals("net.one97.paytm") && GetFunctionList.isSupportFunction_Fifth(0x800))
                        || (packageName.equals("com.zing.zalo") && GetFunctionList.isSupportFunction_Fifth(0x800))
                        || (packageName.equals("com.imo.android.imoim") && GetFunctionList.isSupportFunction_Fifth(0x800))
                        || (packageName.equals("com.microsoft.teams") && GetFunctionList.isSupportFunction_Fifth(0x800))) {
                    // The last six packages in the condition above match only when the Fifth 0x800
                    // capability is set; otherwise they reach the database fallback. This branch
                    // sends the raw text with no app-name prefix and identifies the source by
                    // type, for example com.viber.voip gives 14.
                    boolean isSwitch=getSwitchStatus(packageName);
                    if (isSwitch) {
                        isContinue = false;
                        LogPush.i("支持国外更多消息推送开关，内容receivedContent=" + receivedContent);
                        if (!TextUtils.isEmpty(receivedContent)) {
                            receivedContent=EmojiUtil.getInstance().filterEmoji(receivedContent);
                            SPUtil.getInstance().setOtherAppContent(receivedContent);
                            // One action serves every app in this group. Receivers tell the apps
                            // apart by the all_app_sms_type_key extra.
                            Intent intent = new Intent("all_app_sms_action_tefiti");
                            intent.putExtra("all_app_sms_type_key", getAppType(packageName));
                            intent.putExtra("other_push_content_tefiti", receivedContent);
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    }
                } else if (packageName.equals("com.whatsapp")) {
                    // The timestamp is taken before the switch check, but only an accepted event
                    // moves lastWhatsAppBeginTime. Events at 5000, 5600 and 6200 ms: 5600 is
                    // dropped because 600 < 1000, and 6200 is compared with 5000, giving 1200, so
                    // it passes.
                    whatsAppBeginTime=System.currentTimeMillis();
                    if (getSwitchStatus(packageName)) {
                        isContinue = false;
                        // This return also skips the fallback at the end. With the switch on, a
                        // throttled event is discarded rather than sent to the database path.
                        if(whatsAppBeginTime-lastWhatsAppBeginTime<1000){
                            LogPush.i("两条消息时间间隔小于1秒钟");
                            return;
                        }
                        lastWhatsAppBeginTime=whatsAppBeginTime;
                        // Here emoji are filtered before the empty check, so text that becomes
                        // empty after filtering is not broadcast. Other branches check before
                        // filtering.
                        receivedContent=EmojiUtil.getInstance().filterEmoji(receivedContent);
                        LogPush.i("过滤掉Emoji =" + receivedContent);
                        if (!TextUtils.isEmpty(receivedContent)) {
                            SPUtil.getInstance().setOtherAppContent(receivedContent);
                            LogPush.i("发送广播推送");
                            Intent intent = new Intent("all_app_sms_action_tefiti");
                            // com.whatsapp maps to type 7 in getAppType.
                            intent.putExtra("all_app_sms_type_key", getAppType(packageName));
                            intent.putExtra("other_push_content_tefiti", receivedContent);
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    }
                }
            } else {
                // Legacy table, used when the Third 0x800 capability is clear. Apart from mobileqq
                // and mm, each app prefixes the installed app name and uses other_sms_action with
                // no type key. Packages not listed here, such as com.linkedin.android, always fall
                // through to the database path in this mode.
                if (packageName.equals("com.tencent.mobileqq")) {
                    if (getSwitchStatus(packageName)) {
                        isContinue = false;
                        LogPush.i("QQ来的信息，内容body=" + receivedContent);
                        if (!TextUtils.isEmpty(receivedContent)) {
                            receivedContent=EmojiUtil.getInstance().filterEmoji(receivedContent);
                            SPUtil.getInstance().setQqContent(receivedContent);
                            Intent intent = new Intent("qq_sms_action_tefiti");
                            intent.putExtra("qq_push_content_tefiti", receivedContent);
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    }
                } else if (packageName.equals("com.tencent.mm")) {
                    // Same flow as the mobileqq branch, but it stores the text with
                    // setWechatContent and sends the wechat action.
                    if (getSwitchStatus(packageName)) {
                        isContinue = false;
                        LogPush.i("微信来的信息，内容body=" + receivedContent);
                        if (!TextUtils.isEmpty(receivedContent)) {
                            receivedContent=EmojiUtil.getInstance().filterEmoji(receivedContent);
                            SPUtil.getInstance().setWechatContent(receivedContent);
                            Intent intent = new Intent("wechat_sms_action_tefiti");
                            intent.putExtra("wechat_push_content_tefiti", receivedContent);
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                        LogPush.i("packageName =" + packageName + ",body =" + receivedContent);
                        LogPush.i("packageName =" + packageName + ",body =" + receivedContent);
                    }
                } else if (packageName.equals("com.facebook.katana")) {
                    if (getSwitchStatus(packageName)) {
                        isContinue = false;
                        // The app name is prepended before emoji filtering with no separator, so
                        // an app named "X" with text "hi" gives "Xhi".
                        PhoneInstallApp phoneInstallApp = PhoneInstallApp.getInstance();
                        String appName = phoneInstallApp.getAppName(packageName);
                        receivedContent=appName+receivedContent;
                        LogPush.i("facebook来的内容，内容body=" + receivedContent);
                        if (!TextUtils.isEmpty(receivedContent)) {
                            receivedContent=EmojiUtil.getInstance().filterEmoji(receivedContent);
                            SPUtil.getInstance().setOtherAppContent(receivedContent);
                            Intent intent = new Intent("other_sms_action_tefiti");
                            intent.putExtra("other_push_content_tefiti", receivedContent);
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    }
                } else if (packageName.equals("com.facebook.orca")) {
                    if (getSwitchStatus(packageName)) {
                        isContinue = false;
                        PhoneInstallApp phoneInstallApp = PhoneInstallApp.getInstance();
                        String appName = phoneInstallApp.getAppName(packageName);
                        receivedContent=appName+receivedContent;
                        LogPush.i("facebook messenger来的内容，内容body=" + receivedContent);
                        if (!TextUtils.isEmpty(receivedContent)) {
                            receivedContent=EmojiUtil.getInstance().filterEmoji(receivedContent);
                            SPUtil.getInstance().setOtherAppContent(receivedContent);
                            Intent intent = new Intent("other_sms_action_tefiti");
                            intent.putExtra("other_push_content_tefiti", receivedContent);
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    }
                } else if (packageName.equals("com.twitter.android")) {
                    if (getSwitchStatus(packageName)) {
                        isContinue = false;
                        PhoneInstallApp phoneInstallApp = PhoneInstallApp.getInstance();
                        String appName = phoneInstallApp.getAppName(packageName);
                        receivedContent=appName+receivedContent;
                        LogPush.i("twitter来的内容，内容body=" + receivedContent);
                        if (!TextUtils.isEmpty(receivedContent)) {
                            receivedContent=EmojiUtil.getInstance().filterEmoji(receivedContent);
                            SPUtil.getInstance().setOtherAppContent(receivedContent);
                            Intent intent = new Intent("other_sms_action_tefiti");
                            intent.putExtra("other_push_content_tefiti", receivedContent);
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    }
                } else if (packageName.equals("com.whatsapp")) {
                    // Same 1000 ms throttle as in the typed table, but the app name is prefixed
                    // and the untyped other_sms_action is used.
                    whatsAppBeginTime=System.currentTimeMillis();
                    if (getSwitchStatus(packageName)) {
                        isContinue = false;
                        if(whatsAppBeginTime-lastWhatsAppBeginTime<1000){
                            LogPush.i("两条消息时间间隔小于1秒钟");
                            return;
                        }
                        lastWhatsAppBeginTime=whatsAppBeginTime;
                        PhoneInstallApp phoneInstallApp = PhoneInstallApp.getInstance();
                        String appName = phoneInstallApp.getAppName(packageName);
                        receivedContent=appName+receivedContent;
                        receivedContent=EmojiUtil.getInstance().filterEmoji(receivedContent);
                        LogPush.i("过滤掉Emoji =" + receivedContent);
                        if (!TextUtils.isEmpty(receivedContent)) {
                            SPUtil.getInstance().setOtherAppContent(receivedContent);
                            LogPush.i("发送广播推送");
                            Intent intent = new Intent("other_sms_action_tefiti");
                            intent.putExtra("other_push_content_tefiti", receivedContent);
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    }
                } else if (packageName.equals("jp.naver.line.android")) {
                    if (getSwitchStatus(packageName)) {
                        isContinue = false;
                        PhoneInstallApp phoneInstallApp = PhoneInstallApp.getInstance();
                        String appName = phoneInstallApp.getAppName(packageName);
                        receivedContent=appName+receivedContent;
                        LogPush.i("twitter来的内容，内容body=" + receivedContent);
                        if (!TextUtils.isEmpty(receivedContent)) {
                            receivedContent=EmojiUtil.getInstance().filterEmoji(receivedContent);
                            SPUtil.getInstance().setOtherAppContent(receivedContent);
                            Intent intent = new Intent("other_sms_action_tefiti");
                            intent.putExtra("other_push_content_tefiti", receivedContent);
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    }
                } else if ("com.skype.rover || com.skype.raider || com.skype.insiders".contains(packageName)) {
                    // The condition matches any package name found inside that literal text, which
                    // covers all three Skype package names. getSwitchStatus and getAppType use the
                    // same test.
                    if (getSwitchStatus(packageName)) {
                        isContinue = false;
                        PhoneInstallApp phoneInstallApp = PhoneInstallApp.getInstance();
                        String appName = phoneInstallApp.getAppName(packageName);
                        receivedContent=appName+receivedContent;
                        LogPush.i("skype 来的内容，内容body=" + receivedContent);
                        if (!TextUtils.isEmpty(receivedContent)) {
                            receivedContent=EmojiUtil.getInstance().filterEmoji(receivedContent);
                            SPUtil.getInstance().setOtherAppContent(receivedContent);
                            Intent intent = new Intent("other_sms_action_tefiti");
                            intent.putExtra("other_push_content_tefiti", receivedContent);
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    }
                } else if (packageName.equals("com.google.android.talk")) {
                    if (getSwitchStatus(packageName)) {
                        isContinue = false;
                        PhoneInstallApp phoneInstallApp = PhoneInstallApp.getInstance();
                        String appName = phoneInstallApp.getAppName(packageName);
                        receivedContent=appName+receivedContent;
                        LogPush.i("twitter来的内容，内容body=" + receivedContent);
                        if (!TextUtils.isEmpty(receivedContent)) {
                            receivedContent=EmojiUtil.getInstance().filterEmoji(receivedContent);
                            SPUtil.getInstance().setOtherAppContent(receivedContent);
                            Intent intent = new Intent("other_sms_action_tefiti");
                            intent.putExtra("other_push_content_tefiti", receivedContent);
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    }
                }
            }
            // Reached by every event that passed the earlier gates, unless a WhatsApp throttle
            // returned early.
            LogPush.i("isContinue =" + isContinue);
            if (isContinue) {
                LogPush.i("isPackageNameExit =" + packageName);
                //判断此包名是不是在数据库中存在将数据提示给广播
                if (!TextUtils.isEmpty(packageName)) {
                    pushIfPackageNameExists(packageName, receivedContent);
                }
            }
        }
    }

    /**
     * Only logs the interruption. There is no per-event state to reset here.
     */
    @Override
    public void onInterrupt() {
        LogPush.i("---> onInterrupt");
    }

    @Override
    public void onServiceConnected() {
        // Must run before any event, because the event path and pushIfPackageNameExists
        // dereference both handles set here.
        LogPush.i("---> onServiceConnected");
        mSPUtil= SPUtil.getInstance();
        mySQLOperate = UTESQLOperate.getInstance(getApplicationContext());
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Only logs, then defers to the platform's default unbind result.
        LogPush.i("---> onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * 通过于数据库中的应用进行比较，更多的应用信息的提示
     */
    private void pushIfPackageNameExists(String packageName, String receivedContent) {
        // When the Fifth 0x800 capability is set, the event also needs bit 0x00000010 (16) in the
        // first display mask, or it is dropped before the lookup. When that capability is clear,
        // the database lookup runs directly.
        boolean pushMessageDispaly=GetFunctionList.isSupportFunction_Fifth(0x800);
        LogPush.i("MessageAccessibilityService pushMessageDispaly ="+pushMessageDispaly);
        if (pushMessageDispaly) {
            boolean other=PushMessageUtil.isPushMessageDisplay1(0x00000010);
            LogPush.i("MessageAccessibilityService other =" + other);
            if (other) {
                // The database lookup alone decides whether the package gets a generic push.
                otherRemind=mySQLOperate.isPackageNameExit(packageName);
            } else {
                return;
            }
        } else {
            otherRemind=mySQLOperate.isPackageNameExit(packageName);
        }
        LogPush.i("pushIfPackageNameExists otherRemind =" + otherRemind);
        if (otherRemind) {
            PhoneInstallApp phoneInstallApp = PhoneInstallApp.getInstance();
            String appName = phoneInstallApp.getAppName(packageName);
            // Called from the event path with the raw joined text, so the result is app name plus
            // text, for example "X" + "hi" gives "Xhi". Emoji are filtered only after joining.
            String body = appName + receivedContent;
            if (!TextUtils.isEmpty(body)) {
                String body2=EmojiUtil.getInstance().filterEmoji(body);
                SPUtil.getInstance().setOtherAppContent(body2);
                LogPush.i("有更多推送  body =" + body2);
                // Generic pushes use the untyped other action. Receivers cannot tell the source
                // app from an extra, only from the app-name prefix in the text.
                Intent intent = new Intent("other_sms_action_tefiti");
                intent.putExtra("other_push_content_tefiti", body2);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        } else {
            LogPush.i("没有更多推送");
        }
    }

    /**
     * Maps a package to its stored per-app switch. Any package not listed returns false, which
     * leaves the caller's isContinue true and sends the event to the database fallback.
     */
    private boolean getSwitchStatus(String packageName) {
        boolean isSwitchOpen=false;
        if (packageName.equals("com.linkedin.android")) {//领英
            isSwitchOpen=mSPUtil.getLinkedinRemindSwitch();
        }else if (packageName.equals("com.instagram.android")) { // 照片墙
            isSwitchOpen=mSPUtil.getInstagramRemindSwitch();
        }else if (packageName.equals("com.viber.voip")) {
            isSwitchOpen=mSPUtil.getViberRemindSwitch();
        }else if (packageName.equals("com.kakao.talk")) {
            isSwitchOpen=mSPUtil.getKakaoTalkRemindSwitch();
        }else if (packageName.equals("com.vkontakte.android")) {
            isSwitchOpen=mSPUtil.getVkontakteRemindSwitch();
        }else if (packageName.equals("com.snapchat.android")) {
            isSwitchOpen=mSPUtil.getSnapchatRemindSwitch();
        }else if (packageName.equals("com.google.android.apps.plus")) {
            isSwitchOpen=mSPUtil.getGooglePlusRemindSwitch();
        }else if (packageName.equals("com.google.android.gm")) {
            isSwitchOpen =mSPUtil.getGmailRemindSwitch();
        }
        else if (packageName.equals("com.tencent.mobileqq")) {//QQ
            isSwitchOpen=mSPUtil.getQQRemindSwitch();
        }else if (packageName.equals("com.tencent.mm")) {  //微信
            isSwitchOpen=mSPUtil.getWechatRemindSwitch();
        }else if (packageName.equals("com.facebook.katana")) {//facebook
            isSwitchOpen=mSPUtil.getFacebookRemindSwitch();
        }else if (packageName.equals("com.facebook.orca")) {//facebook messenger
            isSwitchOpen=mSPUtil.getFacebookMessengerRemindSwitch();
        }else if (packageName.equals("com.twitter.android")) {//Twitter
            isSwitchOpen=mSPUtil.getTwitterRemindSwitch();
        }else if (packageName.equals("com.whatsapp")) {//whatsapp
            isSwitchOpen=mSPUtil.getWhatsappRemindSwitch();
        }else if (packageName.equals("jp.naver.line.android")) {//line
            isSwitchOpen=mSPUtil.getLineRemindSwitch();
        }else if ("com.skype.rover || com.skype.raider || com.skype.insiders".contains(packageName)) {// skype
            isSwitchOpen=mSPUtil.getSkypeRemindSwitch();
        }else if (packageName.equals("com.google.android.talk")) {//hangouts
            isSwitchOpen=mSPUtil.getHangoutsRemindSwitch();
        }else if (packageName.equals("com.yahoo.mobile.client.android.flickr")) {
            isSwitchOpen=mSPUtil.getFlickrRemindSwitch();
        }else if (packageName.equals("com.tumblr")) {//Tumblr
            isSwitchOpen=mSPUtil.getTumblrRemindSwitch();
        }else if (packageName.equals("com.pinterest")) {//Pinterest
            isSwitchOpen=mSPUtil.getPinterestRemindSwitch();
        }else if (packageName.equals("com.google.android.youtube")) {
            isSwitchOpen=mSPUtil.getYoutubeRemindSwitch();
        } else if (packageName.equals("org.telegram.messenger")) {//Telegram(进入Telegram推送)
            isSwitchOpen=mSPUtil.getTelegramRemindSwitch();
        } else if (packageName.equals("com.truecaller")) {//truecaller(进入truecaller)
            isSwitchOpen=mSPUtil.getTruecallerRemindSwitch();
        } else if (packageName.equals("net.one97.paytm")) {//Paytm(进入Paytm)
            isSwitchOpen=mSPUtil.getPaytmRemindSwitch();
        } else if (packageName.equals("com.zing.zalo")) {//ZaIo(进入ZaIo)
            isSwitchOpen=mSPUtil.getZaloRemindSwitch();
        } else if (packageName.equals("com.imo.android.imoim")) {// ImO(进入ImO)
            isSwitchOpen=mSPUtil.getImoRemindSwitch();
        } else if (packageName.equals("com.microsoft.teams")) {// Microsoft Teams (进入Microsoft Teams)
            isSwitchOpen=mSPUtil.getMicrosoftTeamsRemindSwitch();
        }
        return isSwitchOpen;
    }

    /**
     * Returns 4 for any package not listed. No package maps to 3. The values run from 1 to 29, for
     * example org.telegram.messenger gives 24 and com.microsoft.teams gives 29.
     */
    private int getAppType(String packageName) {
        int appType = 4;
        if (packageName.equals("com.tencent.mobileqq")) {
            appType = 1;
        } else if (packageName.equals("com.tencent.mm")) {
            appType = 2;
        }else if (packageName.equals("com.facebook.katana")) {
            appType = 5;
        }else if (packageName.equals("com.twitter.android")) {
            appType = 6;
        }else if (packageName.equals("com.whatsapp")) {
            appType = 7;
        }else if ("com.skype.rover || com.skype.raider || com.skype.insiders".contains(packageName)) {
            appType = 8;
        }else if (packageName.equals("com.facebook.orca")) {
            appType = 9;
        }else if (packageName.equals("com.google.android.talk")) {
            appType = 10;
        }else if (packageName.equals("jp.naver.line.android")) {
            appType = 11;
        }else if (packageName.equals("com.linkedin.android")) { // 领英
            appType = 12;
        }else if (packageName.equals("com.instagram.android")) { // 照片墙
            appType = 13;
        }else if (packageName.equals("com.viber.voip")) {
            appType = 14;
        }else if (packageName.equals("com.kakao.talk")) {
            appType = 15;
        }else if (packageName.equals("com.vkontakte.android")) {
            appType = 16;
        }else if (packageName.equals("com.snapchat.android")) {
            appType = 17;
        }else if (packageName.equals("com.google.android.apps.plus")) {
            appType = 18;
        }else if (packageName.equals("com.google.android.gm")) {
            appType = 19;
        }else if (packageName.equals("com.yahoo.mobile.client.android.flickr")) {
            appType = 20;
        }else if (packageName.equals("com.tumblr")) {
            appType = 21;
        }else if (packageName.equals("com.pinterest")) {
            appType = 22;
        }else if (packageName.equals("com.google.android.youtube")) {
            appType = 23;
        } else if (packageName.equals("org.telegram.messenger")) {
            appType = 24;
        } else if (packageName.equals("com.truecaller")) {
            appType = 25;
        } else if (packageName.equals("net.one97.paytm")) {
            appType = 26;
        } else if (packageName.equals("com.zing.zalo")) {
            appType = 27;
        } else if (packageName.equals("com.imo.android.imoim")) {
            appType = 28;
        } else if (packageName.equals("com.microsoft.teams")) {
            appType = 29;
        }
        return appType;
    }

    /**
     * 根据不同的应用判断开关
     */
    private boolean isContinuePush(String packageName) {
        // Returns true for every package when the Fifth 0x800 capability is clear, so all events
        // go on to per-app handling. When it is set, each known package is tested against its own
        // bit in one of two masks, and unknown packages return false, which routes them straight
        // to the database path.
        boolean iscontinue = true;
        if (GetFunctionList.isSupportFunction_Fifth(0x800)) {//判断APP是否支持国外更多消息推送
            // A switch on a String compares with equals. packageName is never null here because
            // the event path turns null into "".
            switch (packageName) {
                case "com.tencent.mobileqq"://qq
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00000002);
                    break;
                case "com.tencent.mm"://微信
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00000004);
                    break;
                // The bits in the first mask double per app: 0x20 is 32, 0x40 is 64, and so on up
                // to 0x00800000, which is 8192*1024 = 8388608 for the last entry.
                case "com.facebook.katana"://facebook --->32
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00000020);
                    break;
                case "com.twitter.android"://twitter ---> 64
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00000040);
                    break;
                case "com.whatsapp"://whatsapp ---> 128
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00000080);
                    break;
                case "com.facebook.orca"://facebookmessenger  ---> 256
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00000100);
                    break;
                case "jp.naver.line.android"://line  ---> 512
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00000200);
                    break;
                // All three Skype package names share the same bit, 0x400 (1024).
                case "com.skype.rover":
                case "com.skype.raider":
                case "com.skype.insiders":// skype  ---> 1024
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00000400);
                    break;
                case "com.google.android.talk"://hangouts  ---> 2048
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00000800);
                    break;
                case "com.linkedin.android": // 领英---> 4096
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00001000);
                    break;
                case "com.instagram.android": // 照片墙 --->8192
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00002000);
                    break;
                case "com.viber.voip": // 8192*2
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00004000);
                    break;
                case "com.kakao.talk": // 8192*4
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00008000);
                    break;
                case "com.vkontakte.android": // 8192*8
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00010000);
                    break;
                case "com.snapchat.android": // 8192*16
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00020000);
                    break;
                case "com.google.android.apps.plus": // 8192*32
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00040000);
                    break;
                case "com.google.android.gm": // 8192*64
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00080000);
                    break;
                case "com.yahoo.mobile.client.android.flickr": // 8192*128
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00100000);
                    break;
                case "com.tumblr": // 8192*256
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00200000);
                    break;
                case "com.pinterest": // 8192*512
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00400000);
                    break;
                case "com.google.android.youtube": // 8192*1024
                    iscontinue=PushMessageUtil.isPushMessageDisplay1(0x00800000);
                    break;
                // The second mask starts its own numbering at bit 0x1, so Telegram's 0x1 is
                // unrelated to any bit in the first mask.
                case "org.telegram.messenger":
                    iscontinue=PushMessageUtil.isPushMessageDisplay2(0x00000001);
                    break;
                case "com.truecaller":
                    iscontinue=PushMessageUtil.isPushMessageDisplay2(0x00000002);
                    break;
                case "net.one97.paytm":
                    iscontinue=PushMessageUtil.isPushMessageDisplay2(0x00000004);
                    break;
                case "com.zing.zalo":
                    iscontinue=PushMessageUtil.isPushMessageDisplay2(0x00000008);
                    break;
                case "com.imo.android.imoim":
                    iscontinue=PushMessageUtil.isPushMessageDisplay2(0x00000010);
                    break;
                case "com.microsoft.teams":
                    iscontinue=PushMessageUtil.isPushMessageDisplay2(0x00000020);
                    break;
                // Known packages depend on their bit, but any other package gets false and skips
                // the per-app switches.
                default:
                    iscontinue = false;
                    break;
            }
        }
        return iscontinue;
    }
}
