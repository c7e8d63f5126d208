/*
 * Interface without methods, used as the parameter type of ActivityResultListener.register.
 */
package app.activityresult;

public interface Marker {
}
