/*
 * Receives push messages from Firebase Cloud Messaging, shows each one as a system notification,
 * and hands the device's push token to ApiPush.regist. onMessageReceived reads the title, body,
 * scheme, url and id from the notification payload or the data map. sendNotification then builds
 * an intent to SplashActivity carrying the url and a numeric push id, wraps it in a PendingIntent
 * and posts it through notify. Notification ids come from a counter persisted through Utility and
 * advanced under the instance lock. Tokens from onNewToken or registerFCM go to postDeviceToken,
 * which registers them on a shared background thread and saves a token only after a successful
 * registration.
 */
package com.eltalin.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.eltalin.R;
import com.eltalin.activity.SplashActivity;
import com.eltalin.classesArtist.ApiPush;
import com.eltalin.classesArtist.Utility;
import com.eltalin.util.EmtgPreferenceHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class MyFcmListenerService extends FirebaseMessagingService {

    public static final String TAG = "FCM";
    private static final String PUSH_PAYLOAD_KEY_TITLE = "title";
    private static final String PUSH_PAYLOAD_KEY_BODY = "message";
    private static final String PUSH_PAYLOAD_KEY_SCHEME = "scheme";
    private static final String PUSH_PAYLOAD_KEY_URL = "url";
    private static final String MESSAGE = "message";
    private static final String ID = "id";
    /**
     * Upper bound for the stored notification counter; getNextNotificationId wraps back to 0 once
     * the stored value reaches it.
     */
    private static final int PUSH_VALID_MAX_ID = Integer.MAX_VALUE; // プッシュ通知とバッジの有効なIDの最大値
    private NotificationManager notifManager;
    private NotificationCompat.Builder builder;

    /**
     * Each refreshed token is handed to postDeviceToken, so every token change is registered
     * again.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        postDeviceToken(getApplicationContext(), token);
    }

    /**
     * ここでプッシュ通知を受け取る
     *
     * @param message
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        String from = message.getFrom();
        // A null map is replaced with an empty one, so later lookups never throw on null; values
        // are cast or instanceof-checked where they are used.
        Map data = message.getData();
        if (data == null) {
            data = new HashMap<String, String>();
        }

        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService (Context.NOTIFICATION_SERVICE);
        }
        String emtg = "";
        if (data.containsKey("emtg")) {
            emtg = (String) data.get("emtg");
        }

        // A missing id leaves null here, and a non-String value throws ClassCastException, which
        // the empty catch swallows, leaving the empty string.
        String pushIdString = "";
        try {
            pushIdString = (String)data.get(ID);
        }
        catch (Exception e) {}

        Timber.d("from:" + from);
        Timber.d("data:" + data.toString());

        notifyPushNotification();
        final RemoteMessage.Notification noti = message.getNotification();
        // Title and body prefer the notification payload and fall back to the data keys title and
        // message; because getStringValue returns "" rather than null, neither ends up null.
        final String title = getTitle(noti, data, PUSH_PAYLOAD_KEY_TITLE);
        final String body = getBody(noti, data, MESSAGE);
        final String push_scheme = getStringValue(data, PUSH_PAYLOAD_KEY_SCHEME);
        // An absent scheme or url yields "", so sendNotification can call equals on url without a
        // null check.
        final String push_url = getStringValue(data, PUSH_PAYLOAD_KEY_URL);
        sendNotification(title, body, push_scheme, push_url, pushIdString, emtg);

    }
    private void notifyPushNotification() {
    }

    // 通知のタイトルを取得する。取得できない場合は data の alt キーの値を使う
    private static String getTitle(RemoteMessage.Notification noti, Map data,  String alt) {
        String resultStr = null;

        if (noti != null) {
            resultStr = noti.getTitle();
        }

        if (TextUtils.isEmpty(resultStr)) {
            resultStr = getStringValue(data, alt);
        }
        return resultStr;
    }

    // 通知の本文を取得する。取得できない場合は data の alt キーの値を使う
    private static String getBody(RemoteMessage.Notification noti, Map data, String alt) {
        String resultStr = null;

        if (noti != null) {
            resultStr = noti.getBody();
        }

        if (TextUtils.isEmpty(resultStr)) {
            resultStr = getStringValue(data, alt);
        }
        return resultStr;
    }

    // キーで値を取得する
    private static String getStringValue(Map data, String key) {
        // Default for a missing key or a non-String value; for example, data {url: 5} gives "" for
        // url.
        String resultStr = "";

        Object value = data.get(key);
        if (value instanceof String) {
            resultStr = (String)value;
        }

        return resultStr;
    }


    static public void registerFCM(Context context) {

        //  現在の端末のトークンをとって登録するようにする。（アプリ初回起動時など）

        final Context finalContext = context;
        // A failed token task returns without retrying, so registration waits for the next call or
        // the next onNewToken.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                postDeviceToken(finalContext, task.getResult());
            }
        });
    }

    private static final ExecutorService TOKEN_EXECUTOR = Executors.newSingleThreadExecutor();

    static private void postDeviceToken(final Context context, final String token) {

        // Registration is a blocking call, so it runs off the caller's thread. All calls share
        // one single-thread executor.
        TOKEN_EXECUTOR.execute(() -> {
            boolean result;
            // Runs on the executor thread; only a true result saves the token, so a failed
            // registration writes nothing.
            result = ApiPush.regist(context, token);

                Log.d("ログ：registerFCM/result", String.valueOf(result));

            if (result) {
                EmtgPreferenceHelper.saveDeviceToken(context, token);
            }
        });
    }
    ///////////////////////////////////////
    //通知を表示する
    ///////////////////////////////////////
    /**
     * プッシュ通知を表示する
     *
     * @param title      タイトル
     * @param body       本文
     * @param scheme     スキーム
     * @param url        URL
     */
    private void sendNotification(String title, String body, String scheme, String url, String push_tag, String emtg) {
        Timber.d("sendNotification : " + title + ", body=" + body + ", scheme=" + scheme + ", url=" + url);

        // The literal text "null" is treated the same as an absent url.
        if (url.equals("null")) {
            url = "";
        }

        try {
            // notifyId is also the PendingIntent request code in createNotification.
            final int notifyId = getNextNotificationId();//新しいIDを保存
            Intent intent = new Intent(MyFcmListenerService.this, SplashActivity.class);
            intent.putExtra("widget_url", url);
            // the push id and the opening from a notification go on as PushDialogActivity hands them
            intent.putExtra("boot_notification", true);
            // Only an all-digit id is attached; digits beyond int range make parseInt throw, and
            // the catch below then drops the whole notification.
            if (push_tag != null && push_tag.matches("\\d+")) {
                intent.putExtra("pushId", Integer.parseInt(push_tag));
            }
            final Notification notification = createNotification(notifyId, intent, body);//遷移先のActivityを渡す
            // 通知
            notify(notifyId, notification);
        } catch (Exception e) {
            Log.d(TAG, "__onMessageReceived__error");
        }

    }
    /**
     * latestのidに1足したIDを取得する
     * 現在の値が最大値または負の場合ゼロを返す
     */
    private synchronized int getNextNotificationId() {
        int res = 0;

        final int currentId = Utility.loadPushNotificationID(this);
        // Example: stored 41 gives 42, and a stored Integer.MAX_VALUE or any negative value gives
        // 0. The new value is saved before it is returned.
        if (currentId == PUSH_VALID_MAX_ID || currentId < 0) {
            res = 0;
        }
        else {
            res = currentId + 1;
        }

        Utility.savePushNotificationID(this, res);
        Timber.d("getNextNotificationId=" + res);

        // 返す
        return res;
    }
    /**
     * 通知をする
     * @param notifyId 通知id
     * @param notif 表示する通知
     */
    private void notify(final int notifyId, Notification notif) {
        // 通知マネージャーを取得する.
        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);

        // Android O 対策
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id and display name are both the app_name string, and the id must match
            // the one createNotification gives the builder.
            NotificationChannel mChannel = new NotificationChannel(getString(R.string.app_name), name, importance);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }

        // 通知の権限がある場合のみ通知する
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // The posted notification takes a second counter value, so each message advances the
            // stored counter twice. Without POST_NOTIFICATIONS granted, nothing is shown and no
            // error is raised.
            int id = getNextNotificationId();
            notificationManagerCompat.notify(id, notif);
        }

    }
    private Notification createNotification(int id, Intent intent, String messageString) {
        PendingIntent contentIntent;

        // The request code keeps each notification's PendingIntent distinct, since
        // FLAG_UPDATE_CURRENT would otherwise replace the extras of an earlier matching intent.
        // Android S and later require an explicit mutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The title shown is always the app name; the message text fills both the content text and
        // the ticker.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageString)
                .setTicker(messageString)
                .setSmallIcon(R.drawable.ic_push_notification)
                .setContentIntent(contentIntent);

        // Below O, a full-screen intent wrapping an empty broadcast intent is attached with
        // highPriority false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            final Intent fullScreenIntent = new Intent();
            PendingIntent fullScreenPendingIntent = PendingIntent.getBroadcast(this, id, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setFullScreenIntent(fullScreenPendingIntent, false);
        }

        return builder.build();
    }

}
