/*
 * Callback that NotifyTask calls; LoadRequest implements it to release its dispatcher.
 */
package app.ad.load.callback;

public interface ReadyListener {
  void onReady();
}
