// Stand-in for cn.smssdk.EventHandler (Mob SMSSDK): the callback that SMSSDK calls after each event.
package cn.smssdk;

public class EventHandler {

    /** result is SMSSDK.RESULT_COMPLETE. */
    public void afterEvent(int event, int result, Object data) {
    }
}
