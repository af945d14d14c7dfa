package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Text messages: the subscriptions read from /res/sms.ini and the sending of one message.
 */
public final class LevelData {

    /** Subscription names for scoreMenu; "0" marks an unavailable one */
    public static String[] names = {"0", "0", "0"};
    /** Short numbers of the subscriptions */
    public static String[] numbers = {"", "", ""};
    /** Text of a subscription message */
    public static String messageText = "";
    public static int seed = 0;

    private static String number = null;
    private static String text = null;

    /**
     * Read /res/sms.ini
     */
    public static void init() {
        PropertiesFile file = new PropertiesFile("sms.ini");
        if (file.getString("names") != null) {
            names = PropertiesFile.splitBySemicolon(file.getString("names"));
        }
        if (file.getString("numbers") != null) {
            numbers = PropertiesFile.splitBySemicolon(file.getString("numbers"));
        }
        if (file.getString("text") != null) {
            messageText = file.getString("text");
        }
        seed = file.getInt("seed", 0);
    }

    /**
     * Keep a message for isReady to send
     * @param number - phone number to send to
     * @param text - message text
     */
    public static void submit(String number, String text) {
        LevelData.number = number;
        LevelData.text = text;
    }

    /**
     * Send the kept message; blocks until it went or failed
     * @return true when it was sent
     */
    public static boolean isReady() {
        MessageConnection connection = null;
        try {
            connection = (MessageConnection) Connector.open("sms://" + number);
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);
            connection.send(message);
            return true;
        } catch (Throwable e) {
            Log.print("SMS: " + e);
            return false;
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
