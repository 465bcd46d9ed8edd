/*
 * Thread body for event add links carrying id; it just calls the activity's checkRealName.
 */
package net.miriria.zhongyu;

class EventAddTask implements Runnable {
    final ModifyInfoWebViewClient client;

    EventAddTask(ModifyInfoWebViewClient modifyInfoWebViewClient) {
        client = modifyInfoWebViewClient;
    }

    @Override
    public void run() {
        client.activity.checkRealName();
    }
}
