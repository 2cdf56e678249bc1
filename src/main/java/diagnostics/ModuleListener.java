package diagnostics;

/**
 * A module of the bundled SDK that adds to the config request and reads the session reply.
 */
public interface ModuleListener {
    void onConfigChanged(ConfigEvent event);

    void onSessionChanged(SessionEvent2 event);
}
