/*
 * Thread body for match add links carrying sendid; it just calls the activity's checkRealName.
 */
package net.miriria.zhongyu;

class MatchSendTask implements Runnable {
    final ModifyInfoWebViewClient client;

    MatchSendTask(ModifyInfoWebViewClient modifyInfoWebViewClient) {
        client = modifyInfoWebViewClient;
    }

    @Override
    public void run() {
        client.activity.checkRealName();
    }
}
