// Stand-in for Minecraft's EditBox: typed characters are appended and Backspace removes the last
// one; a new value is kept only when the filter accepts it, and is then given to the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Predicate<String> filter = text -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /**
     * No length limit here; Minecraft's EditBox cuts a value to its maximum length, 32 by default.
     */
    public void m_94144_(String text) {
        if (filter.test(text)) {
            value = text;
            if (responder != null) {
                responder.accept(text);
            }
        }
    }

    public String m_94155_() {
        return value;
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94120_() {
    }

    @Override
    public boolean charTyped(char character) {
        m_94144_(value + character);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode) {
        if (keyCode != GLFW.GLFW_KEY_BACKSPACE) {
            return false;
        }
        if (!value.isEmpty()) {
            m_94144_(value.substring(0, value.length() - 1));
        }
        return true;
    }

    @Override
    protected String label() {
        return value;
    }
}
