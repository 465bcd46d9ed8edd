/*
 * Thread body for event add links carrying sendid; it just calls the activity's checkRealName.
 */
package net.miriria.zhongyu;

class EventSendTask implements Runnable {
    final ModifyInfoWebViewClient client;

    EventSendTask(ModifyInfoWebViewClient modifyInfoWebViewClient) {
        client = modifyInfoWebViewClient;
    }

    @Override
    public void run() {
        client.activity.checkRealName();
    }
}
