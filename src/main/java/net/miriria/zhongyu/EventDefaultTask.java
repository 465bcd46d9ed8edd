/*
 * Thread body for event add links with neither id nor sendid; it calls the activity's
 * checkRealName.
 */
package net.miriria.zhongyu;

class EventDefaultTask implements Runnable {
    final ModifyInfoWebViewClient client;

    EventDefaultTask(ModifyInfoWebViewClient modifyInfoWebViewClient) {
        client = modifyInfoWebViewClient;
    }

    @Override
    public void run() {
        client.activity.checkRealName();
    }
}
