/*
 * Pairs an int with a text. toString prints them as "number text", and toBytes writes a 4-byte
 * big-endian int followed by the text in length-prefixed modified UTF-8.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class IndexedName {

    public int number;
    public String text;

    public IndexedName(int number, String text) {
        this.number = number;
        this.text = text;
    }

    public String toString() {
        return String.valueOf(number) + " " + text;
    }

    public byte[] toBytes() {
        try {

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);


            out.writeInt(number);
            out.writeUTF(text);
            out.close();

            // For number 7 and text "ab", this returns 8 bytes: 4 for the int, 2 for the length
            // and 2 for the characters.
            return buffer.toByteArray();
        } catch (IOException e) {
            // null is returned when writing fails, for example when writeUTF rejects text encoding
            // to more than 65535 bytes.
            return null;
        }

    }
}
