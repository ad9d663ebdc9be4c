// Stand-in for Minecraft's TagParser: parses a flat SNBT compound such as
// {Damage:5,GunId:"bf1:obrez"}; anything else is refused with an exception.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagParser {
    private static final Pattern ENTRY = Pattern.compile(
            "\\s*([A-Za-z0-9_.+-]+)\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|'((?:[^'\\\\]|\\\\.)*)'|([A-Za-z0-9_.+-]+))\\s*(?:,|$)");

    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        String trimmed = text.trim();
        if (!trimmed.startsWith("{") || !trimmed.endsWith("}")) {
            throw new CommandSyntaxException("Expected a compound tag: " + text);
        }
        String body = trimmed.substring(1, trimmed.length() - 1);
        CompoundTag tag = new CompoundTag();
        Matcher matcher = ENTRY.matcher(body);
        int position = 0;
        while (!body.substring(position).isBlank()) {
            if (!matcher.find(position) || matcher.start() != position) {
                throw new CommandSyntaxException("Malformed tag at " + position + ": " + text);
            }
            String quoted = matcher.group(2) != null ? matcher.group(2) : matcher.group(3);
            String word = matcher.group(4);
            // Bare integers of up to nine digits become ints; other bare words such as 5b stay
            // strings, where Minecraft makes a byte.
            tag.put(matcher.group(1), quoted != null ? quoted.replaceAll("\\\\(.)", "$1")
                    : word.matches("-?\\d{1,9}") ? (Object) Integer.parseInt(word) : word);
            position = matcher.end();
        }
        return tag;
    }
}
