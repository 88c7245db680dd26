package app.migration;

/**
 * Contract for notification housekeeping: checking the post-notifications permission, creating the
 * app channel, and removing the app's notifications.
 */
public interface NotificationHelper {

    /**
     * 通知の権限が許可されているか判定
     *
     *
     * @return 許可されていたらtrue、それ以外はfalse
     */
    boolean hasNotificationPermission();

    /**
     * 通知チャンネルを作る
     *
     *
     * @param channelTitle このアプリの通知で使うチャンネルのタイトル
     */
    void createChannel(String channelTitle);

    /**
     * 通知を削除する
     *
     * このアプリが出した通知をすべて削除する
     */
    void cancelAll();
}
