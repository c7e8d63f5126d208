/*
 * Six lifecycle stages, declared in order from creation to destruction.
 */
package app.lifecycle;

public enum LifecycleStage {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
