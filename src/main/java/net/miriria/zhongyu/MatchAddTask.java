/*
 * Thread body for match add links carrying id; it just calls the activity's checkRealName.
 */
package net.miriria.zhongyu;

class MatchAddTask implements Runnable {
    final ModifyInfoWebViewClient client;

    MatchAddTask(ModifyInfoWebViewClient modifyInfoWebViewClient) {
        client = modifyInfoWebViewClient;
    }

    @Override
    public void run() {
        client.activity.checkRealName();
    }
}
