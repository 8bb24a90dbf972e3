/*
 * Callback that takes a state code and a message and returns an int.
 */
package app.component;

public interface StatusCallback {
  int report(int stateCode, String message);
}
