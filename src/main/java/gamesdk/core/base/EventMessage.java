/*
 * Pairs a type number with a varargs payload; when the caller passes an array, args is that same
 * array, not a copy.
 */
package gamesdk.core.base;

/**
 * A message from the game's base package to the game (type 0: login result, args[0] success).
 */
public class EventMessage {
    private final int type;
    private final Object[] args;

    public EventMessage(int type, Object... args) {
        this.type = type;
        this.args = args;
    }

    public int getType() {
        return type;
    }

    public Object[] getArgs() {
        return args;
    }
}
