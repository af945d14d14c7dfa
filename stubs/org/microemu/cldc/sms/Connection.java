/*
 * Stand-in for the SMS network and its billing, which are not here. MicroEmulator's Connector
 * opens it for "sms://" addresses; it comes before microemu-jsr-120 on the class path.
 * Every send fails with "not paid", unless test code sets paid, when the message is kept in sent.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

    /** Set by test code only: sends go through */
    public static boolean paid = false;

    /** Messages sent while paid, oldest first */
    public static final Vector sent = new Vector();

    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        address = name;
        return this;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String messageAddress) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("text messages only: " + type);
        }
        return new Text(messageAddress);
    }

    public int numberOfSegments(Message message) {
        return 1;
    }

    public Message receive() throws IOException {
        throw new IOException("no incoming messages");
    }

    public void send(Message message) throws IOException {
        if (!paid) {
            throw new IOException("not paid");
        }
        sent.addElement(message);
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }

    /** A text message with its address */
    public static final class Text implements TextMessage {
        private String address;
        private String payload;
        private final Date timestamp = new Date();

        Text(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public String getPayloadText() {
            return payload;
        }

        public void setPayloadText(String text) {
            payload = text;
        }
    }
}
