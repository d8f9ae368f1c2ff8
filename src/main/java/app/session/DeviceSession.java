package app.session;

import java.util.UUID;

/**
 * Represents a device session identifier.
 */
public class DeviceSession {

    public String key;
    public UUID id;

    /**
     * Creates a session that keeps both arguments.
     *
     * @param key     session key/tag
     * @param id      session identifier
     */
    public DeviceSession(String key, UUID id) {
        this.key = key;
        this.id = id;
    }
}
