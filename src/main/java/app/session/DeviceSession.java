package app.session;

import java.util.UUID;

/**
 * Represents a device session identifier.
 */
public class DeviceSession {

    /**
     * Creates a session; the arguments are not stored.
     *
     * @param key     session key/tag
     * @param id      session identifier
     */
    public DeviceSession(String key, UUID id) {
        // Do nothing
    }
}
