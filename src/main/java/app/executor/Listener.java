package app.executor;

/**
 * A listener CallbackRegistrar registers; nothing calls into it.
 */
public interface Listener {
}
