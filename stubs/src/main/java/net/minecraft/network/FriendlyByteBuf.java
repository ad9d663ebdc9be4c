// Stand-in for Minecraft's FriendlyByteBuf: ints and length-prefixed UTF-8 strings, written to
// bytes or read from them; a string longer than its limit (32767 characters unless one is given)
// is refused.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final DataInputStream in;

    public FriendlyByteBuf() {
        this.in = null;
    }

    public FriendlyByteBuf(byte[] data) {
        this.in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    public void writeInt(int value) {
        try {
            out.writeInt(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int readInt() {
        try {
            return in.readInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void m_130070_(String text) {
        m_130072_(text, Short.MAX_VALUE);
    }

    public void m_130072_(String text, int maxLength) {
        byte[] data = checkLength(text, maxLength).getBytes(StandardCharsets.UTF_8);
        // The length prefix is a four-byte int here, where Minecraft writes a VarInt, so these
        // bytes do not follow Minecraft's wire format.
        writeInt(data.length);
        bytes.writeBytes(data);
    }

    private static String checkLength(String text, int maxLength) {
        if (text.length() > maxLength) {
            // An overlong string throws IllegalArgumentException in this stub, where Minecraft
            // throws EncoderException on write and DecoderException on read.
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        return text;
    }

    public String m_130277_() {
        return m_130136_(Short.MAX_VALUE);
    }

    public String m_130136_(int maxLength) {
        try {
            return checkLength(new String(in.readNBytes(readInt()), StandardCharsets.UTF_8), maxLength);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
